/*
 * Holds a merchant's order as a string map plus one int. Each setter puts its value into params
 * under a fixed key, each getter reads that same key back, and getParams hands out a copy, so
 * callers cannot change the order through it. The order travels between Android components as a
 * Parcelable: writeToParcel writes the map and then the int, and the Parcel constructor reads them
 * back in that same order.
 */
package com.zenrovex.indiasdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * The merchant's order. Every value is kept under its setter's name (orderId, requestHash,
 * billingName, ...) so the whole order can be handed on as the parameters of the pay request.
 */
public class AvenueOrder implements Parcelable {

    /**
     * The keys are the exact strings used by the setters and getters below. A getter whose setter
     * was never called returns null. Setting a value again overwrites the earlier one, and passing
     * null stores null under the key rather than removing it.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Kept outside params, so it never appears in getParams. It travels only through the parcel
     * and stays 0 on a freshly constructed order.
     */
    private int backgroundDrawable;

    public AvenueOrder() {
    }

    /**
     * A copy of the order's values, keyed by name.
     */
    public HashMap<String, String> getParams() {
        // Because this is a copy, later puts into the returned map leave the order untouched.
        // Later setter calls are likewise not seen in a map that was already handed out.
        return new HashMap<>(params);
    }

    public String getOrderId() {
        return params.get("orderId");
    }

    public String getAmount() {
        return params.get("amount");
    }

    public String getCustomerId() {
        return params.get("customerId");
    }

    /**
     * The key is spelled as in setPaymentEnviroment. The two strings must match, or this getter
     * returns null.
     */
    public String getPaymentEnviroment() {
        return params.get("paymentEnviroment");
    }

    public String getColorPrimary() {
        return params.get("colorPrimary");
    }

    public String getColorAccent() {
        return params.get("colorAccent");
    }

    public String getColorFont() {
        return params.get("colorFont");
    }

    public String getMerchantLogo() {
        return params.get("merchantLogo");
    }

    public int getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * Every setter follows this pattern: one put under its own key, with no validation or
     * trimming, so an empty string is stored as given.
     */
    public void setOrderId(String orderId) {
        params.put("orderId", orderId);
    }

    public void setRequestHash(String requestHash) {
        params.put("requestHash", requestHash);
    }

    public void setAccessCode(String accessCode) {
        params.put("accessCode", accessCode);
    }

    public void setMerchantId(String merchantId) {
        params.put("merchantId", merchantId);
    }

    public void setCurrency(String currency) {
        params.put("currency", currency);
    }

    public void setAmount(String amount) {
        params.put("amount", amount);
    }

    public void setRedirectUrl(String redirectUrl) {
        params.put("redirectUrl", redirectUrl);
    }

    public void setCancelUrl(String cancelUrl) {
        params.put("cancelUrl", cancelUrl);
    }

    public void setCustomerId(String customerId) {
        params.put("customerId", customerId);
    }

    public void setPaymentType(String paymentType) {
        params.put("paymentType", paymentType);
    }

    public void setBillingName(String billingName) {
        params.put("billingName", billingName);
    }

    public void setBillingAddress(String billingAddress) {
        params.put("billingAddress", billingAddress);
    }

    public void setBillingCountry(String billingCountry) {
        params.put("billingCountry", billingCountry);
    }

    public void setBillingState(String billingState) {
        params.put("billingState", billingState);
    }

    public void setBillingCity(String billingCity) {
        params.put("billingCity", billingCity);
    }

    public void setBillingZip(String billingZip) {
        params.put("billingZip", billingZip);
    }

    public void setBillingTel(String billingTel) {
        params.put("billingTel", billingTel);
    }

    public void setBillingEmail(String billingEmail) {
        params.put("billingEmail", billingEmail);
    }

    public void setDeliveryName(String deliveryName) {
        params.put("deliveryName", deliveryName);
    }

    public void setDeliveryAddress(String deliveryAddress) {
        params.put("deliveryAddress", deliveryAddress);
    }

    public void setDeliveryCountry(String deliveryCountry) {
        params.put("deliveryCountry", deliveryCountry);
    }

    public void setDeliveryState(String deliveryState) {
        params.put("deliveryState", deliveryState);
    }

    public void setDeliveryCity(String deliveryCity) {
        params.put("deliveryCity", deliveryCity);
    }

    public void setDeliveryZip(String deliveryZip) {
        params.put("deliveryZip", deliveryZip);
    }

    public void setDeliveryTel(String deliveryTel) {
        params.put("deliveryTel", deliveryTel);
    }

    /**
     * The five merchant_param setters differ only in their key. The underscore names are the keys
     * stored in params.
     */
    public void setMerchant_param1(String value) {
        params.put("merchant_param1", value);
    }

    public void setMerchant_param2(String value) {
        params.put("merchant_param2", value);
    }

    public void setMerchant_param3(String value) {
        params.put("merchant_param3", value);
    }

    public void setMerchant_param4(String value) {
        params.put("merchant_param4", value);
    }

    public void setMerchant_param5(String value) {
        params.put("merchant_param5", value);
    }

    public void setMobileNo(String mobileNo) {
        params.put("mobileNo", mobileNo);
    }

    public void setPaymentEnviroment(String paymentEnviroment) {
        params.put("paymentEnviroment", paymentEnviroment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map goes first and the int second, and the Parcel constructor reads in this order. A
        // new field must be added at the same place on both sides.
        dest.writeMap(params);
        dest.writeInt(backgroundDrawable);
    }

    @SuppressWarnings("unchecked")
    protected AvenueOrder(Parcel in) {
        // readHashMap returns a raw HashMap, hence the unchecked suppression. The values come back
        // as the strings writeToParcel wrote.
        params = in.readHashMap(String.class.getClassLoader());
        backgroundDrawable = in.readInt();
    }

    /**
     * Android uses this to rebuild orders from a Parcel, for instance when an order is put in a
     * Bundle as PaymentOptionsFragment.newInstance does.
     */
    public static final Creator<AvenueOrder> CREATOR = new Creator<AvenueOrder>() {
        @Override
        public AvenueOrder createFromParcel(Parcel in) {
            return new AvenueOrder(in);
        }

        @Override
        public AvenueOrder[] newArray(int size) {
            return new AvenueOrder[size];
        }
    };
}
