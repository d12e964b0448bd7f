/*
 * Sends form-encoded POST requests to the gateway's endpoints and turns each JSON reply into a
 * model object, wrapped as an RxJava stream. One shared instance holds the OkHttpClient and Gson
 * that every call uses; it is built lazily under the class lock and dropped by reset. The public
 * fetch methods only choose the URL and the reply type and pass both to request, which defers the
 * blocking post until someone subscribes. fetchChargeToCustomer alone narrows its stream to a
 * Single.
 */
package api;

import android.content.Context;

import com.google.gson.Gson;
import com.zenrovex.indiasdk.model.CCCTCModel;
import com.zenrovex.indiasdk.model.CCGatewaySettings;
import com.zenrovex.indiasdk.model.CCRootObject;
import com.zenrovex.indiasdk.model.CCTxnVerificationModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.payment.EndpointConfig;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's client of the gateway's REST calls (EndpointConfig's urls). Each request is a form
 * POST answered by JSON; it runs on the io scheduler and is delivered on the main thread.
 */
public class TransactionVerifier {

    /**
     * Null until the first getInstance and again after reset; the Context arguments are never
     * stored.
     */
    private static TransactionVerifier instance;

    /**
     * One client serves all calls, so OkHttp can reuse its connection pool and threads across
     * requests.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    private TransactionVerifier() {
    }

    /**
     * Synchronized, as reset is, so two threads arriving before the first instance exists still
     * get the same object.
     */
    public static synchronized TransactionVerifier getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionVerifier();
        }
        return instance;
    }

    public static TransactionVerifier create(Context context) {
        return getInstance(context);
    }

    public static TransactionVerifier forContext(Context context) {
        return getInstance(context);
    }

    /**
     * Drops the shared verifier when a transaction ends.
     */
    public static synchronized void reset() {
        // The next getInstance builds a new verifier with a new client; callers still holding the
        // old reference keep using it.
        instance = null;
    }

    public Observable<CCRootObject> fetchMerchantSettings(HashMap<String, String> params) {
        return request(EndpointConfig.getMerchantSettingUrl(), params, CCRootObject.class);
    }

    public Observable<CCRootObject> fetchPaymentOptions(HashMap<String, String> params) {
        return request(EndpointConfig.getPaymentOptionsUrl(), params, CCRootObject.class);
    }

    public Single<CCCTCModel> fetchChargeToCustomer(HashMap<String, String> params) {
        // The callable yields exactly one value, so singleOrError succeeds with it; a failed post
        // reaches the Single as its error.
        return request(EndpointConfig.getChargeToCustomerUrl(), params, CCCTCModel.class).singleOrError();
    }

    public Observable<CCGatewaySettings> fetchGatewaySettings(HashMap<String, String> params) {
        return request(EndpointConfig.getGatewaySettingUrl(), params, CCGatewaySettings.class);
    }

    public Observable<CCTxnVerificationModel> verify(HashMap<String, String> params) {
        return request(EndpointConfig.getOrderStatusUrl(), params, CCTxnVerificationModel.class);
    }

    private <T> Observable<T> request(String url, HashMap<String, String> params, Class<T> type) {
        // fromCallable defers the POST to subscription, so nothing is sent until something
        // subscribes, and each new subscription sends the request again.
        return Observable.fromCallable(() -> post(url, params, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private <T> T post(String url, HashMap<String, String> params, Class<T> type) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Missing values are left out of the form.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // try-with-resources closes the response and frees its connection, both on success and
        // when an exception leaves the block.
        try (Response response = client.newCall(request).execute()) {
            // Any non-2xx status, for example 502, becomes IOException "HTTP 502 from <url>",
            // which the subscriber receives in onError on the main thread.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            // The body is read once as a string and mapped onto type by field name; Gson skips
            // JSON fields that have no matching member.
            return gson.fromJson(response.body().string(), type);
        }
    }
}
