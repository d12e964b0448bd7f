/*
 * Binds RestorentFilterListActivity's views with ButterKnife. Five views are stored in the
 * activity's fields, while img_back and txt_brestorent get only a debounced click listener that
 * forwards to the activity's onClick(View). Those two views are kept here so unbind() can detach
 * their listeners after nulling the fields; a second unbind() throws.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import com.miverio.eatggy.R;

public class RestorentFilterListActivity_ViewBinding implements Unbinder {
  private RestorentFilterListActivity target;

  private View imgBackView;
  private View txtBrestorentView;

  public RestorentFilterListActivity_ViewBinding(RestorentFilterListActivity target) {
    // Uses the decor view, so setContentView must have run first or the first required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  public RestorentFilterListActivity_ViewBinding(final RestorentFilterListActivity target, View source) {
    this.target = target;

    View view;
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.lvlNotfound = Utils.findRequiredViewAsType(source, R.id.lvl_notfound, "field 'lvlNotfound'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // Neither clickable view has an activity field; the description string names only the method,
    // and the reference kept here is the only one unbind() can use.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_brestorent, "method 'onClick'");
    txtBrestorentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RestorentFilterListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.lvlNotfound = null;
    target.toolbar = null;
    target.myRecyclerView = null;
    target.txtTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    txtBrestorentView.setOnClickListener(null);
    txtBrestorentView = null;
  }
}
