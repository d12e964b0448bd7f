/*
 * Binds the frame, the delivery-mode layout and the not-found layout of HomeActivity, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view, so it must run
 * after the layout is set. Unbinding twice throws IllegalStateException.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.fragmentFrame = Utils.findRequiredViewAsType(source, R.id.fragment_frame, "field 'fragmentFrame'", FrameLayout.class);
    target.lvlDmode = Utils.findRequiredViewAsType(source, R.id.lvl_dmode, "field 'lvlDmode'", LinearLayout.class);
    target.lvl_notfound = Utils.findRequiredViewAsType(source, R.id.lvl_notfound, "field 'lvl_notfound'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentFrame = null;
    target.lvlDmode = null;
    target.lvl_notfound = null;
  }
}
