/*
 * Robolectric tests for the uppercase and lowercase letter screens. They check the sheet in
 * drawView, which letter button is selected, the main picture and word, and the numbered tab slots
 * text_N and image_N. The helpers recover drawable resource ids through Robolectric shadows, and
 * SheetScreensTest reuses sheet.
 */
package com.valdavio.uoc.tfg.valdavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LetterScreensTest {

    /**
     * The drawView drawable must be a BitmapDrawable; the shadow of its bitmap reports the
     * resource id it was decoded from.
     */
    static int sheet(Activity activity) {
        ImageView canvas = activity.findViewById(R.id.drawView);
        return shadowOf(((BitmapDrawable) canvas.getDrawable()).getBitmap()).getCreatedFromResId();
    }

    /**
     * Here the shadow of the drawable itself reports its source resource id.
     */
    static int picture(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }

    /** Asserts the word and the one letter in red. */
    static void assertWord(String word, int red, CharSequence shown) {
        // toString drops the spans, so the plain text is compared first. Then exactly one red span
        // must cover [red, red+1); for example, "NYU" with red 1 colours only the Y.
        assertEquals(word, shown.toString());
        ForegroundColorSpan[] spans = ((Spanned) shown).getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(red, ((Spanned) shown).getSpanStart(spans[0]));
        assertEquals(red + 1, ((Spanned) shown).getSpanEnd(spans[0]));
    }

    /**
     * Button indices follow the alphabet from zero: btn_0 is A, btn_3 is D, btn_11 is L and btn_24
     * is Y.
     */
    @Test
    public void uppercaseOpensOnAAndEachLetterFillsSheetAndBothTabs() {
        Activity screen = Robolectric.buildActivity(UppercaseLettersActivity.class).setup().get();
        assertEquals(R.drawable.upper_a, sheet(screen));
        assertTrue(screen.findViewById(R.id.btn_0).isSelected());
        assertEquals(R.drawable.avio, picture(screen, R.id.imageWord));
        assertWord("AVIÓ", 0, text(screen, R.id.word));

        screen.findViewById(R.id.btn_11).performClick();
        assertEquals(R.drawable.upper_l, sheet(screen));
        // Selecting a letter also clears the selection of the previous button.
        assertFalse(screen.findViewById(R.id.btn_0).isSelected());
        assertTrue(screen.findViewById(R.id.btn_11).isSelected());
        assertEquals(R.drawable.lluna, picture(screen, R.id.imageWord));
        assertWord("LLUNA", 0, text(screen, R.id.word));
        // For L, slot 5 holds a second word with its picture in image_5.
        assertWord("LIBÈL·LULA", 0, text(screen, R.id.text_5));
        assertEquals(R.drawable.libel_lula, picture(screen, R.id.image_5));

        screen.findViewById(R.id.btn_3).performClick();
        assertWord("DIT", 0, text(screen, R.id.text_3));
        // Slots that a letter does not use are left with empty text.
        assertEquals("", text(screen, R.id.text_4).toString());
        assertEquals("", text(screen, R.id.text_6).toString());

        screen.findViewById(R.id.btn_24).performClick();
        assertEquals(R.drawable.upper_y, sheet(screen));
        // The red index is 1 because Y is not the first letter of its word.
        assertWord("NYU", 1, text(screen, R.id.word));
        assertWord("NYU", 1, text(screen, R.id.text_1));
    }

    @Test
    public void lowercaseShowsLowercaseSheetsWordsAndButtons() {
        Activity screen = Robolectric.buildActivity(LowercaseLettersActivity.class).setup().get();
        assertEquals(R.drawable.lower_a, sheet(screen));
        // Lowercase buttons must not be forced to caps, or the labels would not match the screen.
        assertFalse(((TextView) screen.findViewById(R.id.btn_4)).isAllCaps());
        assertEquals(R.drawable.btnwritelowercase, picture(screen, R.id.btnPencil));

        screen.findViewById(R.id.btn_4).performClick();
        assertEquals(R.drawable.lower_e, sheet(screen));
        assertWord("elefant", 0, text(screen, R.id.word));
        assertWord("eriçó", 0, text(screen, R.id.text_4));
        assertEquals(R.drawable.erico, picture(screen, R.id.image_4));
        assertEquals("", text(screen, R.id.text_5).toString());
    }

    @Test
    public void recreationKeepsLetterButtonAndTab() {
        recreateOnP(UppercaseLettersActivity.class, R.drawable.upper_p, "POMA");
        recreateOnP(LowercaseLettersActivity.class, R.drawable.lower_p, "poma");
    }

    /**
     * btn_15 is P. Choosing P and tab 1 moves both away from their defaults, so after recreate the
     * checks show restored state rather than the starting state.
     */
    static void recreateOnP(Class<? extends Activity> screenClass, int sheet, String word) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass).setup();
        controller.get().findViewById(R.id.btn_15).performClick();
        ((TabHost) controller.get().findViewById(R.id.tabHost)).setCurrentTab(1);

        Activity screen = controller.recreate().get();
        assertEquals(sheet, sheet(screen));
        assertTrue(screen.findViewById(R.id.btn_15).isSelected());
        assertFalse(screen.findViewById(R.id.btn_0).isSelected());
        assertEquals(1, ((TabHost) screen.findViewById(R.id.tabHost)).getCurrentTab());
        assertWord(word, 0, text(screen, R.id.word));
        // Slot 6 for P is checked too, so the tab contents are also rebuilt for the restored
        // letter.
        assertEquals(R.drawable.pit_roig, picture(screen, R.id.image_6));
    }
}
