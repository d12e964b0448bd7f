/*
 * Connects LoginActivity's view fields to the views of its layout by resource id, and sends taps
 * on five views to the activity's one onClick(View). Binding must happen after the layout is set,
 * because every lookup is required: a missing id, or a view of another type, throws
 * IllegalStateException naming the field. The tapped views are also kept here so that unbind() can
 * detach their listeners, which hold the activity, before it nulls the activity's fields. unbind()
 * works once and throws on a second call.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). Null here means the bindings are gone, and any further unbind() throws.
   */
  private LoginActivity target;

  /**
   * Held only so unbind() can remove the click listeners. The one for lvl_create is its only
   * reference, since the activity has no field for it.
   */
  private View btnLoginView;
  private View lvlCreateView;
  private View lvlOfferView;
  private View lvlSendfeedbackView;
  private View txtForgotView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks up ids across the whole window, so the activity must already have called
    // setContentView, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below keeps it to forward taps.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // All five listeners call the same onClick(View), so the activity must tell the views apart by
    // the view it receives. The debouncing listener drops a tap that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edMobilenumber = Utils.findRequiredViewAsType(source, R.id.ed_mobilenumber, "field 'edMobilenumber'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lvl_offer, "field 'lvlOffer' and method 'onClick'");
    target.lvlOffer = Utils.castView(view, R.id.lvl_offer, "field 'lvlOffer'", LinearLayout.class);
    lvlOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lvl_sendfeedback, "field 'lvlSendfeedback' and method 'onClick'");
    target.lvlSendfeedback = Utils.castView(view, R.id.lvl_sendfeedback, "field 'lvlSendfeedback'", LinearLayout.class);
    lvlSendfeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_forgot, "field 'txtForgot' and method 'onClick'");
    target.txtForgot = Utils.castView(view, R.id.txt_forgot, "field 'txtForgot'", TextView.class);
    txtForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_no = Utils.findRequiredViewAsType(source, R.id.txt_no, "field 'txt_no'", TextView.class);
    // Only the click is bound here: lvl_create gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.lvl_create, "method 'onClick'");
    lvlCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinator_layout = null;
    target.btnLogin = null;
    target.edMobilenumber = null;
    target.edPassword = null;
    target.lvlOffer = null;
    target.lvlSendfeedback = null;
    target.txtForgot = null;
    target.txt_no = null;

    // Detaching the listeners drops their hold on the activity, so a view that outlives the screen
    // no longer keeps it alive.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    lvlCreateView.setOnClickListener(null);
    lvlCreateView = null;
    lvlOfferView.setOnClickListener(null);
    lvlOfferView = null;
    lvlSendfeedbackView.setOnClickListener(null);
    lvlSendfeedbackView = null;
    txtForgotView.setOnClickListener(null);
    txtForgotView = null;
  }
}
