// Stand-in for the unserved Google Places SDK (com.google.android.libraries.places): how the
// search screen is shown. The Geocoder-backed AutocompleteActivity always fills the screen.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN
}
