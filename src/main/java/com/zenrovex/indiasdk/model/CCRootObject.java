/*
 * Holds a payment-options response: description, status, error fields, merchant settings,
 * transaction model, a map of pay options by type, saved (vault) card entries and EMI options, all
 * filled through setters. setPayOptionsModel builds the list that getPayOptionsModel returns, so
 * payOptionMap and merchantSettings must be set before it runs, and vaultSettingList too when
 * vaulting applies. It turns each non-empty option group into one CCPayOptionsModel and attaches
 * matching saved cards to the OPTCRDC and OPTDBCRD entries. Parcelling carries only
 * vaultSettingList; every other field comes back at its default after a round trip.
 */
package com.zenrovex.indiasdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrovex.indiasdk.AvenueOrder;

import java.util.ArrayList;
import java.util.Collections;

public class CCRootObject implements Parcelable {

    private String description;

    /**
     * Typed as Object; nothing here inspects its runtime type.
     */
    private Object errorCode;

    private Object errorMessage;

    private CCMerchantSettings merchantSettings;

    /**
     * Holds one list of CCPayOptionDetail per option type; setPayOptionsModel reads the first
     * entry of each list for the type, description and display order.
     */
    private CCPayOption payOptionMap;
    /**
     * Filled only by setPayOptionsModel, so it stays null until that has run.
     */
    private ArrayList<CCPayOptionsModel> payOptionsModel;

    private int status;

    private CCTransModel transModel;

    /**
     * Both lists start null; setPayOptionsModel checks the EMI list for null but reads the vault
     * list without a check whenever vaulting applies.
     */
    private ArrayList<CCVaultSettingList> vaultSettingList = null;
    private ArrayList<CCEmiOptionsList> emiOptionList = null;

    public CCRootObject() {

    }

    public String getDescription() {
        return description;
    }

    public ArrayList<CCEmiOptionsList> getEmiOptionsList() {
        return emiOptionList;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public CCMerchantSettings getMerchantSettings() {
        return merchantSettings;
    }

    public CCPayOption getPayOptionMap() {
        return payOptionMap;
    }

    public ArrayList<CCPayOptionsModel> getPayOptionsModel() {
        return payOptionsModel;
    }

    public int getStatus() {
        return status;
    }

    public CCTransModel getTransModel() {
        return transModel;
    }

    public ArrayList<CCVaultSettingList> getVaultSettingList() {
        return vaultSettingList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmiOptionsList(ArrayList<CCEmiOptionsList> emiOptionList) {
        this.emiOptionList = emiOptionList;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setMerchantSettings(CCMerchantSettings merchantSettings) {
        this.merchantSettings = merchantSettings;
    }

    public void setPayOptionMap(CCPayOption payOptionMap) {
        this.payOptionMap = payOptionMap;
    }

    /**
     * Rebuilds payOptionsModel from payOptionMap, the vault list and the EMI list, replacing any
     * earlier list rather than merging with it. getMerchantSettings() and getPayOptionMap() are
     * dereferenced directly, so a null in either throws NullPointerException.
     */
    public void setPayOptionsModel(AvenueOrder avenueOrder) {
        CCPayOption ccPayOption = getPayOptionMap();

        ArrayList<CCPayOptionsModel> ccPayOptionsModels = new ArrayList<>();


        ArrayList<CCVaultSettingList> CRDC = null;
        ArrayList<CCVaultSettingList> DBCRD = null;

        // Saved cards are split only when the vault setting is "Y" and the customer id is
        // non-null, non-empty and not "0"; otherwise CRDC and DBCRD stay null and the card entries
        // carry no saved cards.
        if (getMerchantSettings().getSettingVault().equals("Y") && (avenueOrder.getCustomerId() != null && !avenueOrder.getCustomerId().equals("") && !avenueOrder.getCustomerId().equals("0"))) {
            CRDC = new ArrayList<>();
            DBCRD = new ArrayList<>();
            for (int i = 0; i < getVaultSettingList().size(); i++) {
                String customerPayType = getVaultSettingList().get(i).getCustomerPayOptType();
                // Vault entries of any other pay type are dropped.
                if (customerPayType.equals("OPTCRDC")) {
                    CRDC.add(getVaultSettingList().get(i));
                } else if (customerPayType.equals("OPTDBCRD")) {
                    DBCRD.add(getVaultSettingList().get(i));
                }
            }
        }


        if (ccPayOption.getOPTCRDC() != null) {
            if (ccPayOption.getOPTCRDC().size() > 0) {
                // The first detail supplies the group's type, description and display order, and
                // the whole list goes along as its sub-options.
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTCRDC().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTCRDC(), CRDC, null));
            }


        }

        if (ccPayOption.getOPTDBCRD() != null) {
            if (ccPayOption.getOPTDBCRD().size() > 0) {
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTDBCRD().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTDBCRD(), DBCRD, null));

            }

        }


        // With setting "SI", only the OPTCRDC and OPTDBCRD entries are kept. The early return also
        // skips the sort, so the list stays in insertion order, with OPTCRDC before OPTDBCRD.
        if (getMerchantSettings().getSettingVault().equals("SI")) {
            payOptionsModel = ccPayOptionsModels;
            return;
        }

        // The remaining groups (OPTCASHC, OPTNBK, OPTNEFT, OPTMOBP, OPTWLT, OPTUPI1, OPTIVRS)
        // follow the same pattern but carry no saved cards; a null or empty list adds nothing.
        if (ccPayOption.getOPTCASHC() != null) {
            if (ccPayOption.getOPTCASHC().size() > 0) {
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTCASHC().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTCASHC(), null, null));

            }

        }
        if (ccPayOption.getOPTNBK() != null) {
            if (ccPayOption.getOPTNBK().size() > 0) {
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTNBK().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTNBK(), null, null));

            }

        }
        if (ccPayOption.getOPTNEFT() != null) {
            if (ccPayOption.getOPTNEFT().size() > 0) {
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTNEFT().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTNEFT(), null, null));

            }

        }
        if (ccPayOption.getOPTMOBP() != null) {
            if (ccPayOption.getOPTMOBP().size() > 0) {
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTMOBP().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTMOBP(), null, null));

            }

        }
        if (ccPayOption.getOPTWLT() != null) {
            if (ccPayOption.getOPTWLT().size() > 0) {
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTWLT().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTWLT(), null, null));

            }

        }
        if (ccPayOption.getOPTUPI1() != null) {
            if (ccPayOption.getOPTUPI1().size() > 0) {
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTUPI1().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTUPI1(), null, null));

            }

        }
        if (ccPayOption.getOPTIVRS() != null) {
            if (ccPayOption.getOPTIVRS().size() > 0) {
                CCPayOptionDetail ccPayOptionDetail = ccPayOption.getOPTIVRS().get(0);
                ccPayOptionsModels.add(new CCPayOptionsModel(ccPayOptionDetail.getPayOptType(), ccPayOptionDetail.getPayOptDesc(), ccPayOptionDetail.getPayOptDispOrder(), ccPayOption.getOPTIVRS(), null, null));

            }

        }
        if (getEmiOptionsList() != null) {
            if (getEmiOptionsList().size() > 0) {
                // EMI has no detail entry, so its display order is one past the current count,
                // passed as a String: with five entries already added it gets "6". It carries the
                // EMI list instead of pay-option details.
                ccPayOptionsModels.add(new CCPayOptionsModel("OPTEMI", "EMI", String.valueOf(ccPayOptionsModels.size() + 1), null, null, getEmiOptionsList()));

            }

        }

        // Sorts by CCPayOptionsModel.comparator before publishing, so display order is decided
        // there rather than by insertion order.
        Collections.sort(ccPayOptionsModels, CCPayOptionsModel.comparator);
        payOptionsModel = ccPayOptionsModels;

    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransModel(CCTransModel transModel) {
        this.transModel = transModel;
    }

    public void setVaultSettingList(ArrayList<CCVaultSettingList> vaultSettingList) {
        this.vaultSettingList = vaultSettingList;
    }

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only vaultSettingList; the Parcel constructor must read the same fields in the same
     * order, so adding a field here means adding a matching read there.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.vaultSettingList);
    }

    public CCRootObject(Parcel in) {
        // Passes CCVaultSettingList's class loader so the list elements can be unmarshalled; all
        // other fields stay null or 0.
        this.vaultSettingList = in.readArrayList(CCVaultSettingList.class.getClassLoader());
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances through the
     * Parcel constructor and to size arrays of them.
     */
    public static final Parcelable.Creator<CCRootObject> CREATOR = new Parcelable.Creator<CCRootObject>() {
        public CCRootObject createFromParcel(Parcel source) {
            return new CCRootObject(source);
        }

        public CCRootObject[] newArray(int size) {
            return new CCRootObject[size];
        }
    };
}
