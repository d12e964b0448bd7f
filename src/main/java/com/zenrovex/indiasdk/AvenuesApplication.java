/*
 * Holds the one SDK-wide session for a payment. startTransaction registers the calling context as
 * the result callback, builds a TransactionLauncher for PayOptionsActivity and fills the static
 * theme fields that the activity reads in applyTheme. The handle methods pass an error, cancel or
 * response to that callback and then reset, which drops the singleton, clears the launcher and
 * resets TransactionVerifier. The next getCCInstance then builds a fresh instance with no
 * callback, so only the first outcome after a start reaches the caller and later ones are dropped.
 * The static colors and drawable survive a reset.
 */
package com.zenrovex.indiasdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import payment.TransactionLauncher;
import api.TransactionVerifier;

public final class AvenuesApplication {

    /**
     * Created lazily by getCCInstance and set back to null by reset.
     */
    private static AvenuesApplication instance;
    private AvenuesTransactionCallback transactionCallback;
    private TransactionLauncher transactionLauncher;

    public static int COLOR_PRIMARY, COLOR_ACCENT, COLOR_FONT, BG_DRAWABLE;

    private AvenuesApplication() {

    }

    public synchronized static AvenuesApplication getCCInstance() {
        if (instance == null) {
            instance = new AvenuesApplication();
        }
        return instance;
    }

    /**
     * Any failure, including a context that does not implement AvenuesTransactionCallback, ends
     * the method silently: nothing is thrown and no callback fires.
     */
    public static void startTransaction(Context context, AvenueOrder avenueOrder){
        try{
            if (!(context instanceof AvenuesTransactionCallback)) {
                throw new Exception("");
            }
            AvenuesApplication.getCCInstance().setTransactionCallback((AvenuesTransactionCallback) context);
            getCCInstance().transactionLauncher = new TransactionLauncher(context, PayOptionsActivity.class,avenueOrder);
            try{
                // Color.parseColor also throws IllegalArgumentException for a malformed string, so
                // a null and a bad value take the same fallback. For example, "#FF0000" parses,
                // while "FF0000" without the # does not.
                if (avenueOrder.getColorPrimary() == null ||
                        avenueOrder.getColorAccent() == null ||
                        avenueOrder.getColorFont() == null) {
                    throw new IllegalArgumentException();
                }
                COLOR_PRIMARY = Color.parseColor(avenueOrder.getColorPrimary());
                COLOR_ACCENT = Color.parseColor(avenueOrder.getColorAccent());
                COLOR_FONT = Color.parseColor(avenueOrder.getColorFont());
            }catch (IllegalArgumentException e){
                // Missing or unparsable colors fall back to the SDK defaults
                COLOR_PRIMARY = context.getResources().getColor(R.color.colorPrimary);
                COLOR_ACCENT = context.getResources().getColor(R.color.colorAccent);
                COLOR_FONT = Color.WHITE;
            }finally {
                // Runs whether or not the colors parsed. A value of 0 means no background
                // drawable, and applyTheme then paints with COLOR_PRIMARY instead.
                BG_DRAWABLE = avenueOrder.getBackgroundDrawable() != 0 ? avenueOrder.getBackgroundDrawable() : 0;
            }
        }catch (Exception e){
            return;
        }
    }

    void setTransactionCallback(AvenuesTransactionCallback transactionCallback) {

        this.transactionCallback = transactionCallback;
    }

    void handleError(String message){
        if(getTransactionCallback() != null){
            getTransactionCallback().onErrorOccurred(message);
            reset();
        }

    }

    public AvenuesTransactionCallback getTransactionCallback() {
        return transactionCallback;
    }

    void handleCancel(String message){
        if(getTransactionCallback() != null){
            getTransactionCallback().onCancelTransaction(message);
            reset();
        }

    }

    void handleResponse(Bundle bundle){
        if(getTransactionCallback() != null){
            getTransactionCallback().onTransactionResponse(bundle);
            reset();
        }
    }

    synchronized private void reset() {
        instance = null;
        transactionLauncher.clear();
        TransactionVerifier.reset();
    }
 }
