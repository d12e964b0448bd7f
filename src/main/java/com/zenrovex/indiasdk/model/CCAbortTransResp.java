/*
 * Holds a single message string with a plain getter and setter. The message is null until
 * setMessage is called.
 */
package com.zenrovex.indiasdk.model;

public class CCAbortTransResp {

    private String message;

    public CCAbortTransResp() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
