// Stand-in for the unserved Paytm All-in-One SDK (com.paytm.pgsdk), billing: the callbacks
// through which a transaction reports its outcome.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void onErrorProceed(String s);

    void clientAuthenticationFailed(String s);

    void someUIErrorOccurred(String s);

    void onErrorLoadingWebPage(int i, String s, String s1);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String s, Bundle bundle);
}
