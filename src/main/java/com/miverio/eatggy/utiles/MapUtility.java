package com.miverio.eatggy.utiles;

/**
 * Settings for the map screen's place search.
 */
public class MapUtility {

    public static String apiKey = "YOUR_PLACES_API_KEY";
}
