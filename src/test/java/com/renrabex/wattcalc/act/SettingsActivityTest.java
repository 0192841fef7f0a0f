/*
 * Exercises SettingsActivity: saving the kWh price, its locale-dependent parsing, the reset link
 * and the privacy policy dialog. Each save goes through a freshly set up SettingsActivity, and the
 * stored float is read straight from PermanentStorageService under PRICE_KILOWATT, so checks do
 * not depend on what the screen shows. Stored values persist within a test, so later steps see
 * earlier saves; one test pauses MainActivity before saving and resumes it afterwards to see the
 * new price take effect.
 */
package com.renrabex.wattcalc.act;

import static com.renrabex.wattcalc.act.MainActivityTest.assertCosts;
import static com.renrabex.wattcalc.act.MainActivityTest.text;
import static com.renrabex.wattcalc.act.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.renrabex.wattcalc.PermanentStorageService;
import com.renrabex.wattcalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Returns the activity after the click so callers can tell from isFinishing whether the save
     * was accepted.
     */
    static SettingsActivity save(String price) {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ((TextView)settings.findViewById(R.id.editPrice)).setText(price);
        settings.findViewById(R.id.btnSave).performClick();
        return settings;
    }

    static float savedPrice(android.content.Context ctx) {
        return new PermanentStorageService(ctx).GetFloatValue(PermanentStorageService.PRICE_KILOWATT);
    }

    @Test
    public void savedPriceReachesTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        type(main.get(), "60", "4");
        // Main is paused while Settings is used; the new price is expected on screen only after
        // resume.
        main.pause();

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The field shows the stored price with three decimals, here the 0.174 default.
        assertEquals("0.174", text(settings, R.id.editPrice));
        settings = save("0.2");
        assertTrue(settings.isFinishing());

        main.resume();
        assertEquals("Prix du kWh : 0.200\u20ac", text(main.get(), R.id.tvPriceKwh));
        // Same 0.24 kWh a day at 0.2 €/kWh: 0.048 a day, 0.336 a week, 17.52 a year and 1.46 a
        // month.
        assertCosts(main.get(), "17.52\u20ac", "1.46\u20ac", "0.34\u20ac", "0.05\u20ac");
    }

    @Test
    @Config(qualifiers = "fr")
    public void frenchDecimalCommaIsParsed() {
        // Under the fr locale the comma is the decimal separator; the dot form below is rejected,
        // Settings stays open and the stored 0.25 is kept.
        assertEquals(0.25f, savedPrice(save("0,25")), 0f);
        SettingsActivity settings = save("0.3");
        assertFalse(settings.isFinishing());
        assertEquals(0.25f, savedPrice(settings), 0f);
    }

    /** A price that does not parse whole is not saved, and Settings stays open with an error. */
    @Test
    public void priceParsing() {
        assertEquals(0.3f, savedPrice(save("0.3")), 0f);
        // In the default locale a comma does not parse whole and an empty field does not parse at
        // all; each attempt sets an error on the field.
        for (String price : new String[] {"0,2", ""}) {
            SettingsActivity settings = save(price);
            assertFalse(settings.isFinishing());
            assertTrue(((TextView)settings.findViewById(R.id.editPrice)).getError() != null);
            // Storage persists across the loop, so every failed save must leave the 0.3 saved
            // before it.
            assertEquals(0.3f, savedPrice(settings), 0f);
        }
    }

    @Test
    public void resetStoresAndShowsTheDefaultWithoutSave() {
        save("0.3");
        // A new Settings instance reads the stored value back, shown as 0.300.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("0.300", text(settings, R.id.editPrice));

        settings.findViewById(R.id.tvReset).performClick();
        assertEquals("0.174", text(settings, R.id.editPrice));
        // Reset writes the default to storage at once, without Save being pressed.
        assertEquals(0.174f, savedPrice(settings), 0f);
    }

    @Test
    public void policyOpensInADialogThatOnlyOkCloses() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.tvPolicy).performClick();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Politique de confidentialit\u00e9",
                ((TextView)dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String message = ((TextView)dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains("R\u00e9colte d'information"));
        // No '<' means the message is shown as rendered text, not raw markup.
        assertFalse(message.contains("<"));

        // Back does not dismiss the dialog; only the button below does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button's dismissal may run through the main looper, so it is idled before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
