/*
 * Keeps the options screen's inputs in a ViewModel so they outlive configuration changes.
 * loadPaymentOptions stores the option list and the merchant settings, then builds the pay data
 * from the order's params together with the gateway tId. The gateway settings only grow, merged in
 * through updateFields, and several methods are aliases that return the same objects.
 */
package app.payment;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.zenrovex.indiasdk.AvenueOrder;
import com.zenrovex.indiasdk.model.CCMerchantSettings;
import com.zenrovex.indiasdk.model.CCPayDataModel;
import com.zenrovex.indiasdk.model.CCTransModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds what the options screen was opened with: the order (as pay data with the gateway's tId),
 * the merchant settings, the payment-option groups and the merged gateway settings.
 */
public class PaymentOptionsViewModel extends ViewModel {

    private ArrayList payOptions;
    private CCMerchantSettings merchantSettings;
    private CCPayDataModel payDataModel;
    /**
     * Starts empty, so getGatewaySettings never returns null; callers get this live map, not a
     * copy.
     */
    private HashMap<String, String> gatewaySettings = new HashMap<>();

    public void loadPaymentOptions(Context context, ArrayList payOptions, CCMerchantSettings merchantSettings,
                                   AvenueOrder avenueOrder, CCTransModel transModel) {
        this.payOptions = payOptions;
        this.merchantSettings = merchantSettings;
        payDataModel = new CCPayDataModel(avenueOrder.getParams());
        // With no transModel the tId is the empty string instead of null.
        payDataModel.setTId(transModel == null ? "" : transModel.getTId());
    }

    public void setOrderData(Context context, ArrayList payOptions, CCMerchantSettings merchantSettings,
                             AvenueOrder avenueOrder, CCTransModel transModel) {
        loadPaymentOptions(context, payOptions, merchantSettings, avenueOrder, transModel);
    }

    public ArrayList getPayOptions() {
        return payOptions;
    }

    public CCMerchantSettings getMerchantSettings() {
        return merchantSettings;
    }

    public CCPayDataModel getPayDataModel() {
        return payDataModel;
    }

    /**
     * getOrder and getOrderDetails return the same instance as getPayDataModel.
     */
    public CCPayDataModel getOrder() {
        return payDataModel;
    }

    public CCPayDataModel getOrderDetails() {
        return payDataModel;
    }

    public HashMap<String, String> getGatewaySettings() {
        return gatewaySettings;
    }

    public void updateFields(HashMap fields) {
        // For the same key a later value replaces the earlier one; nothing is ever removed.
        gatewaySettings.putAll(fields);
    }

    public void updateFromMap(HashMap fields) {
        updateFields(fields);
    }
}
