/*
 * Wraps the transaction id tId and carries it as a Parcelable, writing and reading that one
 * string. The class declares no setter, and its one constructor takes a Parcel, so tId is set only
 * from a parcel's contents.
 */
package com.zenrovex.indiasdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The gateway's transaction for the order; tId goes with every later request.
 */
public class CCTransModel implements Parcelable {

    private String tId;

    public String getTId() {
        return tId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tId);
    }

    protected CCTransModel(Parcel in) {
        tId = in.readString();
    }

    public static final Creator<CCTransModel> CREATOR = new Creator<CCTransModel>() {
        @Override
        public CCTransModel createFromParcel(Parcel in) {
            return new CCTransModel(in);
        }

        @Override
        public CCTransModel[] newArray(int size) {
            return new CCTransModel[size];
        }
    };
}
