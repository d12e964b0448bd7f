// Stand-in for the unserved Google Places SDK (com.google.android.libraries.places). Places is
// searched here through the device's Geocoder (see widget.AutocompleteActivity), so
// initialising only records that it was done; the API key is not used.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
