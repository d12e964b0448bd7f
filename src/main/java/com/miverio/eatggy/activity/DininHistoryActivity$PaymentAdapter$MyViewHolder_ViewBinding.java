/*
 * Binds the view fields of the payment row holder to views in its row and detaches them again. The
 * constructor looks up each id inside source, casts the result to the field's type and stores it
 * on the holder; unbind() clears its reference and nulls every field it set.
 * PaymentAdapter.MyViewHolder reaches this class through ButterKnife.bind, matched by the holder's
 * class name plus _ViewBinding.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class DininHistoryActivity$PaymentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind(); null marks the bindings as already cleared.
   */
  private DininHistoryActivity.PaymentAdapter.MyViewHolder target;

  public DininHistoryActivity$PaymentAdapter$MyViewHolder_ViewBinding(
      DininHistoryActivity.PaymentAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.img_rest_payment_dine = Utils.findRequiredViewAsType(source, R.id.img_rest_payment_dine, "field 'img_rest_payment_dine'", ImageView.class);
    // Like every line here, this lookup throws an IllegalStateException naming the quoted field if
    // the id is absent from the row or the view is not an ImageView.
    target.dotted_33_payment_dine = Utils.findRequiredViewAsType(source, R.id.dotted_33_payment_dine, "field 'dotted_33_payment_dine'", ImageView.class);
    target.txt_resttitle_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_resttitle_payment_dine, "field 'txt_resttitle_payment_dine'", TextView.class);
    target.txt_rest_address_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_rest_address_payment_dine, "field 'txt_rest_address_payment_dine'", TextView.class);
    target.txt_order_status_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_order_status_payment_dine, "field 'txt_order_status_payment_dine'", TextView.class);
    target.txt_delivery_time_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_delivery_time_payment_dine, "field 'txt_delivery_time_payment_dine'", TextView.class);
    target.txt_view_menu_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_view_menu_payment_dine, "field 'txt_view_menu_payment_dine'", TextView.class);
    target.txt_name_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_name_payment_dine, "field 'txt_name_payment_dine'", TextView.class);
    target.txt_payment_type_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_payment_type_payment_dine, "field 'txt_payment_type_payment_dine'", TextView.class);
    target.txt_order_dates_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_order_dates_payment_dine, "field 'txt_order_dates_payment_dine'", TextView.class);
    target.txt_totoal_amount1_payment_dine = Utils.findRequiredViewAsType(source, R.id.txt_totoal_amount1_payment_dine, "field 'txt_totoal_amount1_payment_dine'", TextView.class);
    // Cast to LinearLayout, so the element with this id in the row layout must be a LinearLayout
    // or a subclass of it.
    target.call_rest_ll_payment_dine = Utils.findRequiredViewAsType(source, R.id.call_rest_ll_payment_dine, "field 'call_rest_ll_payment_dine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DininHistoryActivity.PaymentAdapter.MyViewHolder target = this.target;
    // A repeated unbind() throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null, so the adapter must not touch them once the binding
    // is released.
    target.img_rest_payment_dine = null;
    target.dotted_33_payment_dine = null;
    target.txt_resttitle_payment_dine = null;
    target.txt_rest_address_payment_dine = null;
    target.txt_order_status_payment_dine = null;
    target.txt_delivery_time_payment_dine = null;
    target.txt_view_menu_payment_dine = null;
    target.txt_name_payment_dine = null;
    target.txt_payment_type_payment_dine = null;
    target.txt_order_dates_payment_dine = null;
    target.txt_totoal_amount1_payment_dine = null;
    target.call_rest_ll_payment_dine = null;
  }
}
