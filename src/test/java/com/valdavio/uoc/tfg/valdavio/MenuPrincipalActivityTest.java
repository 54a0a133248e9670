/*
 * Checks that the manifest launcher starts MenuPrincipalActivity and that each menu button starts
 * its screen. It also checks that each screen's back button starts the menu again. BUTTONS and
 * SCREENS are parallel lists matched by index.
 */
package com.valdavio.uoc.tfg.valdavio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActivityTest {
    static final int[] BUTTONS = {R.id.btnUppercase, R.id.btnLowercase, R.id.btnStrokes, R.id.btnShapes};
    static final List<Class<? extends Activity>> SCREENS = Arrays.asList(UppercaseLettersActivity.class,
            LowercaseLettersActivity.class, StrokesActivity.class, ShapesActivity.class);

    /**
     * Fails early if the launcher intent names any other class, then builds the menu from that
     * same intent.
     */
    static Activity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MenuPrincipalActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MenuPrincipalActivity.class, launch).setup().get();
    }

    @Test
    public void launcherOpensTheMenuWhoseButtonsOpenEachScreen() {
        Activity menu = startApp();
        for (int i = 0; i < BUTTONS.length; i++) {
            menu.findViewById(BUTTONS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(SCREENS.get(i).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void backButtonOfEachScreenOpensTheMenu() {
        Activity menu = startApp();
        for (int i = 0; i < BUTTONS.length; i++) {
            menu.findViewById(BUTTONS[i]).performClick();
            // The screen is built from the intent the menu actually started, not from a fresh one.
            Activity screen = Robolectric.buildActivity(SCREENS.get(i), shadowOf(menu).getNextStartedActivity())
                    .setup().get();
            // Every one of the four screen layouts must contain btnBack.
            screen.findViewById(R.id.btnBack).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(MenuPrincipalActivity.class.getName(), started.getComponent().getClassName());
        }
    }
}
