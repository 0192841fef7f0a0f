/*
 * Reads and writes single int, float and String settings in one private SharedPreferences file
 * named by PREFS_NAME, so every instance, whatever Context of the app it is built from, sees the
 * same values. Nothing is cached: each call looks the file up again, and each save commits before
 * returning, so a read right after a save gets the new value. The key constants name the power,
 * daily hours and price settings that the activities keep between runs.
 */
package com.renrabex.wattcalc;

import android.content.Context;
import android.content.SharedPreferences;

public class PermanentStorageService {

    private static final String PREFS_NAME = "AppPrefs";

    /**
     * Key for the kWh price, stored as a float.
     */
    public static final String PRICE_KILOWATT = "_PriceKilowatt";
    /**
     * Keys for power in watts and hours per day; both are stored as ints.
     */
    public static final String POWER_WATT = "_PowerWatt";
    public static final String HR_PER_DAY = "_HourPerDay";


    Context mCtx;

    public PermanentStorageService(Context context) {
        mCtx = context;
    }

    public int GetIntValue(String attrId) {
        // A key that was never saved yields 0.
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(attrId, 0);
    }

    /**
     * Returns defVal when the key was never saved.
     */
    public int GetIntValue(String attrId, int defVal) {
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(attrId, defVal);
    }

    public void SaveIntValue(String attrId, int value) {
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(attrId, value);
        // commit writes the change synchronously before this method returns.
        editor.commit();
    }

    public float GetFloatValue(String attrId) {
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getFloat(attrId, 0);
    }

    /**
     * Callers pass Constants.price1kwh here, so a price that was never saved falls back to that
     * default rather than 0.
     */
    public float GetFloatValue(String attrId, float defVal) {
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getFloat(attrId, defVal);
    }

    public void SaveFloatValue(String attrId, float value) {
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(attrId, value);
        editor.commit();
    }

    public String GetStringValue(String attrId) {
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key gives an empty string, not null.
        return settings.getString(attrId, "");
    }

    public void SaveStringValue(String attrId, String value) {
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(attrId, value);
        editor.commit();
    }

    public boolean isValueExist(String attrId)
    {
        SharedPreferences settings = mCtx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Asks for a String with a null default, so the result is true only when a String has been
        // saved under the key.
        String s = settings.getString(attrId, null);
        return (s != null);
    }

}
