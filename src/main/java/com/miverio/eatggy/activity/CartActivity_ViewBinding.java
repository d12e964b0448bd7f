/*
 * Butter Knife binding for CartActivity. The constructor finds the activity's bound views by id in
 * the window's view tree and stores each in the matching activity field. It also attaches
 * debounced click listeners to eight views, all of which call the activity's single onClick, and
 * keeps its own references to those eight views so that unbind can detach their listeners later.
 * The lookups run at construction, so the layout must already be set; after unbind the fields are
 * null, and a second unbind throws.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import com.miverio.eatggy.R;

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind tells that it has
   * already run.
   */
  private CartActivity target;

  /**
   * The eight click views are kept here rather than read back from the activity. Four of them
   * (txt_process, btn_addaddres, txt_change, txt_viewll) have no activity field, and unbind nulls
   * the other four fields before it detaches the listeners.
   */
  private View txtProcessView;
  private View btnAddaddresView;
  private View txtChangeView;
  private View btnLoginView;
  private View imgCoopncodeView;
  private View lvlAddressNextView;
  private View lvlStorecloseView;
  private View txtViewllView;

  public CartActivity_ViewBinding(CartActivity target) {
    // Binds against the decor view, the root of the whole window, so every id in the activity's
    // content can be reached; setContentView must run before this.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous click listener below captures it.
   */
  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup in turn; the next lookup replaces it.
    View view;
    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type. A throw ends the constructor, so later fields stay unset and later
    // listeners are never attached.
    target.srcollview = Utils.findRequiredViewAsType(source, R.id.srcollview, "field 'srcollview'", NestedScrollView.class);
    target.recyclerCart = Utils.findRequiredViewAsType(source, R.id.recycler_cart, "field 'recyclerCart'", RecyclerView.class);
    target.unserviceble_layout = Utils.findRequiredViewAsType(source, R.id.unserviceble_layout, "field 'unserviceble_layout'", LinearLayout.class);
    target.txt_cashback_code = Utils.findRequiredViewAsType(source, R.id.txt_cashback_code, "field 'txt_cashback_code'", TextView.class);
    target.txt_cashback_word = Utils.findRequiredViewAsType(source, R.id.txt_cashback_word, "field 'txt_cashback_word'", TextView.class);
    target.txt_tdis = Utils.findRequiredViewAsType(source, R.id.txt_tdis, "field 'txt_tdis'", TextView.class);
    target.txt_waayusaving = Utils.findRequiredViewAsType(source, R.id.txt_waayusaving, "field 'txt_waayusaving'", TextView.class);
    target.d_dis = Utils.findRequiredViewAsType(source, R.id.d_dis, "field 'd_dis'", TextView.class);
    target.dis_card = Utils.findRequiredViewAsType(source, R.id.dis_card, "field 'dis_card'", CardView.class);
    target.couponLinearLayout = Utils.findRequiredViewAsType(source, R.id.coupon_linear_layout, "field 'couponLinearLayout'", LinearLayout.class);
    target.couponcodetxt = Utils.findRequiredViewAsType(source, R.id.couponcodetxt, "field 'couponcodetxt'", TextView.class);
    target.ViewMoreCoupon = Utils.findRequiredViewAsType(source, R.id.view_more_coupon, "field 'ViewMoreCoupon'", TextView.class);
    target.radiogp = Utils.findRequiredViewAsType(source, R.id.radiogp, "field 'radiogp'", RadioGroup.class);
    target.rd1 = Utils.findRequiredViewAsType(source, R.id.rd1, "field 'rd1'", RadioButton.class);
    target.rd2 = Utils.findRequiredViewAsType(source, R.id.rd2, "field 'rd2'", RadioButton.class);
    target.img_not = Utils.findRequiredViewAsType(source, R.id.img_not, "field 'img_not'", ImageView.class);
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    // ed_note is requested as a TextView, so an EditText there also passes the type check.
    target.edNote = Utils.findRequiredViewAsType(source, R.id.ed_note, "field 'edNote'", TextView.class);
    target.txt_item_viewll = Utils.findRequiredViewAsType(source, R.id.txt_item_viewll, "field 'txt_item_viewll'", TextView.class);
    target.add_item = Utils.findRequiredViewAsType(source, R.id.add_item, "field 'add_item'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // This is the platform android.widget.Toolbar, so the view with id toolbar must be that class
    // or a subclass of it; the androidx Toolbar is neither.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back_cart, "field 'mImgBack'", ImageView.class);
    target.imgRest = Utils.findRequiredViewAsType(source, R.id.img_rest, "field 'imgRest'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'txtDiscount'", TextView.class);
    target.lvlDiscount = Utils.findRequiredViewAsType(source, R.id.lvl_discount, "field 'lvlDiscount'", LinearLayout.class);
    // A view that is both a field and a click target takes two steps: findRequiredView gets it,
    // castView checks it against the field type, and the same object then gets the listener. The
    // description names both bindings, so an error message says which one failed.
    view = Utils.findRequiredView(source, R.id.frame_coupon, "field 'imgCoopncode' and method 'onClick'");
    target.imgCoopncode = Utils.castView(view, R.id.frame_coupon, "field 'imgCoopncode'", FrameLayout.class);
    // Saved for unbind, which nulls target.imgCoopncode before it reaches the listeners.
    imgCoopncodeView = view;
    // DebouncingOnClickListener ignores clicks until a reset it posts to the main thread has run.
    // The flag is shared by all such listeners, so a fast double tap, even on two different bound
    // views, reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick with the tapped view, so CartActivity has to
        // branch on the view's id.
        target.onClick(p0);
      }
    });
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.lvlDelAdd = Utils.findRequiredViewAsType(source, R.id.lvl_del_add, "field 'lvlDelAdd'", LinearLayout.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.lvlMain = Utils.findRequiredViewAsType(source, R.id.lvl_main, "field 'lvlMain'", LinearLayout.class);
    target.txtDcharge = Utils.findRequiredViewAsType(source, R.id.txt_dcharge, "field 'txtDcharge'", TextView.class);
    target.txtScharge = Utils.findRequiredViewAsType(source, R.id.txt_scharge, "field 'txtScharge'", TextView.class);
    target.txtTax = Utils.findRequiredViewAsType(source, R.id.txt_tax, "field 'txtTax'", TextView.class);
    target.txt_itemtotal_cut = Utils.findRequiredViewAsType(source, R.id.txt_itemtotal_cut, "field 'txt_itemtotal_cut'", TextView.class);
    target.txtItemtotal = Utils.findRequiredViewAsType(source, R.id.txt_itemtotal, "field 'txtItemtotal'", TextView.class);
    target.txt_subtotal = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'txt_subtotal'", TextView.class);
    target.txtTopay = Utils.findRequiredViewAsType(source, R.id.txt_topay, "field 'txtTopay'", TextView.class);
    target.lvlBottom = Utils.findRequiredViewAsType(source, R.id.lvl_bottom, "field 'lvlBottom'", LinearLayout.class);
    target.chWallet = Utils.findRequiredViewAsType(source, R.id.ch_wallet, "field 'chWallet'", CheckBox.class);
    target.lvlTotal = Utils.findRequiredViewAsType(source, R.id.lvl_total, "field 'lvlTotal'", LinearLayout.class);
    target.lvlNotfound = Utils.findRequiredViewAsType(source, R.id.lvl_notfound, "field 'lvlNotfound'", LinearLayout.class);
    target.txtWalletname = Utils.findRequiredViewAsType(source, R.id.txt_walletname, "field 'txtWalletname'", TextView.class);
    target.txtWaltea = Utils.findRequiredViewAsType(source, R.id.txt_waltea, "field 'txtWaltea'", TextView.class);
    target.lvlTwal = Utils.findRequiredViewAsType(source, R.id.lvl_twal, "field 'lvlTwal'", LinearLayout.class);
    target.lvlWallet = Utils.findRequiredViewAsType(source, R.id.lvl_wallet, "field 'lvlWallet'", LinearLayout.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    // btn_login is bound as a TextView, so any TextView subclass, such as a Button, passes the
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvlNotlogin = Utils.findRequiredViewAsType(source, R.id.lvl_notlogin, "field 'lvlNotlogin'", LinearLayout.class);
    target.recyclerTips = Utils.findRequiredViewAsType(source, R.id.recycler_tips, "field 'recyclerTips'", RecyclerView.class);
    target.txtDeliverytip = Utils.findRequiredViewAsType(source, R.id.txt_deliverytip, "field 'txtDeliverytip'", TextView.class);
    target.lvlDtipview = Utils.findRequiredViewAsType(source, R.id.lvl_dtipview, "field 'lvlDtipview'", LinearLayout.class);
    target.lvlDtips = Utils.findRequiredViewAsType(source, R.id.lvl_dtips, "field 'lvlDtips'", LinearLayout.class);
    target.txt_tip = Utils.findRequiredViewAsType(source, R.id.txt_tip, "field 'txt_tip'", TextView.class);
    // Setting a click listener makes the view clickable, so this layout takes taps even if its XML
    // does not mark it clickable.
    view = Utils.findRequiredView(source, R.id.lvl_storeclose, "field 'lvlStoreclose' and method 'onClick'");
    target.lvlStoreclose = Utils.castView(view, R.id.lvl_storeclose, "field 'lvlStoreclose'", LinearLayout.class);
    lvlStorecloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvlScharge = Utils.findRequiredViewAsType(source, R.id.lvl_scharge, "field 'lvlScharge'", LinearLayout.class);
    target.lvlTaxs = Utils.findRequiredViewAsType(source, R.id.lvl_taxs, "field 'lvlTaxs'", LinearLayout.class);
    // The id is lvl_addAddressNextStep while the field is lvlAddressNext; the description carries
    // the field name, so errors mention lvlAddressNext.
    view = Utils.findRequiredView(source, R.id.lvl_addAddressNextStep, "field 'lvlAddressNext' and method 'onClick'");
    target.lvlAddressNext = Utils.castView(view, R.id.lvl_addAddressNextStep, "field 'lvlAddressNext'", LinearLayout.class);
    lvlAddressNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lvlResprent = Utils.findRequiredViewAsType(source, R.id.lvl_resprent, "field 'lvlResprent'", LinearLayout.class);
    target.lvlAddaadress = Utils.findRequiredViewAsType(source, R.id.lvl_addaadress, "field 'lvlAddaadress'", LinearLayout.class);
    target.ll_delivery_time = Utils.findRequiredViewAsType(source, R.id.ll_delivery_time, "field 'll_delivery_time'", LinearLayout.class);
    target.txt_couponId = Utils.findRequiredViewAsType(source, R.id.txt_couponId, "field 'txt_couponId'", TextView.class);
    // Method-only binding: no activity field receives txt_process, so txtProcessView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.txt_process, "method 'onClick'");
    txtProcessView = view;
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
    view = Utils.findRequiredView(source, R.id.txt_viewll, "method 'onClick'");
    txtViewllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // A second unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    // From here on, the activity's view fields set in the constructor return to null, and activity
    // code that still touches them gets a NullPointerException.
    target.srcollview = null;
    target.recyclerCart = null;
    target.unserviceble_layout = null;
    target.txt_cashback_code = null;
    target.txt_cashback_word = null;
    target.txt_tdis = null;
    target.txt_waayusaving = null;
    target.d_dis = null;
    target.dis_card = null;
    target.couponLinearLayout = null;
    target.couponcodetxt = null;
    target.ViewMoreCoupon = null;
    target.radiogp = null;
    target.rd1 = null;
    target.rd2 = null;
    target.img_not = null;
    target.txt_msg = null;
    target.edNote = null;
    target.txt_item_viewll = null;
    target.add_item = null;
    target.appbar = null;
    target.toolbar = null;
    target.mImgBack = null;
    target.imgRest = null;
    target.txtTitle = null;
    target.txtLocation = null;
    target.txtDiscount = null;
    target.lvlDiscount = null;
    target.imgCoopncode = null;
    target.txtAddress = null;
    target.lvlDelAdd = null;
    target.txtType = null;
    target.lvlMain = null;
    target.txtDcharge = null;
    target.txtScharge = null;
    target.txtTax = null;
    target.txt_itemtotal_cut = null;
    target.txtItemtotal = null;
    target.txt_subtotal = null;
    target.txtTopay = null;
    target.lvlBottom = null;
    target.chWallet = null;
    target.lvlTotal = null;
    target.lvlNotfound = null;
    target.txtWalletname = null;
    target.txtWaltea = null;
    target.lvlTwal = null;
    target.lvlWallet = null;
    target.txtTotal = null;
    target.btnLogin = null;
    target.lvlNotlogin = null;
    target.recyclerTips = null;
    target.txtDeliverytip = null;
    target.lvlDtipview = null;
    target.lvlDtips = null;
    target.txt_tip = null;
    target.lvlStoreclose = null;
    target.lvlScharge = null;
    target.lvlTaxs = null;
    target.lvlAddressNext = null;
    target.lvlResprent = null;
    target.lvlAddaadress = null;
    target.ll_delivery_time = null;
    target.txt_couponId = null;

    // Each listener captures the activity, so detaching it stops a surviving view from holding the
    // activity; the saved reference is then dropped as well.
    txtProcessView.setOnClickListener(null);
    txtProcessView = null;
    btnAddaddresView.setOnClickListener(null);
    btnAddaddresView = null;
    txtChangeView.setOnClickListener(null);
    txtChangeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    imgCoopncodeView.setOnClickListener(null);
    imgCoopncodeView = null;
    lvlAddressNextView.setOnClickListener(null);
    lvlAddressNextView = null;
    lvlStorecloseView.setOnClickListener(null);
    lvlStorecloseView = null;
    txtViewllView.setOnClickListener(null);
    txtViewllView = null;
  }
}
