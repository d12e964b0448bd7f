/*
 * Collects the values of one payment in a string map, fields, alongside a second map of gateway
 * settings. The payArgs constructor seeds fields, and getters read fixed keys back. Setters add
 * the transaction ids and the browser details, turning int values into decimal strings. Both maps
 * travel through a Parcel, written and read in the same order.
 */
package com.zenrovex.indiasdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The data of one payment: the order's values, the chosen option and the browser fingerprint, all
 * kept by name as the fields of the pay request, plus the gateway settings for the web view.
 */
public class CCPayDataModel implements Parcelable {

    /**
     * Unlike AvenueOrder.getParams, getFields below returns this map itself. Anything a caller
     * puts into that map becomes part of the payment.
     */
    private HashMap<String, String> fields = new HashMap<>();
    private HashMap<String, String> gatewaySettings = new HashMap<>();

    public CCPayDataModel() {
    }

    /**
     * Copies the entries of payArgs, so later changes to that map do not reach this model. putAll
     * on a null map throws NullPointerException. PayValidationFragment builds one from
     * getOptionArgs, which supplies paymentOption and, after a pick, cardName and cardType.
     */
    public CCPayDataModel(HashMap<String, String> payArgs) {
        fields.putAll(payArgs);
    }

    /**
     * The request fields by name.
     */
    public HashMap<String, String> getFields() {
        return fields;
    }

    public String getPaymentOption() {
        return fields.get("paymentOption");
    }

    public String getCardName() {
        return fields.get("cardName");
    }

    public String getCardType() {
        return fields.get("cardType");
    }

    public String getCardNumber() {
        return fields.get("cardNumber");
    }

    public String getCustomerToken() {
        return fields.get("customerToken");
    }

    public String getOrderId() {
        return fields.get("orderId");
    }

    public String getTId() {
        return fields.get("tId");
    }

    public String getAmount() {
        return fields.get("amount");
    }

    public String getCurrency() {
        return fields.get("currency");
    }

    public String getAccessCode() {
        return fields.get("accessCode");
    }

    /**
     * Reads the requestHash key, the same key that setResponseHash writes and
     * AvenueOrder.setRequestHash uses, so a hash stored under either name is read here.
     */
    public String getResponseHash() {
        return fields.get("requestHash");
    }

    public String getTrackingId() {
        return fields.get("trackingId");
    }

    /**
     * The amount with the customer's fees, or null when no fee breakdown came.
     */
    public String getCTCAmount() {
        return fields.get("ctcAmount");
    }

    /**
     * A UPI app's package for the UPI intent flow; null for the web flow.
     */
    public String getUpiPkgName() {
        return fields.get("upiPkgName");
    }

    public String getRedirectUrl() {
        return fields.get("redirectUrl");
    }

    public HashMap<String, String> getGatewaySettings() {
        return gatewaySettings;
    }

    /**
     * Stores the caller's map itself, not a copy. Later changes to it show through
     * getGatewaySettings and go into the parcel.
     */
    public void setGatewaySettings(HashMap<String, String> gatewaySettings) {
        this.gatewaySettings = gatewaySettings;
    }

    public void setTrackingId(String trackingId) {
        fields.put("trackingId", trackingId);
    }

    public void setOrderId(String orderId) {
        fields.put("orderId", orderId);
    }

    public void setCurrency(String currency) {
        fields.put("currency", currency);
    }

    public void setAmount(String amount) {
        fields.put("amount", amount);
    }

    public void setAccessCode(String accessCode) {
        fields.put("accessCode", accessCode);
    }

    public void setResponseHash(String responseHash) {
        fields.put("requestHash", responseHash);
    }

    public void setTId(String tId) {
        fields.put("tId", tId);
    }

    /**
     * Ints are stored as their decimal text: setColorDepth(24) puts "24" under colorDepth, and
     * setTimezone(-330) puts "-330" under timezone.
     */
    public void setColorDepth(int colorDepth) {
        fields.put("colorDepth", String.valueOf(colorDepth));
    }

    public void setJavaEnabled(String javaEnabled) {
        fields.put("javaEnabled", javaEnabled);
    }

    public void setScreenHeight(int screenHeight) {
        fields.put("screenHeight", String.valueOf(screenHeight));
    }

    public void setScreenWidth(int screenWidth) {
        fields.put("screenWidth", String.valueOf(screenWidth));
    }

    public void setTimezone(int timezone) {
        fields.put("timezone", String.valueOf(timezone));
    }

    public void setBrowser(String browser) {
        fields.put("browser", browser);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields first, then gatewaySettings. The Parcel constructor reads them in this
        // same order.
        dest.writeMap(fields);
        dest.writeMap(gatewaySettings);
    }

    @SuppressWarnings("unchecked")
    protected CCPayDataModel(Parcel in) {
        fields = in.readHashMap(String.class.getClassLoader());
        gatewaySettings = in.readHashMap(String.class.getClassLoader());
    }

    public static final Creator<CCPayDataModel> CREATOR = new Creator<CCPayDataModel>() {
        @Override
        public CCPayDataModel createFromParcel(Parcel in) {
            return new CCPayDataModel(in);
        }

        @Override
        public CCPayDataModel[] newArray(int size) {
            return new CCPayDataModel[size];
        }
    };
}
