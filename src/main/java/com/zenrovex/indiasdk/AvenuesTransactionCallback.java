package com.zenrovex.indiasdk;

import android.os.Bundle;

/**
 * Implemented by the merchant's activity that calls AvenuesApplication.startTransaction; it
 * receives the outcome of the transaction.
 */
public interface AvenuesTransactionCallback {

    void onTransactionResponse(Bundle bundle);

    void onErrorOccurred(String message);

    void onCancelTransaction(String message);
}
