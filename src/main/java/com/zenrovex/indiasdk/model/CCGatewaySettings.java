package com.zenrovex.indiasdk.model;

import java.util.ArrayList;

/**
 * Gateway settings for one gateway id: status 0 with a list of page urls to replace, each by a
 * Base64-encoded url.
 */
public class CCGatewaySettings {

    private int status;
    private ArrayList<GatewaySetting> gatewaySetting;

    public int getStatus() {
        return status;
    }

    public ArrayList<GatewaySetting> getGatewaySetting() {
        return gatewaySetting;
    }

    public static class GatewaySetting {

        private String gtwUrl;
        private String value;

        public String getGtwUrl() {
            return gtwUrl;
        }

        public String getValue() {
            return value;
        }
    }
}
