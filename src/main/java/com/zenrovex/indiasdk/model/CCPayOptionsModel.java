/*
 * Describes one payment-option group: its type, description and display order, plus lists of its
 * entries, saved cards and EMI plans. The six-argument constructor sets all six fields, and the
 * object crosses components as a Parcelable whose write and read orders match field for field. The
 * static comparator parses display orders as ints, so "2" sorts before "10", unlike plain string
 * order. A null or non-numeric display order makes the sort throw NumberFormatException.
 */
package com.zenrovex.indiasdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One payment-option group as shown to the customer, with its entries, saved cards and EMI plans.
 */
public class CCPayOptionsModel implements Parcelable {

    private String payOptType;
    private String payOptDesc;
    private String payOptDispOrder;
    private ArrayList<CCPayOptionDetail> payOptDetails;
    private ArrayList<CCVaultSettingList> savedCards;
    private ArrayList<CCEmiOptionsList> emiOptions;

    /**
     * Sorts by display order, lowest first.
     */
    public static Comparator<CCPayOptionsModel> comparator = (a, b) ->
            Integer.compare(Integer.parseInt(a.payOptDispOrder), Integer.parseInt(b.payOptDispOrder));

    /**
     * Stores the three lists as given without copying, so the caller and this model share them.
     */
    public CCPayOptionsModel(String payOptType, String payOptDesc, String payOptDispOrder, ArrayList<CCPayOptionDetail> payOptDetails,
                             ArrayList<CCVaultSettingList> savedCards, ArrayList<CCEmiOptionsList> emiOptions) {
        this.payOptType = payOptType;
        this.payOptDesc = payOptDesc;
        this.payOptDispOrder = payOptDispOrder;
        this.payOptDetails = payOptDetails;
        this.savedCards = savedCards;
        this.emiOptions = emiOptions;
    }

    public String getPayOptType() {
        return payOptType;
    }

    public String getPayOptDesc() {
        return payOptDesc;
    }

    public ArrayList<CCPayOptionDetail> getPayOptDetails() {
        return payOptDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payOptType);
        dest.writeString(payOptDesc);
        dest.writeString(payOptDispOrder);
        // writeList writes each entry as a Serializable, which CCPayOptionDetail,
        // CCVaultSettingList and CCEmiOptionsList all implement.
        dest.writeList(payOptDetails);
        dest.writeList(savedCards);
        dest.writeList(emiOptions);
    }

    @SuppressWarnings("unchecked")
    protected CCPayOptionsModel(Parcel in) {
        payOptType = in.readString();
        payOptDesc = in.readString();
        payOptDispOrder = in.readString();
        // The entries come back through Java deserialization as new objects, not the instances
        // that were written.
        payOptDetails = in.readArrayList(CCPayOptionDetail.class.getClassLoader());
        savedCards = in.readArrayList(CCVaultSettingList.class.getClassLoader());
        emiOptions = in.readArrayList(CCEmiOptionsList.class.getClassLoader());
    }

    public static final Creator<CCPayOptionsModel> CREATOR = new Creator<CCPayOptionsModel>() {
        @Override
        public CCPayOptionsModel createFromParcel(Parcel in) {
            return new CCPayOptionsModel(in);
        }

        @Override
        public CCPayOptionsModel[] newArray(int size) {
            return new CCPayOptionsModel[size];
        }
    };
}
