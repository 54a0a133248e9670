/*
 * Parameterized Robolectric test that runs both tests once per row: the strokes screen, then the
 * shapes screen. Each row gives the activity, the button id prefix and the drawable name prefix,
 * and the constructor resolves ten ids of each kind by name.
 */
package com.valdavio.uoc.tfg.valdavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The strokes and shapes screens: ten buttons, each loading its own sheet. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SheetScreensTest {

    /**
     * {0} names each run after its activity class.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                {StrokesActivity.class, "btnStr", "stroke"},
                {ShapesActivity.class, "btnSh", "shape"},
        });
    }

    final Class<? extends Activity> screenClass;
    final int[] buttons = new int[10];
    final int[] sheets = new int[10];

    public SheetScreensTest(Class<? extends Activity> screenClass, String button, String sheet) {
        this.screenClass = screenClass;
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Names are 1-based but the arrays are 0-based; for example, i = 0 looks up btnStr1 and
        // stroke1. getIdentifier returns 0 for a name that does not exist.
        for (int i = 0; i < 10; i++) {
            buttons[i] = res.getIdentifier(button + (i + 1), "id", "com.valdavio.uoc.tfg.valdavio");
            sheets[i] = res.getIdentifier(sheet + (i + 1), "drawable", "com.valdavio.uoc.tfg.valdavio");
        }
    }

    /**
     * The sheet must match the index, and exactly that one button must be selected.
     */
    void assertShows(Activity screen, int index) {
        assertEquals(sheets[index], LetterScreensTest.sheet(screen));
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(i == index, screen.findViewById(buttons[i]).isSelected());
        }
    }

    @Test
    public void opensOnTheFirstSheetAndEachButtonLoadsItsOwn() {
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        assertShows(screen, 0);
        // Going from last to first makes the first click move the selection away from the initial
        // button 0, and the last click brings it back.
        for (int i = buttons.length - 1; i >= 0; i--) {
            screen.findViewById(buttons[i]).performClick();
            assertShows(screen, i);
        }
    }

    @Test
    public void recreationKeepsSheetAndButton() {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass).setup();
        // Index 6 is not the default, so a screen that did not restore its state would fail.
        controller.get().findViewById(buttons[6]).performClick();
        assertShows(controller.recreate().get(), 6);
    }
}
