// Stand-in for the unserved CountryCodePicker library (com.rilixtech.widget.countrycodepicker).
// A View usable in layouts that shows the selected country's calling code, India (+91) by
// default; a tap opens a list to choose another.
package com.rilixtech.widget.countrycodepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CountryCodePicker extends TextView {

    private static final String[][] COUNTRIES = {
            {"India", "IN", "91"},
            {"Bangladesh", "BD", "880"},
            {"Nepal", "NP", "977"},
            {"Sri Lanka", "LK", "94"},
            {"Pakistan", "PK", "92"},
            {"United Arab Emirates", "AE", "971"},
            {"Saudi Arabia", "SA", "966"},
            {"Singapore", "SG", "65"},
            {"Malaysia", "MY", "60"},
            {"United Kingdom", "GB", "44"},
            {"United States", "US", "1"},
            {"Australia", "AU", "61"},
    };

    private int selected;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setOnClickListener(v -> showChooser());
        show();
    }

    /**
     * The calling code of the selected country, digits only (e.g. "91").
     */
    public String getSelectedCountryCode() {
        return COUNTRIES[selected][2];
    }

    private void show() {
        setText(COUNTRIES[selected][1] + " +" + COUNTRIES[selected][2]);
    }

    private void showChooser() {
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) {
            names[i] = COUNTRIES[i][0] + " (+" + COUNTRIES[i][2] + ")";
        }
        new AlertDialog.Builder(getContext())
                .setTitle("Select country")
                .setItems(names, (dialog, which) -> {
                    selected = which;
                    show();
                })
                .show();
    }
}
