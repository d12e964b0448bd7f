/*
 * Holds one tracking id, exposed read-only by its getter.
 */
package com.zenrovex.indiasdk.model;

public class CCPaytmTokenModel {

    private String trackingId;

    public String getTrackingId() {
        return trackingId;
    }
}
