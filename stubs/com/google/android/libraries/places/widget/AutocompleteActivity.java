// Stand-in for the unserved Google Places SDK (com.google.android.libraries.places). The
// search screen: the user types a place name, the device's Geocoder looks it up, the matches
// (limited to the requested country) are listed, and the one tapped is returned as the result
// (name, address, coordinates; see Autocomplete.getPlaceFromIntent). Back cancels; a device
// without a Geocoder answers RESULT_ERROR.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    private static final int MAX_RESULTS = 5;

    private EditText search;
    private TextView message;
    private ArrayAdapter<String> adapter;
    private final List<Address> found = new ArrayList<>();
    private List<String> fields;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getIntent().getStringArrayExtra(Autocomplete.EXTRA_FIELDS);
        fields = names == null ? new ArrayList<>() : Arrays.asList(names);
        country = getIntent().getStringExtra(Autocomplete.EXTRA_COUNTRY);

        if (!Geocoder.isPresent()) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_ERROR,
                    "No geocoder on this device"));
            finish();
            return;
        }

        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(this);
        search = new EditText(this);
        search.setHint("Search a place");
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Places are looked up only when the search key or the Search button is pressed, unlike
        // the Places SDK widget, which suggests places while the user types.
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                lookUp();
                return true;
            }
            return false;
        });
        bar.addView(search, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button go = new Button(this);
        go.setText("Search");
        go.setOnClickListener(v -> lookUp());
        bar.addView(go);
        root.addView(bar);

        message = new TextView(this);
        root.addView(message);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(found.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
    }

    private void lookUp() {
        String query = search.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        message.setText("Searching…");
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    runOnUiThread(() -> show(query, addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(() -> message.setText("Search failed: " + errorMessage));
                }
            });
        } else {
            new Thread(() -> {
                try {
                    List<Address> addresses = geocoder.getFromLocationName(query, MAX_RESULTS);
                    runOnUiThread(() -> show(query, addresses));
                } catch (IOException e) {
                    runOnUiThread(() -> message.setText("Search failed: " + e.getMessage()));
                }
            }).start();
        }
    }

    /**
     * Lists the matches that have coordinates and lie in the requested country.
     */
    private void show(String query, List<Address> addresses) {
        found.clear();
        adapter.clear();
        if (addresses != null) {
            for (Address address : addresses) {
                if (!address.hasLatitude() || !address.hasLongitude()) {
                    continue;
                }
                if (country != null && address.getCountryCode() != null
                        && !country.equalsIgnoreCase(address.getCountryCode())) {
                    continue;
                }
                found.add(address);
                adapter.add(nameOf(address, query) + "\n" + addressOf(address));
            }
        }
        message.setText(found.isEmpty() ? "No place found for \"" + query + "\"" : "");
    }

    private void choose(Address address) {
        Intent data = new Intent();
        String query = search.getText().toString().trim();
        if (fields.contains("NAME")) {
            data.putExtra(Autocomplete.EXTRA_NAME, nameOf(address, query));
        }
        if (fields.contains("ADDRESS")) {
            data.putExtra(Autocomplete.EXTRA_ADDRESS, addressOf(address));
        }
        if (fields.contains("LAT_LNG")) {
            data.putExtra(Autocomplete.EXTRA_LAT, address.getLatitude());
            data.putExtra(Autocomplete.EXTRA_LNG, address.getLongitude());
        }
        // A requested ID field is never filled here, as the Geocoder gives no place id, while the
        // Places SDK returns the place's id when Field.ID is asked for.
        setResult(RESULT_OK, data);
        finish();
    }

    private static String nameOf(Address address, String query) {
        return address.getFeatureName() != null ? address.getFeatureName() : query;
    }

    private static String addressOf(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        if (text.length() == 0 && address.getLocality() != null) {
            text.append(address.getLocality());
        }
        return text.toString();
    }
}
