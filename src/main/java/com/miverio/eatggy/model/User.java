/*
 * Gson builds a User from the login reply, and SessionManager writes it back as a JSON string, so
 * the annotated key names decide both what is read and what is saved. Being Serializable, the same
 * object can also be passed wherever a Serializable is required.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A customer as the server sends it in "user_login" and as the session keeps it.
 * withoutotp picks the login step: 0 verify screen, 2 OTP screen, other values log in at once.
 * A guest has id "0".
 */
public class User implements Serializable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("ccode")
    @Expose
    private String ccode;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("refercode")
    @Expose
    private String refercode;
    /**
     * Kept as the server's string and read-only here; callers convert it if they need a number.
     */
    @SerializedName("wallet")
    @Expose
    private String wallet;
    /**
     * An int, so a reply without withoutotp leaves it 0, which sends the user to the verify
     * screen.
     */
    @SerializedName("withoutotp")
    @Expose
    private int withoutotp;
    /**
     * The JSON key is is_verify while the field and getter say isVerify; renaming the field alone
     * is harmless, but the key must match the reply.
     */
    @SerializedName("is_verify")
    @Expose
    private int isVerify;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRefercode() {
        return refercode;
    }

    public void setRefercode(String refercode) {
        this.refercode = refercode;
    }

    public String getWallet() {
        return wallet;
    }

    public int getWithoutotp() {
        return withoutotp;
    }

    public int getIsVerify() {
        return isVerify;
    }
}
