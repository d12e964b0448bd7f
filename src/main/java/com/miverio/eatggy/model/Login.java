package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the login call: the flag, the message and the user.
 */
public class Login {
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("user_login")
    @Expose
    private User userLogin;

    public String getResult() {
        return result;
    }

    public User getUserLogin() {
        return userLogin;
    }
}
