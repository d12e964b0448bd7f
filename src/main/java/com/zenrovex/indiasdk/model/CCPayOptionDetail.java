package com.zenrovex.indiasdk.model;

import java.io.Serializable;

/**
 * One entry of a payment-option group: a card network, a bank, a UPI or wallet provider.
 */
public class CCPayOptionDetail implements Serializable {

    private String payOptType;
    private String payOptDesc;
    private String payOptDispOrder;
    private String cardName;
    private String cardType;
    private String gtwId;

    public String getPayOptType() {
        return payOptType;
    }

    public String getPayOptDesc() {
        return payOptDesc;
    }

    public String getPayOptDispOrder() {
        return payOptDispOrder;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getGtwId() {
        return gtwId;
    }
}
