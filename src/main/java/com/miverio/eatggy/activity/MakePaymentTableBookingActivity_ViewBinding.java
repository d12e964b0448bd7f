/*
 * Connects fourteen views of MakePaymentTableBookingActivity to its fields by id, under the
 * window's decor view or a given root. No click listener is bound, so txt_proceed and every other
 * view get their handlers from the activity itself, and unbind() only nulls the fourteen fields.
 * Each lookup is required: a missing id or a view of another type throws IllegalStateException
 * naming the field, and the fields after it stay unset.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class MakePaymentTableBookingActivity_ViewBinding implements Unbinder {
  private MakePaymentTableBookingActivity target;

  public MakePaymentTableBookingActivity_ViewBinding(MakePaymentTableBookingActivity target) {
    // Must run after setContentView, since the ids are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MakePaymentTableBookingActivity_ViewBinding(MakePaymentTableBookingActivity target, View source) {
    this.target = target;

    target.txt_hotel = Utils.findRequiredViewAsType(source, R.id.txt_hotel, "field 'txt_hotel'", TextView.class);
    target.txt_mob_no = Utils.findRequiredViewAsType(source, R.id.txt_mob_no, "field 'txt_mob_no'", TextView.class);
    target.txt_society = Utils.findRequiredViewAsType(source, R.id.txt_society, "field 'txt_society'", TextView.class);
    target.txt_itemtotal = Utils.findRequiredViewAsType(source, R.id.txt_itemtotal, "field 'txt_itemtotal'", TextView.class);
    target.txt_couponId = Utils.findRequiredViewAsType(source, R.id.txt_couponId, "field 'txt_couponId'", TextView.class);
    target.txt_discount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'txt_discount'", TextView.class);
    target.txt_ttl = Utils.findRequiredViewAsType(source, R.id.txt_ttl, "field 'txt_ttl'", TextView.class);
    target.txt_waayusaving = Utils.findRequiredViewAsType(source, R.id.txt_waayusaving, "field 'txt_waayusaving'", TextView.class);
    // The id total is stored in the field totals.
    target.totals = Utils.findRequiredViewAsType(source, R.id.total, "field 'totals'", TextView.class);
    target.show_amt = Utils.findRequiredViewAsType(source, R.id.show_amt, "field 'show_amt'", TextView.class);
    target.txt_proceed = Utils.findRequiredViewAsType(source, R.id.txt_proceed, "field 'txt_proceed'", TextView.class);
    target.couponcodetxt = Utils.findRequiredViewAsType(source, R.id.couponcodetxt, "field 'couponcodetxt'", TextView.class);
    // et_amount is the only EditText bound; the rest are TextViews, apart from bill_img.
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.bill_img = Utils.findRequiredViewAsType(source, R.id.bill_img, "field 'bill_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    MakePaymentTableBookingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() fails at the null check instead of clearing again.
    this.target = null;

    target.txt_hotel = null;
    target.txt_mob_no = null;
    target.txt_society = null;
    target.txt_itemtotal = null;
    target.txt_couponId = null;
    target.txt_discount = null;
    target.txt_ttl = null;
    target.txt_waayusaving = null;
    target.totals = null;
    target.show_amt = null;
    target.txt_proceed = null;
    target.couponcodetxt = null;
    target.et_amount = null;
    target.bill_img = null;
  }
}
