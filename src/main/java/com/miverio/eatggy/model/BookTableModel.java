/*
 * Collects a table booking field by field through setters. It stores the user, the chosen time,
 * date and guest count, each kept both as a display string and as a list position, and the
 * restaurant. There are no constructor arguments and no validation, so every field stays null or 0
 * until its setter runs, and readers must cope with partly filled state.
 */
package com.miverio.eatggy.model;

/**
 * The table booking being made, kept in Constants.bookTableModel from the slot screen to the
 * summary screen (in memory only, never sent as JSON).
 */
public class BookTableModel {

    /**
     * The class has no Gson annotations, so these field names are Java-only and map to no JSON
     * keys.
     */
    private String userName;
    private String userId;
    private String userMobileNumber;
    /**
     * The three position ints default to 0, which cannot be told apart from a choice of the first
     * entry, so 0 does not mean unset.
     */
    private int tblTimePosition;
    private String tblTime;
    private int tblDatePosition;
    private String tblDate;
    private int noOfGuestPosition;
    private String noOfGuset;
    private String hotelName;
    private String hotelLocation;
    private String restId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public void setUserMobileNumber(String userMobileNumber) {
        this.userMobileNumber = userMobileNumber;
    }

    public void setTblTimePosition(int tblTimePosition) {
        this.tblTimePosition = tblTimePosition;
    }

    public String getTblTime() {
        return tblTime;
    }

    public void setTblTime(String tblTime) {
        this.tblTime = tblTime;
    }

    public void setTblDatePosition(int tblDatePosition) {
        this.tblDatePosition = tblDatePosition;
    }

    public String getTblDate() {
        return tblDate;
    }

    public void setTblDate(String tblDate) {
        this.tblDate = tblDate;
    }

    public void setNoOfGuestPosition(int noOfGuestPosition) {
        this.noOfGuestPosition = noOfGuestPosition;
    }

    public String getNoOfGuset() {
        return noOfGuset;
    }

    public void setNoOfGuset(String noOfGuset) {
        this.noOfGuset = noOfGuset;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setHotelLocation(String hotelLocation) {
        this.hotelLocation = hotelLocation;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }
}
