// Stand-in for the unserved Paytm All-in-One SDK (com.paytm.pgsdk), billing. The gateway can't
// be had, so every transaction answers unpaid: startTransaction reports a TXN_FAILURE response
// for the order to the callback (on the main thread, after the call returns). No payment page
// is opened.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {

    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setShowPaymentUrl(String showPaymentUrl) {
        // No payment page is shown by this stand-in.
    }

    public void startTransaction(Activity activity, int requestCode) {
        Bundle response = new Bundle();
        response.putString("ORDERID", order.orderId);
        response.putString("MID", order.mid);
        response.putString("TXNAMOUNT", order.amount);
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPCODE", "227");
        response.putString("RESPMSG", "Payment gateway not available: the transaction was not paid.");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
