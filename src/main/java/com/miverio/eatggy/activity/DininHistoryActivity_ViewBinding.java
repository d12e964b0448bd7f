/*
 * Binds the view fields of DininHistoryActivity to views in its layout and lets them go again. The
 * one-argument constructor searches the window's decor view, so it must run after the layout is
 * set, or the lookups fail. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails at bind time instead of leaving a null field. unbind nulls all twelve fields
 * and drops the target, and a second call throws IllegalStateException.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class DininHistoryActivity_ViewBinding implements Unbinder {
  private DininHistoryActivity target;

  public DininHistoryActivity_ViewBinding(DininHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two-argument form takes any root view to search, which the one-argument form fills with
   * the decor view.
   */
  public DininHistoryActivity_ViewBinding(DininHistoryActivity target, View source) {
    this.target = target;

    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back_recent_order, "field 'mImgBack'", ImageView.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.txt_nodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txt_nodata'", TextView.class);
    target.mRecyclerOrders = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'mRecyclerOrders'", RecyclerView.class);
    target.view_upcoming = Utils.findRequiredViewAsType(source, R.id.view_upcoming, "field 'view_upcoming'", View.class);
    target.view_history = Utils.findRequiredViewAsType(source, R.id.view_history, "field 'view_history'", View.class);
    target.txt_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_upcoming, "field 'txt_upcoming'", TextView.class);
    target.txt_history = Utils.findRequiredViewAsType(source, R.id.txt_history, "field 'txt_history'", TextView.class);
    target.txt_payment = Utils.findRequiredViewAsType(source, R.id.txt_payment, "field 'txt_payment'", TextView.class);
    target.view_payment = Utils.findRequiredViewAsType(source, R.id.view_payment, "field 'view_payment'", View.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DininHistoryActivity target = this.target;
    // Guards against a double unbind: target is set to null just after this check, so a repeat
    // call always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.img_clear = null;
    target.ed_search = null;
    target.txt_nodata = null;
    target.mRecyclerOrders = null;
    target.view_upcoming = null;
    target.view_history = null;
    target.txt_upcoming = null;
    target.txt_history = null;
    target.txt_payment = null;
    target.view_payment = null;
    target.refreshlayout = null;
  }
}
