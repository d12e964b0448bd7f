/*
 * Holds three merchant setting strings and carries them between Android components as a
 * Parcelable. The strings are written and read in one fixed order (fee charged, seamless
 * integration, vault), so writeToParcel and the Parcel constructor must change together.
 */
package com.zenrovex.indiasdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The merchant's settings: who pays the fee, seamless integration, and saved cards ("Y", "SI", "N").
 */
public class CCMerchantSettings implements Parcelable {

    private String settingFeeCharged;
    private String settingSeamlessIntegration;
    private String settingVault;

    public String getSettingFeeCharged() {
        return settingFeeCharged;
    }

    public String getSettingSeamlessIntegration() {
        return settingSeamlessIntegration;
    }

    public String getSettingVault() {
        return settingVault;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(settingFeeCharged);
        dest.writeString(settingSeamlessIntegration);
        dest.writeString(settingVault);
    }

    /**
     * The class's only constructor reads from a Parcel. Each field is restored in the order
     * writeToParcel wrote it, so swapping two lines here would mix up the settings.
     */
    protected CCMerchantSettings(Parcel in) {
        settingFeeCharged = in.readString();
        settingSeamlessIntegration = in.readString();
        settingVault = in.readString();
    }

    public static final Creator<CCMerchantSettings> CREATOR = new Creator<CCMerchantSettings>() {
        @Override
        public CCMerchantSettings createFromParcel(Parcel in) {
            return new CCMerchantSettings(in);
        }

        @Override
        public CCMerchantSettings[] newArray(int size) {
            return new CCMerchantSettings[size];
        }
    };
}
