/*
 * Holds the payment screen's state as LiveData and fills it from asynchronous requests made
 * through TransactionVerifier. startPayment stores the context and then, depending on merchant
 * settings and the gateway id, requests the charge-to-customer breakdown and the gateway settings,
 * publishing each result to its own LiveData. buildAmountView turns a CCCTCModel into the amount
 * and total rows, and as a side effect stores the formatted net amount for getNetAmountText.
 * abortTransaction makes no request and only publishes a fixed abort response.
 */
package app.payment;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenrovex.indiasdk.AvenuesApplication;
import com.zenrovex.indiasdk.R;
import com.zenrovex.indiasdk.model.CCAbortTransResp;
import com.zenrovex.indiasdk.model.CCCTCModel;
import com.zenrovex.indiasdk.model.CCGatewaySettings;
import com.zenrovex.indiasdk.model.CCPayDataModel;

import api.TransactionVerifier;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PaymentViewModel extends ViewModel {

    /**
     * Seeded with an empty model by the constructor and reset to an empty model on request
     * failure, so observers always receive a non-null model from this class.
     */
    private MutableLiveData<CCCTCModel> cctcModelLive;
    private MutableLiveData<CCAbortTransResp> abortResponseLive;
    private MutableLiveData<String> messageLive;
    /**
     * Carries a map from gateway URL to setting value, or null when no settings apply.
     */
    private MutableLiveData<HashMap> gatewaySettingsLive;
    /**
     * Stays null until buildAmountView first runs, and afterwards reflects the model from the most
     * recent call.
     */
    private String netAmountText;

    /**
     * Assigned only in startPayment, and both request methods read it, so they depend on
     * startPayment having stored it first.
     */
    private Context appContext;

    public PaymentViewModel() {
        cctcModelLive = new MutableLiveData<>();
        abortResponseLive = new MutableLiveData<>();
        messageLive = new MutableLiveData<>();
        gatewaySettingsLive = new MutableLiveData<>();

        setCctcModel(new CCCTCModel());
    }

    public void setCctcModel(CCCTCModel cctcModel){
        // LiveData.setValue must be called on the main thread, so this and the other setters need
        // to be invoked from there.
        cctcModelLive.setValue(cctcModel);
    }

    public MutableLiveData<CCCTCModel> getCctcModelLive() {
        return cctcModelLive;
    }

    public MutableLiveData<String> getMessageLive() {
        return messageLive;
    }
    public MutableLiveData<HashMap> getGatewaySettingsLive() {
        return gatewaySettingsLive;
    }

    public String getNetAmountText() {
        return netAmountText;
    }

    @Override
    protected void onCleared(){
        super.onCleared();
    }

    public MutableLiveData<CCAbortTransResp> getAbortResponseLive() {
        return abortResponseLive;
    }

    public void setAbortResponse(CCAbortTransResp abortResponse){
        abortResponseLive.setValue(abortResponse);
    }

    public void setGatewaySettings(HashMap gatewaySettings){
        gatewaySettingsLive.setValue(gatewaySettings);
    }

    /**
     * Requests the fee breakdown unless fees are charged to the merchant,
     * and loads the gateway settings when a gateway id is given.
     */
    public void startPayment(Context context, CCPayDataModel payDataModel, PaymentOptionsViewModel paymentOptionsViewModel,
        String gtwId){

        appContext = context;

        // The fee breakdown is requested only when settingFeeCharged is set and is not "merchant":
        // a null value skips it, "merchant" skips it, and any other value sends it. When skipped,
        // cctcModelLive keeps its current value. getMerchantSettings() must be non-null here.
        if(paymentOptionsViewModel.getMerchantSettings().getSettingFeeCharged()!=null && !paymentOptionsViewModel.getMerchantSettings().getSettingFeeCharged().equals("merchant")) {
            submitPaymentRequest(payDataModel, paymentOptionsViewModel);
        }

        // Runs independently of the fee request above, so the two results can arrive in either
        // order.
        if(gtwId != null && !gtwId.equals("")) {
            loadGatewaySettings(paymentOptionsViewModel, gtwId);
        }
    }

    /**
     * Get TC model {@link CCCTCModel} from API.
     */
    private void submitPaymentRequest(CCPayDataModel payDataModel, PaymentOptionsViewModel paymentOptionsViewModel){

        HashMap<String, String> params = new HashMap<>();
        params.put("paymentOption", payDataModel.getPaymentOption());
        params.put("cardName", payDataModel.getCardName());
        params.put("cardType", payDataModel.getCardType());
        // A null card number is sent as "", while the other values are put as they are and may be
        // null, which HashMap allows.
        params.put("cardNumber", payDataModel.getCardNumber()==null?"":payDataModel.getCardNumber());
        params.put("settingSeamlessIntegration", paymentOptionsViewModel.getMerchantSettings().getSettingSeamlessIntegration());
        params.put("orderId", paymentOptionsViewModel.getPayDataModel().getOrderId());
        params.put("tId", paymentOptionsViewModel.getPayDataModel().getTId());
        params.put("amount", paymentOptionsViewModel.getPayDataModel().getAmount());
        params.put("currency", paymentOptionsViewModel.getPayDataModel().getCurrency());
        params.put("accessCode", paymentOptionsViewModel.getPayDataModel().getAccessCode());
        params.put("settingFeeCharged", paymentOptionsViewModel.getMerchantSettings().getSettingFeeCharged());
        // The request hash sent here comes from the pay data model's response hash.
        params.put("request_hash", paymentOptionsViewModel.getPayDataModel().getResponseHash());
        params.put("customerToken", payDataModel.getCustomerToken());

        TransactionVerifier.getInstance(appContext).fetchChargeToCustomer(params)
            .subscribe(new DisposableSingleObserver<CCCTCModel>() {
                @Override
                public void onSuccess(CCCTCModel cctcModel) {
                    setCctcModel(cctcModel);
                }

                @Override
                public void onError(Throwable e) {
                    // Publishing an empty model on failure still notifies observers.
                    // buildAmountView then falls back to its grossAmount argument wherever the
                    // model's amounts are zero.
                    setCctcModel(new CCCTCModel());
                }
            });
    }

    /**
     * Builds the abort request parameters; the abort itself is reported locally.
     */
    public void abortTransaction(Context context, CCPayDataModel cAvenuesModel){

        HashMap params = new HashMap<>();
        params.put("orderId", cAvenuesModel.getOrderId());
        params.put("tId", cAvenuesModel.getTId());
        params.put("amount", cAvenuesModel.getAmount());
        params.put("currency", cAvenuesModel.getCurrency());
        params.put("accessCode", cAvenuesModel.getAccessCode());
        params.put("request_hash", cAvenuesModel.getResponseHash());
        params.put("trackingId", cAvenuesModel.getTrackingId());

        // The message is fixed and is set without sending the params built above, so observers
        // always see the same response.
        CCAbortTransResp abortResponse = new CCAbortTransResp();
        abortResponse.setMessage("Transaction successfully aborted");
        setAbortResponse(abortResponse);
    }

    /**
     * Loads the gateway settings for the given gateway id and publishes them as a map
     * from gateway url to value, or null when none are available.
     */
    private void loadGatewaySettings(PaymentOptionsViewModel paymentOptionsViewModel, String gtwId){

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", paymentOptionsViewModel.getPayDataModel().getOrderId());
        params.put("tId", paymentOptionsViewModel.getPayDataModel().getTId());
        params.put("amount", paymentOptionsViewModel.getPayDataModel().getAmount());
        params.put("currency", paymentOptionsViewModel.getPayDataModel().getCurrency());
        params.put("accessCode",paymentOptionsViewModel.getPayDataModel().getAccessCode());
        params.put("request_hash",paymentOptionsViewModel.getPayDataModel().getResponseHash());
        params.put("gtwId", gtwId);

        TransactionVerifier.getInstance(appContext).fetchGatewaySettings(params)
            .subscribe(new DisposableObserver<CCGatewaySettings>() {
                @Override
                public void onNext(CCGatewaySettings gatewaySettings) {
                    // Status 0 with a non-empty list publishes a map, status 0 with a null or
                    // empty list publishes null, and status 1 or 2 publishes null. Any other
                    // status publishes nothing, leaving the previous value in place.
                    switch(gatewaySettings.getStatus()){
                        case 0:
                            if (gatewaySettings.getGatewaySetting()!=null && gatewaySettings.getGatewaySetting().size() > 0) {
                                HashMap<String, Object> gatewaySettingMap = new HashMap<>();
                                ArrayList<CCGatewaySettings.GatewaySetting> setting =  gatewaySettings.getGatewaySetting();
                                for (int i = 0; i < setting.size(); i++) {
                                    // Entries with the same gateway URL overwrite one another, so
                                    // for two settings with URL u and values a then b the map ends
                                    // as {u: b}.
                                    gatewaySettingMap.put(setting.get(i).getGtwUrl(), setting.get(i).getValue());
                                }
                                setGatewaySettings(gatewaySettingMap);
                            }else{
                                setGatewaySettings(null);
                            }
                            break;
                        case 1:
                        case 2:
                            setGatewaySettings(null);
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Builds the amount breakdown view with the total.
     */
    public LinearLayout buildAmountView(Context context, CCCTCModel cctcModel, double grossAmount){
        // The currency prefix comes from a string resource and is put before every amount in this
        // view.
        String rs = context.getResources().getString(R.string.cc_avenues_rs);
        LinearLayout parentView = new LinearLayout(context);
        parentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentView.setLayoutParams(params);

        LinearLayout netRow = new LinearLayout(context);
        netRow.setOrientation(LinearLayout.HORIZONTAL);
        netRow.setLayoutParams(params);
        String lblText = "Order amount: ";
        // A zero gross amount in the model falls back to the argument. For example, getGrossAmt()
        // of 0 with grossAmount 150.5 gives the prefix followed by "150.50", with the decimal
        // separator following the default locale.
        String valText = rs+" "+String.format(Locale.getDefault(),"%.2f",
                new BigDecimal(cctcModel.getGrossAmt() ==0 ? grossAmount:cctcModel.getGrossAmt()).doubleValue());

        // Fee and tax lines are added only when nonzero, and each adds a "<br>" to both the label
        // and value strings so that the two columns stay aligned line for line once Html.fromHtml
        // renders them.
        if(cctcModel.getTransactionFee()!=0){
            lblText += "<br>Convenience fee: ";
            valText += "<br>"+rs+" "+String.format(Locale.getDefault(),"%.2f",
                    new BigDecimal(cctcModel.getTransactionFee()).doubleValue());
        }
        if(cctcModel.getServiceTax()!=0){
            lblText += "<br>Service tax: ";
            valText += "<br>"+rs+" "+String.format(Locale.getDefault(),"%.2f",
                    new BigDecimal(cctcModel.getServiceTax()).doubleValue());
        }

        TextView netLabel = new TextView(context);
        netLabel.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        // The equal 1.0f weights split the row width evenly between label and value.
        // TableLayout.LayoutParams extends LinearLayout.LayoutParams, so the weight applies inside
        // the LinearLayout row.
        TableLayout.LayoutParams netLabelParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        netLabel.setLayoutParams(netLabelParams);
        netLabel.setLineSpacing(2f, 1.4f);
        netLabel.setTextColor(context.getResources().getColor(R.color.cc_avenues_text_color_light));

        TextView netValue = new TextView(context);
        netValue.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        TableLayout.LayoutParams netValueParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        netValue.setLayoutParams(netValueParams);
        netValue.setGravity(Gravity.RIGHT);
        netValue.setLineSpacing(2f, 1.4f);
        netValue.setTextColor(context.getResources().getColor(R.color.cc_avenues_text_color_light));

        netLabel.setText(Html.fromHtml(lblText));
        netValue.setText(Html.fromHtml(valText));

        netRow.removeAllViews();
        netRow.addView(netLabel);
        netRow.addView(netValue);

        LinearLayout totalRow = new LinearLayout(context);
        totalRow.setOrientation(LinearLayout.HORIZONTAL);
        totalRow.setLayoutParams(params);

        TextView totalLabel = new TextView(context);
        totalLabel.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        TableLayout.LayoutParams totalLabelParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        totalLabel.setLayoutParams(totalLabelParams);
        totalLabel.setTextColor(context.getResources().getColor(R.color.cc_avenues_text_color_light));

        TextView totalValue = new TextView(context);
        totalValue.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
        TableLayout.LayoutParams totalValueParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        totalValue.setLayoutParams(totalValueParams);
        totalValue.setGravity(Gravity.RIGHT);
        totalValue.setTextColor(context.getResources().getColor(R.color.cc_avenues_text_color_light));

        // The total uses the net amount with the same zero-to-grossAmount fallback, wrapped in
        // bold tags.
        String tVal = "<b>"+rs+" "+String.format(Locale.getDefault(),"%.2f",
                new BigDecimal(cctcModel.getNetAmt() ==0 ? grossAmount:cctcModel.getNetAmt()).doubleValue())+"</b>";

        totalLabel.setText(Html.fromHtml("<b>Total: </b>"));
        totalValue.setText(Html.fromHtml(tVal));

        totalRow.removeAllViews();
        totalRow.addView(totalLabel);
        totalRow.addView(totalValue);

        TextView separator = new TextView(context);
        TableLayout.LayoutParams separatorParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        separator.setLayoutParams(separatorParams);
        // Single-line display cuts the long dash string at the view's width instead of wrapping
        // it.
        separator.setSingleLine(true);
        separator.setTextColor(context.getResources().getColor(R.color.cc_avenues_light_gray));
        separator.setText(Html.fromHtml("-------------------------------------------------------------------------------------------------------------------------"));

        parentView.addView(netRow);
        parentView.addView(separator);
        parentView.addView(totalRow);

        // The notice is added only when feesChargeTo is "surchrg" or "merchant" and the message is
        // non-empty. Both getters must return non-null values, because equals is called on their
        // results.
        if(cctcModel.getFeesChargeTo().equals("surchrg") || cctcModel.getFeesChargeTo().equals("merchant")){
            if(!cctcModel.getMessage().equals("")){
                TextView noticeText = new TextView(context);
                noticeText.setTextSize(14);
                noticeText.setTextColor(context.getResources().getColor(R.color.cc_avenues_text_color_light));
                noticeText.setText(Html.fromHtml("\n** "+cctcModel.getMessage()));
                parentView.addView(noticeText);
            }
        }

        // This is the same text as the bold total but without tags, kept for later retrieval
        // through getNetAmountText.
        netAmountText = rs+" "+String.format(Locale.getDefault(),"%.2f",
                new BigDecimal(cctcModel.getNetAmt() ==0?grossAmount:cctcModel.getNetAmt()).doubleValue());

        return parentView;
    }

    /**
     * For create UI message
     */
    public LinearLayout buildMessageView(Context context, String message){
        LinearLayout parentView = new LinearLayout(context);
        parentView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixel values, so the 16 margin is not scaled for screen density.
        params.setMargins(16, 16, 16, 16);
        parentView.setLayoutParams(params);

        TextView label = new TextView(context);
        label.setTextAppearance(context, android.R.style.TextAppearance_Material_Subhead);
        TableLayout.LayoutParams labelParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        label.setLayoutParams(labelParams);
        label.setTextColor(AvenuesApplication.COLOR_FONT);
        // The message is parsed as HTML, so tags inside it are rendered rather than shown as text.
        label.setText(Html.fromHtml(message));

        parentView.removeAllViews();
        parentView.addView(label);

        return parentView;
    }
}
