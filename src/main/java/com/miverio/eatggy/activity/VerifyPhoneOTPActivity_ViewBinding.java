/*
 * Binds VerifyPhoneOTPActivity's views from a source view with ButterKnife's helpers, and wires
 * btn_reenter and btn_send to the activity's onClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view, so the activity's content must already be
 * set. unbind clears every bound field and both listeners, and works only once.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;

import com.miverio.eatggy.R;

public class VerifyPhoneOTPActivity_ViewBinding implements Unbinder {
  private VerifyPhoneOTPActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View btnReenterView;
  private View btnSendView;

  public VerifyPhoneOTPActivity_ViewBinding(VerifyPhoneOTPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyPhoneOTPActivity_ViewBinding(final VerifyPhoneOTPActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the quoted field, when the id is missing or the view
    // has another type. So every listed view must exist in the source layout.
    target.img_back_recent_order = Utils.findRequiredViewAsType(source, R.id.img_back_recent_order, "field 'img_back_recent_order'", ImageView.class);
    // btn_reenter is stored in a field and also given a click handler, while btn_send below only
    // gets the handler.
    view = Utils.findRequiredView(source, R.id.btn_reenter, "field 'btnReenter' and method 'onClick'");
    target.btnReenter = Utils.castView(view, R.id.btn_reenter, "field 'btnReenter'", TextView.class);
    btnReenterView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtMob = Utils.findRequiredViewAsType(source, R.id.txt_mob, "field 'txtMob'", TextView.class);
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", RelativeLayout.class);
    target.edOtp1 = Utils.findRequiredViewAsType(source, R.id.firstPinView, "field 'edOtp1'", PinView.class);
    target.btnTimerText = Utils.findRequiredViewAsType(source, R.id.btn_timer_text, "field 'btnTimerText'", TextView.class);
    target.btnTimer = Utils.findRequiredViewAsType(source, R.id.btn_timer, "field 'btnTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneOTPActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back_recent_order = null;
    target.btnReenter = null;
    target.txtMob = null;
    target.coordinator_layout = null;
    target.edOtp1 = null;
    target.btnTimerText = null;
    target.btnTimer = null;

    btnReenterView.setOnClickListener(null);
    btnReenterView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
