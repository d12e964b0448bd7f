/*
 * Binds every view field of the dining list row holder to its view inside the row and later
 * detaches them. The constructor looks up each id in source, casts the view to the field's
 * declared type and stores it on the target holder. unbind() reverses this by clearing its own
 * reference and then nulling the same fields. DiningAdapter.MyViewHolder reaches this class
 * through ButterKnife.bind(this, view), which matches it by the holder's class name plus the
 * _ViewBinding suffix, so renaming either side breaks the lookup.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class DininHistoryActivity$DiningAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and held until unbind(); null afterwards is what marks the bindings as
   * cleared.
   */
  private DininHistoryActivity.DiningAdapter.MyViewHolder target;

  public DininHistoryActivity$DiningAdapter$MyViewHolder_ViewBinding(
      DininHistoryActivity.DiningAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Every lookup here is required: if the row lacks the id, or the view is not of the given
    // class, ButterKnife throws an IllegalStateException whose message uses the quoted field text.
    // Adding a holder field therefore needs a matching id in the row layout, a line here and a
    // line in unbind().
    target.img_rest_upcoming = Utils.findRequiredViewAsType(source, R.id.img_rest_upcoming, "field 'img_rest_upcoming'", ImageView.class);
    target.img_call_upcoming = Utils.findRequiredViewAsType(source, R.id.img_call_upcoming, "field 'img_call_upcoming'", ImageView.class);
    target.txt_resttitle_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_resttitle_upcoming, "field 'txt_resttitle_upcoming'", TextView.class);
    target.txt_rest_address_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_rest_address_upcoming, "field 'txt_rest_address_upcoming'", TextView.class);
    target.txt_order_status_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_order_status_upcoming, "field 'txt_order_status_upcoming'", TextView.class);
    target.txt_paid_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_paid_upcoming, "field 'txt_paid_upcoming'", TextView.class);
    target.txt_view_menu_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_view_menu_upcoming, "field 'txt_view_menu_upcoming'", TextView.class);
    // This holder uses the id named for past bookings, so that id must also exist in the dining
    // row layout for the required lookup to pass.
    target.txt_canecelled_reason_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_canecelled_reason_past_booking, "field 'txt_canecelled_reason_past_booking'", TextView.class);
    target.txt_delivery_time_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_delivery_time_upcoming, "field 'txt_delivery_time_upcoming'", TextView.class);
    target.img_options_upcoming = Utils.findRequiredViewAsType(source, R.id.img_options_upcoming, "field 'img_options_upcoming'", ImageView.class);
    target.img_direct_upcoming = Utils.findRequiredViewAsType(source, R.id.img_direct_upcoming, "field 'img_direct_upcoming'", ImageView.class);
    target.txt_name_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_name_upcoming, "field 'txt_name_upcoming'", TextView.class);
    target.txt_dateandstatus_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_dateandstatus_upcoming, "field 'txt_dateandstatus_upcoming'", TextView.class);
    target.txt_pmode_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_pmode_upcoming, "field 'txt_pmode_upcoming'", TextView.class);
    target.ll_paynow_upcoming = Utils.findRequiredViewAsType(source, R.id.ll_paynow_upcoming, "field 'll_paynow_upcoming'", LinearLayout.class);
    target.ll_only_pending = Utils.findRequiredViewAsType(source, R.id.ll_only_pending, "field 'll_only_pending'", LinearLayout.class);
    target.small_call_direction = Utils.findRequiredViewAsType(source, R.id.small_call_direction, "field 'small_call_direction'", LinearLayout.class);
    target.ll_call_pending_dining = Utils.findRequiredViewAsType(source, R.id.ll_call_pending_dining, "field 'll_call_pending_dining'", LinearLayout.class);
    target.ll_direction_pending_dining = Utils.findRequiredViewAsType(source, R.id.ll_direction_pending_dining, "field 'll_direction_pending_dining'", LinearLayout.class);
    target.txt_mobile_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_mobile_upcoming, "field 'txt_mobile_upcoming'", TextView.class);
    target.txt_order_dates_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_order_dates_upcoming, "field 'txt_order_dates_upcoming'", TextView.class);
    target.txt_totoal_guest_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_totoal_guest_upcoming, "field 'txt_totoal_guest_upcoming'", TextView.class);
    // findRequiredView is used without a type because the field is declared as plain View, so any
    // view class in the layout is accepted.
    target.dotted_6_upcoming = Utils.findRequiredView(source, R.id.dotted_6_upcoming, "field 'dotted_6_upcoming'");
  }

  @Override
  public void unbind() {
    DininHistoryActivity.DiningAdapter.MyViewHolder target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, so the guard above trips on every
    // later call.
    this.target = null;

    // Nulling each field lets the row views be released while the holder object itself may live
    // on; any read of these fields after unbind() gets null.
    target.img_rest_upcoming = null;
    target.img_call_upcoming = null;
    target.txt_resttitle_upcoming = null;
    target.txt_rest_address_upcoming = null;
    target.txt_order_status_upcoming = null;
    target.txt_paid_upcoming = null;
    target.txt_view_menu_upcoming = null;
    target.txt_canecelled_reason_past_booking = null;
    target.txt_delivery_time_upcoming = null;
    target.img_options_upcoming = null;
    target.img_direct_upcoming = null;
    target.txt_name_upcoming = null;
    target.txt_dateandstatus_upcoming = null;
    target.txt_pmode_upcoming = null;
    target.ll_paynow_upcoming = null;
    target.ll_only_pending = null;
    target.small_call_direction = null;
    target.ll_call_pending_dining = null;
    target.ll_direction_pending_dining = null;
    target.txt_mobile_upcoming = null;
    target.txt_order_dates_upcoming = null;
    target.txt_totoal_guest_upcoming = null;
    target.dotted_6_upcoming = null;
  }
}
