/*
 * Shows a card form whose Pay button stays disabled until all three fields pass their format
 * checks, then reports the payment as not completed. onCreate and each field's after-text-change
 * callback call updateSubmit, so the button follows every edit. Pay, the back arrow and the system
 * back key all end in onBackPressed, which clears Utility.paymentsucsses and sets RESULT_CANCELED
 * before the screen closes.
 */
package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miverio.eatggy.R;
import com.miverio.eatggy.utiles.Utility;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

/**
 * Billing stand-in for the Paystack card gateway: the card form is filled and checked, and no
 * payment is made. It answers unpaid: Utility.paymentsucsses 0 and RESULT_CANCELED.
 */
public class PaystackActivity extends AppCompatActivity {

    @BindView(R.id.cardNumberEditText)
    EditText cardNumberEditText;
    @BindView(R.id.cardDateEditText)
    EditText cardDateEditText;
    @BindView(R.id.cardCVCEditText)
    EditText cardCVCEditText;
    @BindView(R.id.txt_submit)
    TextView txtSubmit;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paystack);
        ButterKnife.bind(this);
        imgBack.setOnClickListener(v -> onBackPressed());
        // Run once here so an empty form starts with Pay disabled, before any text-change callback
        // has fired.
        updateSubmit();
    }

    @OnTextChanged(value = R.id.cardNumberEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCardNumberTextChanged(Editable s) {
        updateSubmit();
    }

    @OnTextChanged(value = R.id.cardDateEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCardDateTextChanged(Editable s) {
        updateSubmit();
    }

    @OnTextChanged(value = R.id.cardCVCEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCardCVCTextChanged(Editable s) {
        updateSubmit();
    }

    /** Pay is enabled once the card number, the MM/YY expiry and the CVC are complete. */
    private void updateSubmit() {
        // Spaces are stripped first, so "4111 1111 1111 1111" counts as 16 digits and passes. The
        // expiry accepts "07/26" or "0726" but not "13/26". The CVC needs three or four digits.
        boolean complete = cardNumberEditText.getText().toString().replace(" ", "").matches("\\d{12,19}")
                && cardDateEditText.getText().toString().matches("(0[1-9]|1[0-2])/?\\d{2}")
                && cardCVCEditText.getText().toString().matches("\\d{3,4}");
        txtSubmit.setEnabled(complete);
        // Half opacity is the only visual sign of the disabled state.
        txtSubmit.setAlpha(complete ? 1f : 0.5f);
    }

    @OnClick(R.id.txt_submit)
    void onClick() {
        Toast.makeText(this, "Payment not completed", Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super closes the activity, so the caller's onResume reads
        // unpaid whichever way the user left.
        Utility.paymentsucsses = 0;
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
