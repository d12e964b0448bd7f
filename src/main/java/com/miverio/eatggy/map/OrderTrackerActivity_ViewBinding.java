/*
 * Butter Knife binding for the order-tracking screen. The constructor fills the activity's
 * restaurant, delivery-person and order fields from the layout and routes three debounced clicks
 * (cancel, more, back) to the activity's onClick. Unbind clears those fields and listeners, and it
 * may run only once.
 */
package com.miverio.eatggy.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class OrderTrackerActivity_ViewBinding implements Unbinder {
  private OrderTrackerActivity target;

  /**
   * The cancel and more views are also stored in activity fields, while back is bound only for
   * clicking. All three are kept here so unbind can detach their listeners.
   */
  private View txtCancelOrederView;

  private View imgMoreView;

  private View imgBackView;

  /**
   * Uses the window's decor view as the search root, which covers the whole content layout. It
   * must run after the activity's content view is set, or the required lookups throw.
   */
  public OrderTrackerActivity_ViewBinding(OrderTrackerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException when the id is absent or the view has the
   * wrong type. The message names the quoted field or method.
   */
  public OrderTrackerActivity_ViewBinding(final OrderTrackerActivity target, View source) {
    this.target = target;

    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layoutMap, "field 'layoutMap'", LinearLayout.class);
    target.imgRestorent = Utils.findRequiredViewAsType(source, R.id.img_restorent, "field 'imgRestorent'", ImageView.class);
    target.txtRtitle = Utils.findRequiredViewAsType(source, R.id.txt_rtitle, "field 'txtRtitle'", TextView.class);
    target.txtRstatus = Utils.findRequiredViewAsType(source, R.id.txt_rstatus, "field 'txtRstatus'", TextView.class);
    target.txtRmobile = Utils.findRequiredViewAsType(source, R.id.txt_rmobile, "field 'txtRmobile'", TextView.class);
    // Fetched as a plain View first, because it is both a field and a click target. It is cast for
    // the field, then kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.txt_canceloreder, "field 'txtCanceloreder' and method 'onClick'");
    target.txtCanceloreder = Utils.castView(view, R.id.txt_canceloreder, "field 'txtCanceloreder'", TextView.class);
    txtCancelOrederView = view;
    // The debounced listener drops extra clicks until the main thread re-enables clicks. For
    // example, tapping cancel twice in quick succession calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.lvlDeleveryboy = Utils.findRequiredViewAsType(source, R.id.lvl_deleveryboy, "field 'lvlDeleveryboy'", LinearLayout.class);
    target.lvlRestorent = Utils.findRequiredViewAsType(source, R.id.lvl_restorent, "field 'lvlRestorent'", LinearLayout.class);
    target.imgDelivery = Utils.findRequiredViewAsType(source, R.id.img_delivery, "field 'imgDelivery'", ImageView.class);
    target.txtDeliveryboy = Utils.findRequiredViewAsType(source, R.id.txt_deliveryboy, "field 'txtDeliveryboy'", TextView.class);
    target.txtDmobile = Utils.findRequiredViewAsType(source, R.id.txt_dmobile, "field 'txtDmobile'", TextView.class);
    target.txtDstatus = Utils.findRequiredViewAsType(source, R.id.txt_dstatus, "field 'txtDstatus'", TextView.class);
    target.txtOrdertime = Utils.findRequiredViewAsType(source, R.id.txt_ordertime, "field 'txtOrdertime'", TextView.class);
    target.txtOrderid = Utils.findRequiredViewAsType(source, R.id.txt_orderid, "field 'txtOrderid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onClick'");
    target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back has no field, so imgBackView is the only reference to it kept anywhere.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderTrackerActivity target = this.target;
    // Clearing this.target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMap = null;
    target.imgRestorent = null;
    target.txtRtitle = null;
    target.txtRstatus = null;
    target.txtRmobile = null;
    target.txtCanceloreder = null;
    target.pb = null;
    target.lvlDeleveryboy = null;
    target.lvlRestorent = null;
    target.imgDelivery = null;
    target.txtDeliveryboy = null;
    target.txtDmobile = null;
    target.txtDstatus = null;
    target.txtOrdertime = null;
    target.txtOrderid = null;
    target.imgMore = null;

    // Each listener captures the activity, so it is removed from its view. Otherwise a view that
    // is still referenced would keep the activity alive.
    txtCancelOrederView.setOnClickListener(null);
    txtCancelOrederView = null;
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
