package com.zenrovex.indiasdk.model;

/**
 * The gateway's own status of a transaction (getOrderStatus).
 */
public class CCTxnVerificationModel {

    private int status;
    private String orderStatus;
    private String description;

    public int getStatus() {
        return status;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getDescription() {
        return description;
    }
}
