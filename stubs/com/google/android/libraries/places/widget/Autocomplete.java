// Stand-in for the unserved Google Places SDK (com.google.android.libraries.places). Builds the
// intent that opens the Geocoder-backed AutocompleteActivity and reads the place (or the error)
// out of its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    static final String EXTRA_FIELDS = "places_fields";
    static final String EXTRA_COUNTRY = "places_country";
    static final String EXTRA_NAME = "places_name";
    static final String EXTRA_ADDRESS = "places_address";
    static final String EXTRA_LAT = "places_lat";
    static final String EXTRA_LNG = "places_lng";
    static final String EXTRA_ERROR = "places_error";

    private Autocomplete() {
    }

    /**
     * The place chosen on the search screen; fields that were not asked for are null.
     */
    public static Place getPlaceFromIntent(Intent data) {
        LatLng latLng = data.hasExtra(EXTRA_LAT)
                ? new LatLng(data.getDoubleExtra(EXTRA_LAT, 0), data.getDoubleExtra(EXTRA_LNG, 0))
                : null;
        return new Place(data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    public static Status getStatusFromIntent(Intent data) {
        String message = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return new Status(CommonStatusCodes.ERROR, message);
    }

    public static class IntentBuilder {

        private final List<Place.Field> fields;
        private String country;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.fields = fields;
        }

        /**
         * Limits the results to one country, by ISO 3166 code (e.g. "IN").
         */
        public IntentBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Intent build(Context context) {
            String[] names = new String[fields.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = fields.get(i).name();
            }
            return new Intent(context, AutocompleteActivity.class)
                    .putExtra(EXTRA_FIELDS, names)
                    .putExtra(EXTRA_COUNTRY, country);
        }
    }
}
