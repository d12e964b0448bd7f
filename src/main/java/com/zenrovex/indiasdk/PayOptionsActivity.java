/*
 * Shows the payment screen. It reads the order, merchant settings, transaction details and payment
 * options from the launching intent and hands them to PaymentOptionsViewModel, then hosts
 * PaymentOptionsFragment. It also observes PaymentViewModel. A status model rebuilds the amount
 * breakup or updates the nested StatusFragment, or reports an error. Gateway settings flow back
 * into the options view model, and messages replace the breakup content. An abort response ends
 * the transaction. Back and the home arrow never close the screen directly; they open a confirm
 * dialog, and OK sends an abort request whose response reports a cancel through AvenuesApplication
 * and finishes. Theming comes from AvenuesApplication's static fields on each resume.
 */
package com.zenrovex.indiasdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;

import dialog.ProgressDialogFragment;

import app.payment.PaymentOptionsViewModel;
import app.payment.PaymentViewModel;

import status.StatusFragment;

import options.PaymentOptionsFragment;

import com.zenrovex.indiasdk.model.CCAbortTransResp;
import com.zenrovex.indiasdk.model.CCCTCModel;
import com.zenrovex.indiasdk.model.CCMerchantSettings;
import com.zenrovex.indiasdk.model.CCPayDataModel;
import com.zenrovex.indiasdk.model.CCTransModel;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;

public class PayOptionsActivity extends AppCompatActivity {

    /**
     * Built non-cancelable in init, so the user cannot dismiss it while it is shown.
     */
    private ProgressDialogFragment progressDialog;
    /**
     * Created once in init and reused for every back or home press.
     */
    private AlertDialog cancelDialog;

    /**
     * Both view models are obtained from this activity's ViewModelProvider, so they live as long
     * as the activity's view-model scope.
     */
    PaymentOptionsViewModel paymentViewModel;
    PaymentViewModel transactionViewModel;

    private RelativeLayout breakupLayout;
    private LinearLayout amountBreakupLayout;
    private ConstraintLayout contentLayout;
    private TextView amountText,orderIdText,breakupText;
    private ImageView arrowImage,merchantLogo,closeImage;
    private View bgLayer;

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;

    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Must run after setContentView, because every lookup reads the inflated pay-options layout.
     */
    private void init(){
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        contentLayout = findViewById(R.id.llContent);
        orderIdText = findViewById(R.id.txtOrderId);
        amountText = findViewById(R.id.txtAmount);
        merchantLogo = findViewById(R.id.imgMerchantLogo);
        amountBreakupLayout = findViewById(R.id.llAmountBreakup);
        breakupText = findViewById(R.id.txtBreakup);
        breakupLayout = findViewById(R.id.layoutBreakUp);
        arrowImage = findViewById(R.id.imgArrow);
        closeImage = findViewById(R.id.imgClose);
        bgLayer = findViewById(R.id.bgLayer);

        progressDialog = new ProgressDialogFragment();
        progressDialog.setCancelable(false);
        cancelDialog = createCancelDialog();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back does not finish the activity. It only opens the confirm
        // dialog, and a second press while the dialog is showing does nothing.
        if(cancelDialog != null && !cancelDialog.isShowing())
            cancelDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_avenues_activity_pay_options);

        init();

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Payment details");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order id and merchant logo below are read from this order without a further check,
        // so the intent must carry "orderDetails".
        AvenueOrder avenueOrder = getIntent().getParcelableExtra("orderDetails") != null
                 ? getIntent().getParcelableExtra("orderDetails"): null;

        CCMerchantSettings merchantSettings = null;
        CCTransModel transModel = null;
        // "trans_detail" is read only when "merchantSetting" is present; otherwise both stay null
        // when passed to loadPaymentOptions.
        if(getIntent().getParcelableExtra("merchantSetting") != null){

            merchantSettings = getIntent().getParcelableExtra("merchantSetting");
            transModel = getIntent().getParcelableExtra("trans_detail");
        }

        paymentViewModel = new ViewModelProvider(this).get(PaymentOptionsViewModel.class);
        transactionViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);

        if(getIntent().getParcelableArrayListExtra("paymentOption") != null) {
            ArrayList payment_option = getIntent().getParcelableArrayListExtra("paymentOption");
            paymentViewModel.loadPaymentOptions(getApplicationContext(), payment_option, merchantSettings, avenueOrder, transModel);
        }

        orderIdText.setText(getResources().getString(R.string.cc_avenues_string_order_id,avenueOrder.getOrderId()));
        // The logo name is resolved as a drawable in the host app's package, and an empty name is
        // used when none was given.
        int id = getResources().getIdentifier(avenueOrder.getMerchantLogo() == null ? "": avenueOrder.getMerchantLogo(), "drawable",getPackageName());
        merchantLogo.setImageResource(id);

        PaymentOptionsFragment fragment = PaymentOptionsFragment.newInstance();

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy in main_container.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commit();

        // Swallow touches on the background layer
        bgLayer.setOnTouchListener((v, event) -> true);

        arrowImage.setOnClickListener(this::onArrowClick);
        breakupText.setOnClickListener(this::toggleBreakup);
        closeImage.setOnClickListener(this::hideBreakup);

        // Observers are tied to this activity's lifecycle, so updates are delivered only while it
        // is at least started.
        transactionViewModel.getCctcModelLive().observe(this, this::onStatusResponse);
        transactionViewModel.getGatewaySettingsLive().observe(this,this::onFieldsChanged);
        transactionViewModel.getMessageLive().observe(this, this::showMessage);
        transactionViewModel.getAbortResponseLive().observe(this, this::onAbort);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        transactionViewModel.getCctcModelLive().removeObservers(this);
        transactionViewModel.getMessageLive().removeObservers(this);
        transactionViewModel.getAbortResponseLive().removeObservers(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through the same confirm dialog as the back key.
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void onArrowClick(View v){
        breakupText.performClick();
    }

    private void onStatusResponse(CCCTCModel model){
        // Status 0 carries an amount breakup, 1 only a status update, and 2 an error. Other values
        // are ignored. The order amount is parsed as a double, e.g. "100.50" gives 100.5, and a
        // non-numeric amount throws NumberFormatException.
        switch (model.getStatus()){
            case 0:
                breakupText.setVisibility(View.VISIBLE);
                amountBreakupLayout.removeAllViews();
                amountBreakupLayout.addView(transactionViewModel.buildAmountView(getApplicationContext(), model, Double.parseDouble(paymentViewModel.getOrder().getAmount())));
                amountText.setText(transactionViewModel.getNetAmountText());
                // falls through to update the status fragment
            case 1: {

                // The status fragment sits three levels deep: the activity's first fragment, then
                // its first child, then the child tagged "frag". get(0) relies on
                // PaymentOptionsFragment having been added in onCreate, or restored with the
                // activity. Nothing updates if there are no children or the tag is absent.
                if (this.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size() > 0) {
                    StatusFragment frag = (StatusFragment) this.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("frag");
                    if (frag != null) {
                        frag.updateStatus(model.getStatus(), model.getDescription());
                    }
                }
                break;
            }
            case 2:{
                AvenuesApplication.getCCInstance().handleError(model.getDescription());
                break;
            }
        }

    }

    /**
     * Copies the order's identifying fields into the abort request. The result comes back through
     * getAbortResponseLive and is handled by onAbort.
     */
    private void onConfirmCancel(DialogInterface dialog, int which) {
        CCPayDataModel dataModel = new CCPayDataModel();
        dataModel.setOrderId(paymentViewModel.getOrder().getOrderId());
        dataModel.setCurrency(paymentViewModel.getOrder().getCurrency());
        dataModel.setAmount(paymentViewModel.getOrder().getAmount());
        dataModel.setAccessCode(paymentViewModel.getOrder().getAccessCode());
        dataModel.setResponseHash(paymentViewModel.getOrder().getResponseHash());
        dataModel.setTId(paymentViewModel.getOrder().getTId());
        dataModel.setTrackingId("");
        transactionViewModel.abortTransaction(getApplicationContext(), dataModel);
    }

    private static void noOp(DialogInterface dialog, int which) {
    }

    AlertDialog createCancelDialog() {
        AlertDialog cancelDialog = new AlertDialog.Builder(this).create();
        cancelDialog.setMessage("Do you really want to cancel this transaction?");
        cancelDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", PayOptionsActivity::noOp);
        cancelDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", this::onConfirmCancel);
        return cancelDialog;
    }


    /**
     * Both branches keep translationY at 0, so only the alpha animates. Showing clears the
     * listener so that an earlier hide's onAnimationEnd cannot set the layout GONE after it fades
     * back in. The arrow turns 180 degrees on each toggle, so it points the other way in each
     * state.
     */
    private void toggleBreakup(View v){
        if(breakupLayout.getVisibility() == View.VISIBLE){
            breakupLayout.animate()
                    .translationY(0)
                    .alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            breakupLayout.setVisibility(View.GONE);
                        }
                    });
        } else {
            breakupLayout.setVisibility(View.VISIBLE);
            breakupLayout.setAlpha(0.0f);
            breakupLayout.animate()
                    .translationY(0)
                    .alpha(1.0f)
                    .setListener(null);
        }
        arrowImage.animate().rotationBy(180.0f).setDuration(200).start();
    }



    /**
     * Fades out and rotates the arrow without checking the current visibility, unlike
     * toggleBreakup.
     */
    private void hideBreakup(View v){
        arrowImage.animate().rotationBy(180.0f).setDuration(200).start();
        breakupLayout.animate()
                .translationY(0)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        breakupLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Any exception while theming, such as BG_DRAWABLE not resolving to a GradientDrawable or the
     * toolbar having no navigation icon, is reported through handleError and closes the screen.
     */
    private void applyTheme(){
        try{
            if(AvenuesApplication.BG_DRAWABLE != 0) {
                // mutate keeps the corner-radius change from altering other users of the same
                // drawable resource.
                GradientDrawable bgShape = (GradientDrawable) ContextCompat.getDrawable(contentLayout.getContext(),  AvenuesApplication.BG_DRAWABLE).mutate();
                bgShape.setCornerRadius(0.0f);
                getSupportActionBar().setBackgroundDrawable(bgShape);
                getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(contentLayout.getContext(),  AvenuesApplication.BG_DRAWABLE));
                collapsingToolbar.setBackground(ContextCompat.getDrawable(contentLayout.getContext(),  AvenuesApplication.BG_DRAWABLE));
                collapsingToolbar.setStatusBarScrim(ContextCompat.getDrawable(contentLayout.getContext(),  AvenuesApplication.BG_DRAWABLE));
                collapsingToolbar.setContentScrim(ContextCompat.getDrawable(contentLayout.getContext(),  AvenuesApplication.BG_DRAWABLE));
            } else {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(AvenuesApplication.COLOR_PRIMARY));
                collapsingToolbar.setBackgroundColor(AvenuesApplication.COLOR_PRIMARY);
                collapsingToolbar.setStatusBarScrimColor(AvenuesApplication.COLOR_PRIMARY);
                collapsingToolbar.setContentScrimColor(AvenuesApplication.COLOR_PRIMARY);
            }

            toolbar.setTitleTextColor(AvenuesApplication.COLOR_FONT);
            toolbar.getNavigationIcon().setColorFilter(AvenuesApplication.COLOR_FONT, PorterDuff.Mode.SRC_ATOP);
            amountText.setTextColor(AvenuesApplication.COLOR_FONT);
            orderIdText.setTextColor(AvenuesApplication.COLOR_FONT);
            breakupText.setTextColor(AvenuesApplication.COLOR_FONT);
            getResources().getDrawable(R.drawable.cc_avenues_border1).mutate().setColorFilter(AvenuesApplication.COLOR_FONT, PorterDuff.Mode.CLEAR);
            Drawable d = DrawableCompat.wrap(arrowImage.getDrawable());
            DrawableCompat.setTint(d, AvenuesApplication.COLOR_FONT);
        } catch (Exception e){
            AvenuesApplication.getCCInstance().handleError(e.getMessage());
            finish();
        }

    }

    /**
     * Null maps are skipped so that the options view model only ever receives real field sets.
     */
    private void onFieldsChanged(HashMap fields){
        if(fields != null)
            paymentViewModel.updateFields(fields);
    }

    /**
     * Replaces whatever breakup was shown with a single message view, and refreshes the amount
     * from the transaction view model.
     */
    private void showMessage(String message){
        breakupText.setVisibility(View.VISIBLE);
        amountBreakupLayout.removeAllViews();
        amountBreakupLayout.addView(transactionViewModel.buildMessageView(getApplicationContext(),message));
        amountText.setText(transactionViewModel.getNetAmountText());
    }

    /**
     * handleCancel fires only if a callback is still registered, so a second abort after reset
     * reaches no one; the screen still finishes.
     */
    private void onAbort(CCAbortTransResp response){

        AvenuesApplication.getCCInstance().handleCancel(response.getMessage());
        finish();
    }


}
