/*
 * Checks how the map builds the two lines under its pin from a geocoder answer whose street line
 * the test chooses, while the other parts stay fixed. StreetGeocoder replaces Geocoder for the
 * whole class, and pinLines sets its static line before it opens a fresh map and reads back both
 * lines.
 */
package com.miverio.eatggy.activity;

import static org.junit.Assert.assertEquals;

import android.location.Address;
import android.location.Geocoder;
import android.widget.TextView;

import com.miverio.eatggy.Device;
import com.miverio.eatggy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The two lines under the map's pin, built from the parts of the geocoder's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapAddressLineTest.StreetGeocoder.class)
public class MapAddressLineTest {

    /** A geocoder whose answer for every point is the street line that the test sets. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Static so pinLines can set it before a map exists; each call overwrites it.
         */
        static String line;

        @Implementation
        protected static boolean isPresent() {
            // Reports that a geocoder is present, so the map's lookup goes through
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Every point gets the same answer: the chosen street line plus fixed sub-locality,
            // city, state, country and postcode.
            Address a = new Address(Locale.ENGLISH);
            a.setAddressLine(0, line);
            a.setSubLocality("Camp");
            a.setLocality("Pune");
            a.setAdminArea("Maharashtra");
            a.setCountryName("India");
            a.setPostalCode("411001");
            return Collections.singletonList(a);
        }
    }

    private static String[] pinLines(String line) throws Exception {
        StreetGeocoder.line = line;
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Device.pump(800);
        return new String[]{((TextView) map.findViewById(R.id.txt_society)).getText().toString().trim(),
                ((TextView) map.findViewById(R.id.txt_address)).getText().toString().trim()};
    }

    @Test
    public void buildingPartElseSecondPartElseSubLocality() throws Exception {
        Device.setUp();
        String[] lines = pinLines("7, MG Road, Sunshine Apartment, Camp, Pune");
        assertEquals("Sunshine Apartment", lines[0]);
        // The second line is the whole street line, then locality, state, country and postcode,
        // joined by spaces.
        assertEquals("7, MG Road, Sunshine Apartment, Camp, Pune Pune Maharashtra India 411001", lines[1]);
        // With no building-like part in the street line, the second comma part, MG Road, is used.
        assertEquals("MG Road", pinLines("Shop 7, MG Road, Camp, Pune")[0]);
        // a second part ending in a digit, or no second part, leaves the sub-locality
        assertEquals("Camp", pinLines("Flat 3, Sector 21, Pune")[0]);
        assertEquals("Camp", pinLines("Pune")[0]);
    }
}
