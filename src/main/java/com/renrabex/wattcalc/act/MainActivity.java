/*
 * Computes what an appliance costs to run from its power in watts, the hours it runs per day and a
 * stored price per kWh, and shows yearly, monthly, weekly and daily totals. onResume loads the
 * price and the last power and hours, refills the fields and recomputes. onPause parses the fields
 * back and saves them, so entries survive leaving the screen. The button calls performPrice again,
 * and the menu opens SettingsActivity, whose saved price is picked up by the onResume that runs on
 * returning.
 */
package com.renrabex.wattcalc.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrabex.wattcalc.Constants;
import com.renrabex.wattcalc.PermanentStorageService;
import com.renrabex.wattcalc.R;

public class MainActivity extends Activity {

    static final String TAG = "Main";

    /**
     * Price per kWh, set in onResume; performPrice reads it, and onResume always runs before the
     * button can be pressed.
     */
    double price1kwh;

    /**
     * Saves both fields on leaving so onResume can restore them. A field that does not parse is
     * stored as 0; the other keeps its value.
     */
    @Override
    protected void onPause() {
        super.onPause();

        EditText edtPower = (EditText)findViewById(R.id.editPower);
        EditText edtTime = (EditText)findViewById(R.id.editTime);
        String tmpStr = edtPower.getText().toString();
        int power = 0;
        int hours = 0;
        try
        {
            power = Integer.parseInt(tmpStr);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception : conversion string to int");
        }
        try
        {
            tmpStr = edtTime.getText().toString();
            hours = Integer.parseInt(tmpStr);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception : conversion string to int");
        }

        PermanentStorageService pss = new PermanentStorageService(this);
        pss.SaveIntValue(PermanentStorageService.HR_PER_DAY, hours);
        pss.SaveIntValue(PermanentStorageService.POWER_WATT, power);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PermanentStorageService pss = new PermanentStorageService(this);
        // Loaded before performPrice below because the totals use it; reloading on every resume is
        // what applies a price just changed in Settings.
        price1kwh = pss.GetFloatValue(PermanentStorageService.PRICE_KILOWATT, Constants.price1kwh);

        EditText edtPower = (EditText)findViewById(R.id.editPower);
        EditText edtTime = (EditText)findViewById(R.id.editTime);
        int power;
        int hours;
        String tmpStr;
        // Values never saved come back as 0, so a first launch shows 0 in both fields.
        power = pss.GetIntValue(PermanentStorageService.POWER_WATT);
        hours = pss.GetIntValue(PermanentStorageService.HR_PER_DAY);

        tmpStr = power +"";
        edtPower.setText(tmpStr);
        tmpStr = hours +"";
        edtTime.setText(tmpStr);

        performPrice();

        TextView tv = (TextView)findViewById(R.id.tvPriceKwh);
        // The label text is French; the price shows with three decimals, as 0.174 or 0,174
        // depending on the default locale.
        tv.setText("Prix du kWh : " + String.format("%.3f", price1kwh)+"\u20ac");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Button btnPerform = (Button)findViewById(R.id.btnPerform);
        btnPerform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performPrice();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_settings:
                gotoSettings();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void performPrice()
    {
        EditText edtPower = (EditText)findViewById(R.id.editPower);
        EditText edtTime = (EditText)findViewById(R.id.editTime);
        String tmpStr = edtPower.getText().toString();
        int power = 0;
        int hours = 0;
        // Both parses share one try: if power fails, hours is never read and stays 0, and if hours
        // fails it is 0 too, so any bad field makes every total 0.
        try
        {
            power = Integer.parseInt(tmpStr);
            tmpStr = edtTime.getText().toString();
            hours = Integer.parseInt(tmpStr);
        }
        catch (Exception e) {
            Log.e(TAG, "Exception : conversion string to int");
        }

        // Cost is watts times hours times days times price, divided by 1000 to turn Wh into kWh; a
        // month counts as 30.5 days. For 100 W over 5 h a day at 0.174, a day costs
        // 100*5*0.174/1000 = 0.087 and a year 182500*0.174/1000 = 31.755, shown rounded to two
        // decimals.
        double priceYear = power * 365 * hours * price1kwh/1000.0;
        double priceMonth = power * 30.5* hours * price1kwh/1000.0;
        double priceWeek = power *7* hours * price1kwh/1000.0;
        double priceDay = power * hours * price1kwh/1000.0;

        TextView tvPrice1 = (TextView)findViewById(R.id.tvPrice1);
        tvPrice1.setText(String.format("%.2f",priceYear)+"\u20ac");
        TextView tvPrice2 = (TextView)findViewById(R.id.tvPrice2);
        tvPrice2.setText(String.format("%.2f",priceMonth)+"\u20ac");
        TextView tvPrice3 = (TextView)findViewById(R.id.tvPrice3);
        tvPrice3.setText(String.format("%.2f",priceWeek)+"\u20ac");
        TextView tvPrice4 = (TextView)findViewById(R.id.tvPrice4);
        tvPrice4.setText(String.format("%.2f",priceDay)+"\u20ac");
    }
    public void gotoSettings()
    {
        // Opening Settings pauses this activity, which saves both fields first.
        Intent it =new Intent(this,SettingsActivity.class);
        startActivity(it);
    }
}
