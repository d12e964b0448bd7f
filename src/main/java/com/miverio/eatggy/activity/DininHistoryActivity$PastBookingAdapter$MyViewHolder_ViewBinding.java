/*
 * Binds the view fields of the past-booking row holder to views in its row and detaches them on
 * unbind(). The constructor looks up each id in source and casts it to the field's type; unbind()
 * clears the holder reference and then every field the constructor set.
 * PastBookingAdapter.MyViewHolder reaches this class through ButterKnife.bind, which matches it by
 * the holder's class name with the _ViewBinding suffix.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class DininHistoryActivity$PastBookingAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings were already cleared.
   */
  private DininHistoryActivity.PastBookingAdapter.MyViewHolder target;

  public DininHistoryActivity$PastBookingAdapter$MyViewHolder_ViewBinding(
      DininHistoryActivity.PastBookingAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup is required; a missing id or a view of the wrong class makes ButterKnife throw
    // an IllegalStateException naming the quoted field, so holder fields, layout ids and these
    // lines must change together.
    target.img_rest_past_booking = Utils.findRequiredViewAsType(source, R.id.img_rest_past_booking, "field 'img_rest_past_booking'", ImageView.class);
    target.txt_resttitle_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_resttitle_past_booking, "field 'txt_resttitle_past_booking'", TextView.class);
    target.txt_rest_address_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_rest_address_past_booking, "field 'txt_rest_address_past_booking'", TextView.class);
    target.txt_order_status_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_order_status_past_booking, "field 'txt_order_status_past_booking'", TextView.class);
    target.txt_canecelled_reason_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_canecelled_reason_past_booking, "field 'txt_canecelled_reason_past_booking'", TextView.class);
    target.txt_paid_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_paid_past_booking, "field 'txt_paid_past_booking'", TextView.class);
    target.txt_view_menu_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_view_menu_past_booking, "field 'txt_view_menu_past_booking'", TextView.class);
    target.txt_delivery_time_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_delivery_time_past_booking, "field 'txt_delivery_time_past_booking'", TextView.class);
    // The adapter writes the booking's guest count into this view.
    target.txt_totoal_amount1_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_totoal_amount1_past_booking, "field 'txt_totoal_amount1_past_booking'", TextView.class);
    target.txt_name_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_name_past_booking, "field 'txt_name_past_booking'", TextView.class);
    target.txt_dateandstatus_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_dateandstatus_past_booking, "field 'txt_dateandstatus_past_booking'", TextView.class);
    target.txt_pmode_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_pmode_past_booking, "field 'txt_pmode_past_booking'", TextView.class);
    target.txt_mobile_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_mobile_past_booking, "field 'txt_mobile_past_booking'", TextView.class);
    target.txt_order_dates_past_booking = Utils.findRequiredViewAsType(source, R.id.txt_order_dates_past_booking, "field 'txt_order_dates_past_booking'", TextView.class);
  }

  @Override
  public void unbind() {
    DininHistoryActivity.PastBookingAdapter.MyViewHolder target = this.target;
    // Calling unbind() twice throws here rather than resetting the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first is what makes any later unbind() call hit the guard above.
    this.target = null;

    // Fields are nulled in the order they were bound; reading them afterwards yields null.
    target.img_rest_past_booking = null;
    target.txt_resttitle_past_booking = null;
    target.txt_rest_address_past_booking = null;
    target.txt_order_status_past_booking = null;
    target.txt_canecelled_reason_past_booking = null;
    target.txt_paid_past_booking = null;
    target.txt_view_menu_past_booking = null;
    target.txt_delivery_time_past_booking = null;
    target.txt_totoal_amount1_past_booking = null;
    target.txt_name_past_booking = null;
    target.txt_dateandstatus_past_booking = null;
    target.txt_pmode_past_booking = null;
    target.txt_mobile_past_booking = null;
    target.txt_order_dates_past_booking = null;
  }
}
