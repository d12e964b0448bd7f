/*
 * Looks up five views of the payment-entry screen by id in the given root and stores them in the
 * target activity's fields. No listeners are attached, so unbind only clears those fields. It
 * clears the target first, which makes a second unbind call throw IllegalStateException.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class PaytmPaymentActivity_ViewBinding implements Unbinder {
  private PaytmPaymentActivity target;

  public PaytmPaymentActivity_ViewBinding(PaytmPaymentActivity target) {
    // The decor view is the root, so this must run after the activity's layout is set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PaytmPaymentActivity_ViewBinding(PaytmPaymentActivity target, View source) {
    this.target = target;

    target.txt_hotel = Utils.findRequiredViewAsType(source, R.id.txt_hotel, "field 'txt_hotel'", TextView.class);
    target.txt_mob_no = Utils.findRequiredViewAsType(source, R.id.txt_mob_no, "field 'txt_mob_no'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.txt_proceed = Utils.findRequiredViewAsType(source, R.id.txt_proceed, "field 'txt_proceed'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaytmPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_hotel = null;
    target.txt_mob_no = null;
    target.et_amount = null;
    target.txt_proceed = null;
    target.img_back = null;
  }
}
