package com.miverio.eatggy.utiles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A modal spinner shown while a request runs. One dialog per instance: a second
 * prograssCreate while it shows keeps the one already there.
 */
public class CustPrograssbar {

    private Dialog dialog;

    public void prograssCreate(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void closePrograssBar() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
                // the activity's window is already gone
            }
        }
        dialog = null;
    }
}
