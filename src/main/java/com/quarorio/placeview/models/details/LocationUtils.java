/*
 * Declares LocationUtils with no fields or methods, so it adds no behavior.
 */
package com.quarorio.placeview.models.details;

public class LocationUtils {
}
