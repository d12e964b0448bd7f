package com.miverio.eatggy.retrofit;

/**
 * The client for the CCAvenue merchant call. Its base URL is the same setting as
 * {@link APIClient}'s: the backend replacement answers the merchant call too.
 */
public class APIClientCCAvenue {

    public static CCAvenueService getInterface() {
        return APIClient.getRetrofit().create(CCAvenueService.class);
    }
}
