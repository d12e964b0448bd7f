package com.miverio.eatggy.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miverio.eatggy.utiles.Utility;

/**
 * Billing stand-in for the Razorpay gateway, which the cart opens by the payment method's name: no
 * gateway is reached and no money moves. It answers unpaid at once: Utility.paymentsucsses 0,
 * which the carts' onResume read as not paid, and RESULT_CANCELED.
 */
public class RazerpayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.paymentsucsses = 0;
        Toast.makeText(this, "Razorpay payment not completed", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
