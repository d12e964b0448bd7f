/*
 * Registered for the SMS Retriever broadcast, onReceive reads the status from the intent extras
 * and calls exactly one listener method for each broadcast it accepts. The listener must be set
 * before the broadcast arrives.
 */
package com.miverio.eatggy.utiles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever broadcast and hands the message text (or the timeout or error) to
 * its listener.
 */
public class SMSReceiver extends BroadcastReceiver {

    private OTPReceiveListener otpListener;

    public void setOTPListener(OTPReceiveListener otpListener) {
        this.otpListener = otpListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts of any other action, and all broadcasts while no listener is set, are dropped
        // without a callback.
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || otpListener == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null) {
            otpListener.onOTPReceivedError("No status in the SMS broadcast");
            return;
        }
        switch (status.getStatusCode()) {
            case CommonStatusCodes.SUCCESS:
                // The whole SMS text is passed on; pulling the code out of it is the listener's
                // job.
                otpListener.onOTPReceived(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
                break;
            case CommonStatusCodes.TIMEOUT:
                otpListener.onOTPTimeOut();
                break;
            // Any status other than success or timeout ends up here, with its status code in the
            // message.
            default:
                otpListener.onOTPReceivedError("SMS retrieval failed: " + status.getStatusCode());
                break;
        }
    }

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();

        void onOTPReceivedError(String error);
    }
}
