/*
 * Connects 31 of MahaPrasadCartActivity's fields to the cart screen's views by id, and wires eight
 * views for taps: the back image calls onClickback(View) and the other seven share onClick(View).
 * Every lookup is required, so the layout must hold each id with a view of the bound type, or
 * construction throws IllegalStateException naming the field. The eight tapped views are kept in
 * this object so that unbind() can remove their listeners, which hold the activity, after nulling
 * all 31 fields. A second unbind() throws.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import com.miverio.eatggy.R;

public class MahaPrasadCartActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind() and checked there, so clearing happens at most once.
   */
  private MahaPrasadCartActivity target;

  /**
   * Four of these views (txt_viewll, btn_addaddres, txt_change, txt_process) have no activity
   * field, so these references are the only way unbind() can reach their listeners.
   */
  private View mImgBackView;
  private View txtViewllView;
  private View btnAddaddresView;
  private View txtChangeView;
  private View txtProcessView;
  private View imgCoopncodeView;
  private View btnLoginView;
  private View lvlAddressNextView;

  public MahaPrasadCartActivity_ViewBinding(MahaPrasadCartActivity target) {
    // Searches the window's decor view, which holds the content set by setContentView; binding
    // before that throws on the first lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MahaPrasadCartActivity_ViewBinding(final MahaPrasadCartActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run top to bottom and stop at the first failure, so fields after a missing or
    // mistyped id stay unset when the exception escapes.
    target.ViewMoreCoupon = Utils.findRequiredViewAsType(source, R.id.view_more_coupon, "field 'ViewMoreCoupon'", TextView.class);
    target.srcollview = Utils.findRequiredViewAsType(source, R.id.srcollview, "field 'srcollview'", NestedScrollView.class);
    // The view must be the platform android.widget.Toolbar or a subclass of it, since the type
    // check is made against that class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // Taps on the login button reach the shared onClick(View). The debouncing listener ignores a
    // tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvlNotlogin = Utils.findRequiredViewAsType(source, R.id.lvl_notlogin, "field 'lvlNotlogin'", LinearLayout.class);
    target.recyclerCart = Utils.findRequiredViewAsType(source, R.id.recycler_cart, "field 'recyclerCart'", RecyclerView.class);
    target.txtItemtotal = Utils.findRequiredViewAsType(source, R.id.txt_itemtotal, "field 'txtItemtotal'", TextView.class);
    target.txt_itemtotal_cut = Utils.findRequiredViewAsType(source, R.id.txt_itemtotal_cut, "field 'txt_itemtotal_cut'", TextView.class);
    target.txtDcharge = Utils.findRequiredViewAsType(source, R.id.txt_dcharge, "field 'txtDcharge'", TextView.class);
    target.d_dis = Utils.findRequiredViewAsType(source, R.id.d_dis, "field 'd_dis'", TextView.class);
    target.txtTopay = Utils.findRequiredViewAsType(source, R.id.txt_topay, "field 'txtTopay'", TextView.class);
    // The field txtTotals is found by the id txt_total.
    target.txtTotals = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotals'", TextView.class);
    target.txt_item_viewll = Utils.findRequiredViewAsType(source, R.id.txt_item_viewll, "field 'txt_item_viewll'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'txtDiscount'", TextView.class);
    // The back image is the one view routed to onClickback(View) instead of onClick(View), so the
    // activity handles back taps separately.
    view = Utils.findRequiredView(source, R.id.img_back_cart, "field 'mImgBack' and method 'onClickback'");
    target.mImgBack = Utils.castView(view, R.id.img_back_cart, "field 'mImgBack'", ImageView.class);
    mImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickback(p0);
      }
    });
    target.txt_waayusaving = Utils.findRequiredViewAsType(source, R.id.txt_waayusaving, "field 'txt_waayusaving'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The id frame_coupon is cast to FrameLayout and stored in imgCoopncode. Its taps join the
    // other onClick(View) views, so onClick must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.frame_coupon, "field 'imgCoopncode' and method 'onClick'");
    target.imgCoopncode = Utils.castView(view, R.id.frame_coupon, "field 'imgCoopncode'", FrameLayout.class);
    imgCoopncodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvlDelAdd = Utils.findRequiredViewAsType(source, R.id.lvl_del_add, "field 'lvlDelAdd'", LinearLayout.class);
    target.lvlDiscount = Utils.findRequiredViewAsType(source, R.id.lvl_discount, "field 'lvlDiscount'", LinearLayout.class);
    target.txt_couponId = Utils.findRequiredViewAsType(source, R.id.txt_couponId, "field 'txt_couponId'", TextView.class);
    target.couponcodetxt = Utils.findRequiredViewAsType(source, R.id.couponcodetxt, "field 'couponcodetxt'", TextView.class);
    target.lvlAddaadress = Utils.findRequiredViewAsType(source, R.id.lvl_addaadress, "field 'lvlAddaadress'", LinearLayout.class);
    // The id lvl_addAddressNextStep feeds the field lvlAddressNext, and its taps also go to
    // onClick(View).
    view = Utils.findRequiredView(source, R.id.lvl_addAddressNextStep, "field 'lvlAddressNext' and method 'onClick'");
    target.lvlAddressNext = Utils.castView(view, R.id.lvl_addAddressNextStep, "field 'lvlAddressNext'", LinearLayout.class);
    lvlAddressNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvlBottom = Utils.findRequiredViewAsType(source, R.id.lvl_bottom, "field 'lvlBottom'", LinearLayout.class);
    target.lvlTotal = Utils.findRequiredViewAsType(source, R.id.lvl_total, "field 'lvlTotal'", LinearLayout.class);
    target.lvlMain = Utils.findRequiredViewAsType(source, R.id.lvl_main, "field 'lvlMain'", LinearLayout.class);
    target.couponLinearLayout = Utils.findRequiredViewAsType(source, R.id.coupon_linear_layout, "field 'couponLinearLayout'", LinearLayout.class);
    // From here on only listeners are attached. These four ids have no activity field, and the
    // activity sees them only as the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.txt_viewll, "method 'onClick'");
    txtViewllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addaddres, "method 'onClick'");
    btnAddaddresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change, "method 'onClick'");
    txtChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_process, "method 'onClick'");
    txtProcessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MahaPrasadCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind() hits the check above and throws.
    this.target = null;

    target.ViewMoreCoupon = null;
    target.srcollview = null;
    target.toolbar = null;
    target.btnLogin = null;
    target.lvlNotlogin = null;
    target.recyclerCart = null;
    target.txtItemtotal = null;
    target.txt_itemtotal_cut = null;
    target.txtDcharge = null;
    target.d_dis = null;
    target.txtTopay = null;
    target.txtTotals = null;
    target.txt_item_viewll = null;
    target.txtTitle = null;
    target.txtType = null;
    target.txtAddress = null;
    target.txtDiscount = null;
    target.mImgBack = null;
    target.txt_waayusaving = null;
    target.appbar = null;
    target.imgCoopncode = null;
    target.lvlDelAdd = null;
    target.lvlDiscount = null;
    target.txt_couponId = null;
    target.couponcodetxt = null;
    target.lvlAddaadress = null;
    target.lvlAddressNext = null;
    target.lvlBottom = null;
    target.lvlTotal = null;
    target.lvlMain = null;
    target.couponLinearLayout = null;

    // The order of listener removal differs from the binding order, which does not matter. Each
    // view is detached and then dropped, freeing the anonymous listener's hold on the activity.
    mImgBackView.setOnClickListener(null);
    mImgBackView = null;
    txtViewllView.setOnClickListener(null);
    txtViewllView = null;
    btnAddaddresView.setOnClickListener(null);
    btnAddaddresView = null;
    txtChangeView.setOnClickListener(null);
    txtChangeView = null;
    txtProcessView.setOnClickListener(null);
    txtProcessView = null;
    imgCoopncodeView.setOnClickListener(null);
    imgCoopncodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    lvlAddressNextView.setOnClickListener(null);
    lvlAddressNextView = null;
  }
}
