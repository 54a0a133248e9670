/*
 * Opens the strokes screen with native graphics and sends synthetic touch events to drawView. The
 * view is rendered into a fresh bitmap to read real pixels. sheetColor, sampled at (50,50) before
 * any drawing, is the reference for "nothing drawn" and "erased". Palette tests find the colour
 * buttons by walking the dialog's view tree.
 */
package com.valdavio.uoc.tfg.valdavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Drawing, erasing and the colour palette on a practice screen, with real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TracingTest {
    Activity screen;
    int sheetColor;

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(StrokesActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so the first sample shows the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        sheetColor = pixel(50, 50);
    }

    View canvas() {
        return screen.findViewById(R.id.drawView);
    }

    /**
     * Each call renders the whole view again, so the sample includes both the sheet image and the
     * line layer drawn on top.
     */
    int pixel(int x, int y) {
        View canvas = canvas();
        Bitmap shot = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** A finger dragged across the sheet along the line y. */
    void drag(int y) {
        // DOWN at x 20, MOVE at 100 and UP at 180, all at height y; DrawingImageView joins
        // consecutive points, so one line spans x 20 to 180.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] xs = {20, 100, 180};
        for (int i = 0; i < actions.length; i++) {
            // Arguments are down time 0, event time i, action, x, y and no meta state.
            MotionEvent event = MotionEvent.obtain(0, i, actions[i], xs[i], y, 0);
            canvas().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    void click(int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void dragDrawsInThePenColourAndTheEraserBringsTheSheetBack() {
        drag(50);
        // Sampled mid-line; the colour must be opaque, must differ from the sheet and must equal
        // the colour at x 60. The point 40 px below the line stays untouched.
        int pen = pixel(100, 50);
        assertNotEquals(sheetColor, pen);
        assertEquals(255, Color.alpha(pen));
        assertEquals(pen, pixel(60, 50));
        assertEquals(sheetColor, pixel(100, 90));

        // The eraser clears the line layer along the same path, so the sheet colour shows through
        // again.
        click(R.id.btnEraser);
        drag(50);
        assertEquals(sheetColor, pixel(100, 50));
        assertEquals(sheetColor, pixel(60, 50));

        // Back in pencil mode, the pen colour is unchanged, so a new line matches the earlier one.
        click(R.id.btnPencil);
        drag(120);
        assertEquals(pen, pixel(100, 120));
    }

    /**
     * Collects ImageButtons depth-first in child order, so the palette buttons come out in COLORS
     * order.
     */
    static List<ImageButton> colorButtons(View view, List<ImageButton> found) {
        if (view instanceof ImageButton) {
            found.add((ImageButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                colorButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    AlertDialog openPalette() {
        click(R.id.btnPalette);
        // Lets the dialog finish showing before the latest dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void paletteColourBecomesThePenColourAndCancelKeepsIt() {
        AlertDialog palette = openPalette();
        // Index 1 of the collected buttons is COLORS[1], Color.RED.
        colorButtons(palette.getWindow().getDecorView(), new ArrayList<>()).get(1).performClick();
        assertFalse(palette.isShowing());
        drag(50);
        // An exact match shows that the picked colour is used on the pen unchanged.
        assertEquals(Color.RED, pixel(100, 50));

        palette = openPalette();
        palette.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the cancel callback run before the checks; the pen has to stay red.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(palette.isShowing());
        drag(120);
        assertEquals(Color.RED, pixel(100, 120));
    }
}
