/*
 * Binds the recent-orders screen's list, load-more text, back image, clear image and search field
 * into the target activity. Only the load-more text gets a debounced click listener, which passes
 * the clicked view to target.onClick. That view is kept so unbind can detach its listener after
 * clearing all the fields.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class RecentOrderActivity_ViewBinding implements Unbinder {
  private RecentOrderActivity target;

  private View view7f0a0865;

  public RecentOrderActivity_ViewBinding(RecentOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecentOrderActivity_ViewBinding(final RecentOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerOrders = Utils.findRequiredViewAsType(source, R.id.my_order, "field 'mRecyclerOrders'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_loadmore, "field 'txtLoadmore' and method 'onClick'");
    target.txtLoadmore = Utils.castView(view, R.id.txt_loadmore, "field 'txtLoadmore'", TextView.class);
    view7f0a0865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image uses the img_back_recent_order id and gets no listener here.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back_recent_order, "field 'mImgBack'", ImageView.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
  }

  @Override
  public void unbind() {
    RecentOrderActivity target = this.target;
    // Throws if bindings were already cleared, so unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerOrders = null;
    target.txtLoadmore = null;
    target.mImgBack = null;
    target.img_clear = null;
    target.ed_search = null;

    // Detaching the listener drops the anonymous listener, which refers to the activity.
    view7f0a0865.setOnClickListener(null);
    view7f0a0865 = null;
  }
}
