package com.miverio.eatggy.model;

/**
 * A cart item that the restaurant cannot deliver, with the server's reason.
 */
public class UnavailableItems {
    private String id;
    private String message;

    public UnavailableItems(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
