/*
 * Hosts the checkout screen: it reads the order, merchant settings, transaction details and
 * payment options from the launching intent, passes them to PaymentOptionsViewModel, fills the
 * collapsing header and places PaymentOptionsFragment in the main container. PaymentViewModel
 * drives the rest through LiveData: status updates fill the amount breakup and forward the status
 * to any fragment tagged "frag", while an abort response ends the screen. Cancelling runs back or
 * the toolbar up arrow through a confirm dialog, whose OK button asks PaymentViewModel to abort;
 * the abort response then closes the activity. Theme colours are reapplied on every resume.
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
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import dialog.ProgressDialogFragment;

import options.PaymentOptionsFragment;

import com.zenrovex.indiasdk.model.CCAbortTransResp;
import com.zenrovex.indiasdk.model.CCCTCModel;
import com.zenrovex.indiasdk.model.CCMerchantSettings;
import com.zenrovex.indiasdk.model.CCPayDataModel;
import com.zenrovex.indiasdk.model.CCTransModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import status.StatusFragment;

import app.payment.PaymentOptionsViewModel;
import app.payment.PaymentViewModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PayOptionsListViewActivity extends AppCompatActivity {

    private LinearLayout amountBreakupLayout;
    private Toolbar toolbar;
    private TextView orderIdText;
    private TextView amountText;
    private TextView breakupText;
    private ConstraintLayout contentLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout breakupLayout;
    private ImageView breakupArrow;
    private ImageView closeButton;
    private View backgroundLayer;
    private ImageView merchantLogo;
    private AlertDialog cancelDialog;
    private ProgressDialogFragment loadingDialog;
    /**
     * Holds the order details that the header, the amount parsing and the cancel payload read
     * back.
     */
    PaymentOptionsViewModel paymentViewModel;
    /**
     * Source of the LiveData streams observed in onCreate, and the path for the abort request.
     */
    PaymentViewModel transactionViewModel;


    /**
     * Must run after setContentView, because each lookup searches the inflated layout; it also
     * builds the cancel dialog once so later back presses reuse it.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        contentLayout = findViewById(R.id.llContent);
        orderIdText = findViewById(R.id.txtOrderId);
        amountText = findViewById(R.id.txtAmount);
        amountBreakupLayout = findViewById(R.id.llAmountBreakup);
        breakupText = findViewById(R.id.txtBreakup);
        merchantLogo = findViewById(R.id.imgMerchantLogo);
        breakupLayout = findViewById(R.id.layoutBreakUp);
        breakupArrow = findViewById(R.id.imgArrow);
        closeButton = findViewById(R.id.imgClose);
        backgroundLayer = findViewById(R.id.bgLayer);
        loadingDialog = new ProgressDialogFragment();
        // The progress dialog cannot be dismissed by back or an outside tap.
        loadingDialog.setCancelable(false);
        cancelDialog = createCancelDialog();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Fragments pushed on the back stack are popped first; only at the root does back ask
        // whether to cancel the transaction.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            // The isShowing check stops a second back press from showing the dialog again while it
            // is already open.
            if (cancelDialog != null && !cancelDialog.isShowing())
                cancelDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_avenues_activity_pay_options2);

        init();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AvenueOrder avenueOrder;
        CCMerchantSettings merchantSettings;
        ArrayList cards;
        CCTransModel transModel;

        // Each extra falls back to null when absent; transModel is read only when merchant
        // settings are present.
        if (getIntent().getParcelableExtra("orderDetails") != null)
            avenueOrder = getIntent().getParcelableExtra("orderDetails");
        else
            avenueOrder = null;

        if (getIntent().getParcelableExtra("merchantSetting") != null) {
            merchantSettings = getIntent().getParcelableExtra("merchantSetting");
            transModel = getIntent().getParcelableExtra("trans_detail");
        } else {
            merchantSettings = null;
            transModel = null;
        }

        // Both view models are scoped to this activity, so they survive rotation and keep their
        // LiveData values.
        paymentViewModel = new ViewModelProvider(this).get(PaymentOptionsViewModel.class);
        transactionViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);

        if (getIntent().getParcelableArrayListExtra("paymentOption") != null) {
            cards = getIntent().getParcelableArrayListExtra("paymentOption");
            paymentViewModel.setOrderData(getApplicationContext(), cards, merchantSettings, avenueOrder, transModel);
        } else {
            cards = null;
        }
        amountText.setText(getResources().getString(R.string.cc_avenues_rs) + " " + avenueOrder.getAmount());
        orderIdText.setText("Order ID:\t\t" + avenueOrder.getOrderId());

        // getIdentifier returns 0 when no drawable has that name, and a null logo name is looked
        // up as an empty name; setImageResource(0) then leaves the logo empty.
        int resource = getResources().getIdentifier(avenueOrder.getMerchantLogo() == null ? "" : avenueOrder.getMerchantLogo(), "drawable", getPackageName());

        merchantLogo.setImageResource(resource);

        PaymentOptionsFragment fragment = PaymentOptionsFragment.newInstance(avenueOrder, merchantSettings, cards);
        // After recreation the fragment manager restores the existing fragment, so it is added
        // only on a first launch to avoid a duplicate.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commit();

        // Swallow touches so they don't reach the views behind the overlay
        backgroundLayer.setOnTouchListener((view, motionEvent) -> true);

        // The arrow delegates to the breakup label so both share one toggle.
        breakupArrow.setOnClickListener(view -> {
            breakupText.performClick();
        });

        breakupText.setOnClickListener(view -> {
            // Hiding fades to alpha 0 and sets GONE only when the fade ends; translationY(0)
            // leaves the position unchanged.
            if (breakupLayout.getVisibility() == View.VISIBLE) {
                breakupLayout.animate().translationY(0).alpha(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        breakupLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                // Showing starts from alpha 0 and clears the listener, so a hide listener left
                // from an earlier fade cannot set GONE after this fade-in.
                breakupLayout.setVisibility(View.VISIBLE);
                breakupLayout.setAlpha(0);
                breakupLayout.animate().translationY(0).alpha(1).setListener(null);
            }
            // Every toggle turns the arrow by a further 180 degrees, so its direction follows the
            // open or closed state.
            breakupArrow.animate().rotationBy(180).setDuration(200).start();
        });

        closeButton.setOnClickListener(view -> {
            // Closes the breakup the same way as the toggle does, including the arrow turn.
            breakupArrow.animate().rotationBy(180).setDuration(200).start();
            breakupLayout.animate().translationY(0).alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    breakupLayout.setVisibility(View.GONE);
                }
            });
        });

        transactionViewModel.getCctcModelLive().observe(this, new Observer<CCCTCModel>() {
            @Override
            public void onChanged(CCCTCModel model) {
                // Status 0 has no break, so it runs on into case 1: after redrawing the breakup it
                // also reaches the status fragment below. Status 2 reports the description as an
                // error and stops, and any other status is ignored.
                switch (model.getStatus()) {
                    case 0:
                        breakupText.setVisibility(View.VISIBLE);
                        amountBreakupLayout.removeAllViews();
                        // The order amount string is parsed as a double, e.g. "250.75" becomes
                        // 250.75; the header then shows the net amount text from the view model.
                        amountBreakupLayout.addView(transactionViewModel.buildAmountView(getApplicationContext(), model, Double.parseDouble(paymentViewModel.getOrderDetails().getAmount())));
                        amountText.setText(transactionViewModel.getNetAmountText());
                    case 1:
                        break;
                    case 2:
                        AvenuesApplication.getCCInstance().handleError(model.getDescription());
                        return;
                    default:
                        return;
                }

                // The status fragment is notified only if one tagged "frag" is currently attached.
                StatusFragment statusFragment = (StatusFragment) getSupportFragmentManager().findFragmentByTag("frag");
                if (statusFragment != null) {
                    statusFragment.onStatusChanged(model.getStatus(), model.getDescription());
                }
            }
        });

        transactionViewModel.getGatewaySettingsLive().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(HashMap map) {
               // A null map is skipped, so only real settings reach the payment options model.
               if (map!=null) paymentViewModel.updateFromMap(map);
            }
        });

        // A message replaces the breakup contents with a message view and refreshes the amount.
        transactionViewModel.getMessageLive().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                breakupText.setVisibility(View.VISIBLE);
                amountBreakupLayout.removeAllViews();
                amountBreakupLayout.addView(transactionViewModel.buildMessageView(getApplicationContext(), s));
                amountText.setText(transactionViewModel.getNetAmountText());
            }
        });

        // An abort result, which follows OK in the cancel dialog, closes the screen.
        transactionViewModel.getAbortResponseLive().observe(this, ccAbortTransResp -> onAbortResponse(ccAbortTransResp));

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Observers were registered with this activity as owner, so they are removed here by
        // owner.
        transactionViewModel.getCctcModelLive().removeObservers(this);
        transactionViewModel.getMessageLive().removeObservers(this);
        transactionViewModel.getAbortResponseLive().removeObservers(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow follows the back path: it pops a fragment or asks to cancel.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The theme is applied on each resume, so colours set in AvenuesApplication while the
        // screen is hidden show when it returns.
        applyTheme();
    }

    private void onAbortResponse(CCAbortTransResp resp) {
        // The cancel message is passed to the SDK instance before the activity finishes.
        AvenuesApplication.getCCInstance().handleCancel(resp.getMessage());
        finish();
    }

    AlertDialog createCancelDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("Do you really want to cancel this transaction?");
        // The negative button's listener does nothing; pressing it only closes the dialog, and the
        // transaction goes on.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", PayOptionsListViewActivity::onCancelDialogClick);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", this::cancelTransaction);
        return dialog;
    }

    private void cancelTransaction(DialogInterface dialogInterface, int i) {
        // Builds the abort request from the stored order details with an empty tracking id; the
        // reply arrives through the abort LiveData observed in onCreate.
        CCPayDataModel model = new CCPayDataModel();
        model.setOrderId(paymentViewModel.getOrderDetails().getOrderId());
        model.setCurrency(paymentViewModel.getOrderDetails().getCurrency());
        model.setAmount(paymentViewModel.getOrderDetails().getAmount());
        model.setAccessCode(paymentViewModel.getOrderDetails().getAccessCode());
        model.setResponseHash(paymentViewModel.getOrderDetails().getResponseHash());
        model.setTId(paymentViewModel.getOrderDetails().getTId());
        model.setTrackingId("");
        transactionViewModel.abortTransaction(getApplicationContext(), model);
    }

    private static void onCancelDialogClick(DialogInterface dialog, int which) {

    }

    private void applyTheme() {
        try {
            // A non-zero BG_DRAWABLE selects a gradient background; otherwise the action bar and
            // collapsing toolbar use the flat primary colour.
            if (AvenuesApplication.BG_DRAWABLE != 0) {
                // mutate() gives this screen its own copy, so zeroing the corner radius does not
                // change other users of the same resource. The action bar and the content each get
                // their own instance of that copy.
                GradientDrawable gradient = (GradientDrawable) ContextCompat.getDrawable(contentLayout.getContext(), AvenuesApplication.BG_DRAWABLE).mutate();
                // The cast assumes the resource is a GradientDrawable; any other type throws, and
                // the catch below reports it and closes the screen.
                gradient.setCornerRadius(0);

                getSupportActionBar().setBackgroundDrawable(gradient);
                // A new drawable from the constant state gives the content its own instance with
                // the zero radius, instead of sharing the action bar's.
                contentLayout.setBackground(gradient.getConstantState().newDrawable());
            } else {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(AvenuesApplication.COLOR_PRIMARY));
                collapsingToolbar.setBackgroundColor(AvenuesApplication.COLOR_PRIMARY);
                // The scrims get the same colour, so the bar keeps one colour while it collapses.
                collapsingToolbar.setStatusBarScrimColor(AvenuesApplication.COLOR_PRIMARY);
                collapsingToolbar.setContentScrimColor(AvenuesApplication.COLOR_PRIMARY);
            }


            toolbar.setTitleTextColor(AvenuesApplication.COLOR_FONT);
            // getNavigationIcon is expected to return the up arrow set by
            // setDisplayHomeAsUpEnabled in onCreate; SRC_ATOP recolours it to the font colour.
            toolbar.getNavigationIcon().setColorFilter(AvenuesApplication.COLOR_FONT, PorterDuff.Mode.SRC_ATOP);

            // The arrow is tinted to match the header text colour.
            Drawable drawable = DrawableCompat.wrap(breakupArrow.getDrawable());
            DrawableCompat.setTint(drawable, AvenuesApplication.COLOR_FONT);
            amountText.setTextColor(AvenuesApplication.COLOR_FONT);
            orderIdText.setTextColor(AvenuesApplication.COLOR_FONT);
            breakupText.setTextColor(AvenuesApplication.COLOR_FONT);

        } catch (Exception ex) {
            // Any failure while theming is reported with its message and the activity finishes
            // instead of showing a partly themed screen.
            AvenuesApplication.getCCInstance().handleError(ex.getMessage());
            finish();
        }
    }
}
