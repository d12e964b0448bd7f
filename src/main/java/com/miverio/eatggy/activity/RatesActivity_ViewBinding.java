/*
 * Binds the rating screen's views into the target activity. Three of them, the back image, the
 * continue text and the submit text, get debounced click listeners that all call
 * target.onClick(View) with the clicked view, so one handler can branch on which view was tapped.
 * Those three views are kept in fields so unbind can remove their listeners; the rest are bound as
 * fields only. unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class RatesActivity_ViewBinding implements Unbinder {
  private RatesActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the same holds for the two view
   * fields below.
   */
  private View view7f0a02fd;

  private View view7f0a081b;

  private View view7f0a08da;

  public RatesActivity_ViewBinding(RatesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RatesActivity_ViewBinding(final RatesActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in ButterKnife's exception if the id is missing or the view
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view7f0a02fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the shared onClick tell the back, continue and submit taps apart.
        target.onClick(p0);
      }
    });
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtStorename = Utils.findRequiredViewAsType(source, R.id.txt_storename, "field 'txtStorename'", TextView.class);
    target.txtRidername = Utils.findRequiredViewAsType(source, R.id.txt_ridername, "field 'txtRidername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_countinu, "field 'txtCountinu' and method 'onClick'");
    target.txtCountinu = Utils.castView(view, R.id.txt_countinu, "field 'txtCountinu'", TextView.class);
    view7f0a081b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    view7f0a08da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are field-only lookups and fail with an exception if the id is absent or
    // the type does not match.
    target.recyRats = Utils.findRequiredViewAsType(source, R.id.recy_rats, "field 'recyRats'", RecyclerView.class);
    target.lvlItmelist = Utils.findRequiredViewAsType(source, R.id.lvl_itmelist, "field 'lvlItmelist'", LinearLayout.class);
    target.imgTop2 = Utils.findRequiredViewAsType(source, R.id.img_top2, "field 'imgTop2'", ImageView.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.txtRatetitle = Utils.findRequiredViewAsType(source, R.id.txt_ratetitle, "field 'txtRatetitle'", TextView.class);
    target.txtRatetitile2 = Utils.findRequiredViewAsType(source, R.id.txt_ratetitile2, "field 'txtRatetitile2'", TextView.class);
    target.mTxtAmtRate = Utils.findRequiredViewAsType(source, R.id.txt_amt_rate, "field 'mTxtAmtRate'", TextView.class);
  }

  @Override
  public void unbind() {
    RatesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so any repeat call stops at the guard above.
    this.target = null;

    target.imgBack = null;
    target.txtTime = null;
    target.txtStorename = null;
    target.txtRidername = null;
    target.txtCountinu = null;
    target.txtSubmit = null;
    target.recyRats = null;
    target.lvlItmelist = null;
    target.imgTop2 = null;
    target.imgTop = null;
    target.txtRatetitle = null;
    target.txtRatetitile2 = null;
    target.mTxtAmtRate = null;

    // Clearing each listener releases the anonymous listener, which holds the activity.
    view7f0a02fd.setOnClickListener(null);
    view7f0a02fd = null;
    view7f0a081b.setOnClickListener(null);
    view7f0a081b = null;
    view7f0a08da.setOnClickListener(null);
    view7f0a08da = null;
  }
}
