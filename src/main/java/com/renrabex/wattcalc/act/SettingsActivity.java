/*
 * Lets the user change the stored kWh price, reset it to the default, or read the privacy policy.
 * onCreate shows the saved price, or the default, in the edit field and wires three listeners. The
 * reset link saves the default at once and refills the field. The Save button parses the field
 * with the device locale's number format and stores the result before closing. The policy link
 * opens a dialog. MainActivity picks up whatever was stored when it resumes.
 */
package com.renrabex.wattcalc.act;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.renrabex.wattcalc.Constants;
import com.renrabex.wattcalc.PermanentStorageService;
import com.renrabex.wattcalc.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

public class SettingsActivity extends Activity {

    /**
     * Shared by onCreate and the listeners, which read and reset the same field.
     */
    EditText edtPrice;

    static final String TAG = "Settings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        PermanentStorageService pss = new PermanentStorageService(this);
        float priceKWH = pss.GetFloatValue(PermanentStorageService.PRICE_KILOWATT, Constants.price1kwh);

        edtPrice = (EditText) findViewById(R.id.editPrice);
        edtPrice.setText(String.format("%.3f", priceKWH));

        TextView tvReset = (TextView) findViewById(R.id.tvReset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context ctx = view.getContext();
                PermanentStorageService pss = new PermanentStorageService(ctx);
                // Saved immediately, with no Save press needed, and the screen stays open.
                pss.SaveFloatValue(PermanentStorageService.PRICE_KILOWATT, Constants.price1kwh);
                Log.i(TAG, "Reset to "+Constants.price1kwh);

                edtPrice = (EditText)findViewById(R.id.editPrice);
                edtPrice.setText(String.format("%.3f", Constants.price1kwh));
            }
        });

        TextView tvPolicy = (TextView) findViewById(R.id.tvPolicy);
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayPolicyAlert();
            }
        });

        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context ctx = view.getContext();
                String tmpStr = edtPrice.getText().toString();

                float priceKWH = 0;
                try
                {
                    NumberFormat nf;
                    // From Android N the configuration holds a list of locales and its first entry
                    // is used; older versions only offer the single locale field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        nf = NumberFormat.getInstance(getResources().getConfiguration().getLocales().get(0));
                    }
                    else {
                        nf = NumberFormat.getInstance(getResources().getConfiguration().locale);
                    }

                    // Without grouping, "0,174" under a dot locale is not read as 174. The whole
                    // text must be a number: otherwise nothing is saved and Settings stays open.
                    nf.setGroupingUsed(false);
                    ParsePosition pos = new ParsePosition(0);
                    Number n = nf.parse(tmpStr, pos);
                    // n is null when nothing at the start parses, and an index short of the length
                    // means text was left over. Under a French locale, "0.174" stops at the dot,
                    // at index 1 of 5, and is refused.
                    if (n == null || pos.getIndex() < tmpStr.length()) {
                        throw new ParseException(tmpStr, pos.getIndex());
                    }
                    priceKWH = n.floatValue();
                } catch (Exception e) {
                    Log.i(TAG, "Exception : conversion string to float");
                    e.printStackTrace();
                    // The error shows on the field and the method returns, so the stored price is
                    // unchanged.
                    edtPrice.setError(getString(R.string.error_price));
                    return;
                }
                PermanentStorageService pss = new PermanentStorageService(ctx);
                pss.SaveFloatValue(PermanentStorageService.PRICE_KILOWATT, priceKWH);
                // Closing returns to MainActivity, whose onResume reads the new price.
                finish();
            }
        });
    }

    public void displayPolicyAlert()
    {
        // The French text is used whatever the device language.
        String policy_lang = Constants.policy_fr;

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.dialog_policy_title));
        builder.setMessage(HtmlCompat.fromHtml(policy_lang, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // The dialog can only be closed with its OK button.
        builder.setCancelable(false);
        builder.setNegativeButton(
                "OK",
                (dialog, id) -> {
                    dialog.cancel();
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }
}
