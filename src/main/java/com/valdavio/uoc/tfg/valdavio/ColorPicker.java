/*
 * Shows a dialog holding one horizontal row of image buttons, one per entry in COLORS, each a
 * separately tinted copy of the drawable set with setColorButtonDrawable. Tapping a button passes
 * its index and colour to the listener, then dismisses the dialog. The cancel button and back both
 * cancel the dialog, and that cancel calls listener.onCancel. Both setters have to run before
 * show(): every button loads the drawable id, and both callbacks call the listener directly.
 */
package com.valdavio.uoc.tfg.valdavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Diàleg amb una paleta fixa de colors; cada color és un botó.
 * En triar-ne un s'avisa el listener amb la posició i el color, i el diàleg es tanca.
 */
public class ColorPicker {

    /**
     * The first method gets the index into COLORS and that colour. onCancel runs only on a cancel,
     * because dismissing after a pick does not fire the cancel listener.
     */
    public interface OnFastChooseColorListener {
        void setOnFastChooseColorListener(int position, int color);

        void onCancel();
    }

    /**
     * The order fixes the positions reported to the listener; for example, index 1 is always
     * Color.RED.
     */
    static final int[] COLORS = {Color.BLACK, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW,
            Color.rgb(0, 160, 0), Color.BLUE, Color.rgb(156, 39, 176), Color.rgb(121, 85, 72)};

    Activity activity;
    /**
     * Resource id of the button image, which stays 0 until setColorButtonDrawable is called.
     */
    int colorButtonDrawable;
    OnFastChooseColorListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public void setColorButtonDrawable(int drawable) {
        colorButtonDrawable = drawable;
    }

    public void setOnFastChooseColorListener(OnFastChooseColorListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout palette = new LinearLayout(activity);
        // Final so that the button listeners created in the loop below can dismiss this same
        // dialog; the palette is filled after create but before show.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(palette)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Cancelling, rather than dismissing, sends this button through the same
                        // OnCancelListener that back uses.
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .create();

        for (int i = 0; i < COLORS.length; i++) {
            // Each listener keeps its own copy of the index, because the anonymous class cannot
            // capture the changing loop variable.
            final int position = i;
            // mutate gives each button drawable its own state; without it, drawables loaded from
            // one resource can share their tint, and every button would show the last colour.
            Drawable drawable = activity.getDrawable(colorButtonDrawable).mutate();
            drawable.setTint(COLORS[i]);
            ImageButton button = new ImageButton(activity);
            button.setImageDrawable(drawable);
            // With no background, only the tinted image is shown.
            button.setBackground(null);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setOnFastChooseColorListener(position, COLORS[position]);
                    dialog.dismiss();
                }
            });
            // Zero width with weight 1 splits the row evenly, so each of the eight buttons gets
            // one eighth.
            palette.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        dialog.show();
    }
}
