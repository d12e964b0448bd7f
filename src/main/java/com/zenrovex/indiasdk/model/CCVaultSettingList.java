package com.zenrovex.indiasdk.model;

import java.io.Serializable;

/**
 * A saved card of the customer.
 */
public class CCVaultSettingList implements Serializable {

    private String customerPayOptType;

    public String getCustomerPayOptType() {
        return customerPayOptType;
    }
}
