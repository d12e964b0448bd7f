package com.zenrovex.indiasdk.model;

/**
 * The fee breakdown (charge to customer). feesChargeTo and message default to "" because the
 * breakdown view reads them from an empty model too.
 */
public class CCCTCModel {

    private int status;
    private String description;
    private double grossAmt;
    private double transactionFee;
    private double serviceTax;
    private double netAmt;
    private String feesChargeTo = "";
    private String message = "";

    public CCCTCModel() {
    }

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public double getGrossAmt() {
        return grossAmt;
    }

    public double getTransactionFee() {
        return transactionFee;
    }

    public double getServiceTax() {
        return serviceTax;
    }

    public double getNetAmt() {
        return netAmt;
    }

    public String getFeesChargeTo() {
        return feesChargeTo;
    }

    public String getMessage() {
        return message;
    }
}
