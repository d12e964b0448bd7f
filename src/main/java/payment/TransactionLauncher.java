/*
 * Starts a payment from an order. The constructor first points EndpointConfig at the order's
 * environment, then requests the merchant settings and the payment options with the same order
 * params and merges the two replies into the options object. If the merged reply has a nonzero
 * status, its description goes to the application's transaction callback as an error; otherwise
 * the given activity class is started with the order, settings, transaction details and options
 * list as extras. Errors from the requests reach the same callback.
 */
package payment;

import android.content.Context;
import android.content.Intent;

import com.zenrovex.indiasdk.AvenueOrder;
import com.zenrovex.indiasdk.AvenuesApplication;
import com.zenrovex.indiasdk.model.CCRootObject;

import java.util.HashMap;

import api.TransactionVerifier;
import app.payment.EndpointConfig;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Starts a transaction: selects the order's environment, fetches the merchant settings and the
 * payment options, then opens the options screen with them.
 */
public class TransactionLauncher {

    /**
     * Holds the one subscription made in the constructor; clear() disposes it, after which neither
     * the activity start nor the error callback can run.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public TransactionLauncher(Context context, Class<?> activityClass, AvenueOrder avenueOrder) {
        EndpointConfig.setEnvironment(avenueOrder.getPaymentEnviroment());

        HashMap<String, String> params = avenueOrder.getParams();
        TransactionVerifier verifier = TransactionVerifier.getInstance(context);
        // zip waits for one reply from each request before combining; an error from either skips
        // the combiner and reaches onError.
        disposables.add(Observable.zip(verifier.fetchMerchantSettings(params), verifier.fetchPaymentOptions(params),
                (settings, options) -> {
                    // The options reply brings the groups, the settings reply the rest.
                    options.setMerchantSettings(settings.getMerchantSettings());
                    options.setTransModel(settings.getTransModel());
                    // A failure in the settings reply wins: settings status 3 with its description
                    // replaces whatever the options reply said, while status 0 leaves the options'
                    // own status and description in place.
                    if (settings.getStatus() != 0) {
                        options.setStatus(settings.getStatus());
                        options.setDescription(settings.getDescription());
                    }
                    return options;
                })
                .subscribeWith(new DisposableObserver<CCRootObject>() {
                    @Override
                    public void onNext(CCRootObject rootObject) {
                        if (rootObject.getStatus() != 0) {
                            reportError(rootObject.getDescription());
                            return;
                        }
                        rootObject.setPayOptionsModel(avenueOrder);
                        Intent intent = new Intent(context, activityClass);
                        intent.putExtra("orderDetails", avenueOrder);
                        intent.putExtra("merchantSetting", rootObject.getMerchantSettings());
                        intent.putExtra("trans_detail", rootObject.getTransModel());
                        intent.putParcelableArrayListExtra("paymentOption", rootObject.getPayOptionsModel());
                        context.startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        reportError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void reportError(String message) {
        if (AvenuesApplication.getCCInstance().getTransactionCallback() != null) {
            AvenuesApplication.getCCInstance().getTransactionCallback().onErrorOccurred(message);
        }
    }

    public void clear() {
        disposables.clear();
    }
}
