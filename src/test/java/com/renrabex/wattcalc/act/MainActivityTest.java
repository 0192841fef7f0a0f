/*
 * Drives MainActivity under Robolectric by typing a power and a time of use, clicking the perform
 * button and reading the four cost labels and the kWh price label. The static helpers text, type
 * and assertCosts are also imported by SettingsActivityTest. The tests cover the launcher entry,
 * the default field values, the cost arithmetic, how the typed fields come back after a destroyed
 * and recreated activity or a pause and resume, and the settings menu item.
 */
package com.renrabex.wattcalc.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.renrabex.wattcalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Works for any TextView, EditText included; a wrong id gives a ClassCastException or
     * NullPointerException rather than a failed assertion.
     */
    static String text(Activity act, int id) {
        return ((TextView)act.findViewById(id)).getText().toString();
    }

    /**
     * Both fields are set before the click, so one click computes from both new values.
     */
    static void type(Activity act, String power, String hours) {
        ((TextView)act.findViewById(R.id.editPower)).setText(power);
        ((TextView)act.findViewById(R.id.editTime)).setText(hours);
        act.findViewById(R.id.btnPerform).performClick();
    }

    /**
     * Arguments must follow the label order year, month, week, day.
     */
    static void assertCosts(Activity act, String year, String month, String week, String day) {
        assertEquals(year, text(act, R.id.tvPrice1));
        assertEquals(month, text(act, R.id.tvPrice2));
        assertEquals(week, text(act, R.id.tvPrice3));
        assertEquals(day, text(act, R.id.tvPrice4));
    }

    /** Starts the launcher activity as the manifest declares it, as the README's start command does. */
    static Activity launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent is limited to the app's own package, so only its launcher entry can match; if
        // none does, info is null and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        Class<? extends Activity> cls =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start and resume, so the returned activity already shows its
        // layout.
        return Robolectric.buildActivity(cls, launcher).setup().get();
    }

    @Test
    public void launchShowsDefaults() throws Exception {
        Activity main = launch();
        assertEquals("0", text(main, R.id.editPower));
        assertEquals("0", text(main, R.id.editTime));
        assertEquals("Prix du kWh : 0.174\u20ac", text(main, R.id.tvPriceKwh));
    }

    @Test
    public void performComputesCostsPerYearMonthWeekDay() throws Exception {
        Activity main = launch();
        type(main, "60", "4");
        // At the default 0.174 €/kWh, 60 W for 4 h is 0.24 kWh a day: 0.04176 a day, 0.292 a week
        // (×7), 15.24 a year (×365) and 1.27 a month, a twelfth of the year.
        assertCosts(main, "15.24\u20ac", "1.27\u20ac", "0.29\u20ac", "0.04\u20ac");
    }

    @Test
    public void fieldsComeBackWhenTheScreenIsShownAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        type(controller.get(), "60", "4");
        // Once the first instance is destroyed, the second can show the typed values only by
        // reading back what was stored.
        controller.pause().stop().destroy();

        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals("60", text(again, R.id.editPower));
        assertEquals("4", text(again, R.id.editTime));
        assertEquals("15.24\u20ac", text(again, R.id.tvPrice1));
    }

    /** A power that is not a number zeroes the costs, and onPause then stores 0 for it alone. */
    @Test
    public void unparsablePowerGivesZero() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        type(controller.get(), "abc", "4");
        assertCosts(controller.get(), "0.00\u20ac", "0.00\u20ac", "0.00\u20ac", "0.00\u20ac");

        controller.pause().resume();
        assertEquals("0", text(controller.get(), R.id.editPower));
        assertEquals("4", text(controller.get(), R.id.editTime));
    }

    @Test
    public void menuItemStartsSettings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The PopupMenu, with no anchor, serves only to supply an empty Menu that
        // onCreateOptionsMenu can fill.
        android.view.Menu menu = new android.widget.PopupMenu(main, null).getMenu();
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.findItem(R.id.menu_settings));
        // getNextStartedActivity returns the intent the activity asked to start; Settings itself
        // is not launched.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
