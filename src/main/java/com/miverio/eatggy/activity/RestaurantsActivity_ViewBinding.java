/*
 * Wires the restaurant detail screen's views into RestaurantsActivity with ButterKnife, and takes
 * them away again. The constructor looks up each view by id under the given root and stores it in
 * the activity's field. Fourteen of these views also get a debounced click listener that forwards
 * the tapped view to the activity's single onClick(View). Those fourteen views are kept in this
 * object because unbind() must reach them to detach their listeners after it has nulled the
 * activity's fields. Build the binding after the layout is set, and call unbind() at most once; a
 * second call throws.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import com.miverio.eatggy.R;

public class RestaurantsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, which is how a second unbind() is detected.
   */
  private RestaurantsActivity target;

  /**
   * Views that carry a click listener, held only so unbind() can clear each listener; img_call and
   * txt_viewcart appear only here because the activity has no field for them.
   */
  private View card_aboutUsView;
  private View imgBackView;
  private View imgCallView;
  private View imgFavritView;
  private View imgSearchView;
  private View ivShowView;
  private View txtDeliveryTabView;
  private View txtDiningTabView;
  private View txtFulladdressView;
  private View txtMenuView;
  private View txtOfferView;
  private View txtReviewTabView;
  private View txtVegnonView;
  private View txtViewcartView;

  /**
   * Binds against the window's decor view, so the activity must already have called
   * setContentView; otherwise the first required lookup fails and the constructor throws.
   */
  public RestaurantsActivity_ViewBinding(RestaurantsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, such as an inflated layout; lookups run in the order below, and
   * the first missing or mistyped view aborts the constructor with the fields before it already
   * set on the activity.
   */
  public RestaurantsActivity_ViewBinding(final RestaurantsActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, so the
    // listener is set on the very object stored in the field.
    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent, and castView throws when the view is not an ImageView, so a layout change to
    // these ids fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.img_favrit, "field 'imgFavrit' and method 'onClick'");
    target.imgFavrit = Utils.castView(view, R.id.img_favrit, "field 'imgFavrit'", ImageView.class);
    imgFavritView = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before its
    // posted reset runs, so a fast double tap reaches onClick once; doClick passes the tapped
    // view, the only thing onClick receives to tell which of the fourteen sources fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view without a listener is looked up and cast in one step and is not kept in this class;
    // unbind() only nulls its activity field.
    target.rating_restau = Utils.findRequiredViewAsType(source, R.id.rating_restau, "field 'rating_restau'", RatingBar.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtKmRestau = Utils.findRequiredViewAsType(source, R.id.txt_km_restau, "field 'txtKmRestau'", TextView.class);
    target.txtRating = Utils.findRequiredViewAsType(source, R.id.txt_rating, "field 'txtRating'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtCost = Utils.findRequiredViewAsType(source, R.id.txt_cost, "field 'txtCost'", TextView.class);
    target.txtNameresto = Utils.findRequiredViewAsType(source, R.id.txt_nameresto, "field 'txtNameresto'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    // The about-us card gets the same onClick as every other clickable view here.
    view = Utils.findRequiredView(source, R.id.card_aboutUs, "field 'card_aboutUs' and method 'onClick'");
    target.card_aboutUs = Utils.castView(view, R.id.card_aboutUs, "field 'card_aboutUs'", CardView.class);
    card_aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtOpenrest = Utils.findRequiredViewAsType(source, R.id.txt_openrest, "field 'txtOpenrest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_dining_tab, "field 'txtDiningTab' and method 'onClick'");
    target.txtDiningTab = Utils.castView(view, R.id.txt_dining_tab, "field 'txtDiningTab'", TextView.class);
    txtDiningTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.menu_rest_name = Utils.findRequiredViewAsType(source, R.id.menu_rest_name, "field 'menu_rest_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_delivery_tab, "field 'txtDeliveryTab' and method 'onClick'");
    target.txtDeliveryTab = Utils.castView(view, R.id.txt_delivery_tab, "field 'txtDeliveryTab'", TextView.class);
    txtDeliveryTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_fulladdress is clickable and bound to txtFulladdress, while txt_fulladdres just below is
    // a separate, non-clickable field; the two ids differ by one letter.
    view = Utils.findRequiredView(source, R.id.txt_fulladdress, "field 'txtFulladdress' and method 'onClick'");
    target.txtFulladdress = Utils.castView(view, R.id.txt_fulladdress, "field 'txtFulladdress'", TextView.class);
    txtFulladdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtFssai = Utils.findRequiredViewAsType(source, R.id.txt_fssai, "field 'txtFssai'", TextView.class);
    target.txtFulladdres = Utils.findRequiredViewAsType(source, R.id.txt_fulladdres, "field 'txtFulladdres'", TextView.class);
    target.txt_no = Utils.findRequiredViewAsType(source, R.id.txt_no, "field 'txt_no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_review_tab, "field 'txtReviewTab' and method 'onClick'");
    target.txtReviewTab = Utils.castView(view, R.id.txt_review_tab, "field 'txtReviewTab'", TextView.class);
    txtReviewTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_not = Utils.findRequiredViewAsType(source, R.id.img_not, "field 'img_not'", ImageView.class);
    target.txtServes = Utils.findRequiredViewAsType(source, R.id.txt_serves, "field 'txtServes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.crdImge = Utils.findRequiredViewAsType(source, R.id.crd_imge, "field 'crdImge'", CardView.class);
    target.lvlPureveg = Utils.findRequiredViewAsType(source, R.id.lvl_pureveg, "field 'lvlPureveg'", LinearLayout.class);
    target.lvlVegnoveg = Utils.findRequiredViewAsType(source, R.id.lvl_vegnoveg, "field 'lvlVegnoveg'", LinearLayout.class);
    target.lvlDelivery = Utils.findRequiredViewAsType(source, R.id.lvl_delivery, "field 'lvlDelivery'", LinearLayout.class);
    target.lvlDining = Utils.findRequiredViewAsType(source, R.id.lvl_dining, "field 'lvlDining'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_offer, "field 'txtOffer' and method 'onClick'");
    target.txtOffer = Utils.castView(view, R.id.txt_offer, "field 'txtOffer'", TextView.class);
    txtOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtViewtotal = Utils.findRequiredViewAsType(source, R.id.txt_viewtotal, "field 'txtViewtotal'", TextView.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txt_item, "field 'txtItem'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.lvlViewcart = Utils.findRequiredViewAsType(source, R.id.lvl_viewcart, "field 'lvlViewcart'", LinearLayout.class);
    target.lvlReview = Utils.findRequiredViewAsType(source, R.id.lvl_review, "field 'lvlReview'", LinearLayout.class);
    target.imgFas = Utils.findRequiredViewAsType(source, R.id.img_fas, "field 'imgFas'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onClick'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linFas = Utils.findRequiredViewAsType(source, R.id.linFas, "field 'linFas'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_vegnon, "field 'txtVegnon' and method 'onClick'");
    target.txtVegnon = Utils.castView(view, R.id.txt_vegnon, "field 'txtVegnon'", TextView.class);
    txtVegnonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field name and id differ here: lvl_vn is bound to R.id.linVegNon, just as page is bound to
    // R.id.my_pager and tabLayout to R.id.tabs, so a search of the layout by field name will not
    // find them.
    target.lvl_vn = Utils.findRequiredViewAsType(source, R.id.linVegNon, "field 'lvl_vn'", LinearLayout.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.my_pager, "field 'page'", ViewPager.class);
    target.iimgRestorent = Utils.findRequiredViewAsType(source, R.id.iimg_restorent, "field 'iimgRestorent'", ImageView.class);
    // txtMenu is cast to ImageView, not TextView, so the view with id txt_menu must be an
    // ImageView or binding throws.
    view = Utils.findRequiredView(source, R.id.txt_menu, "field 'txtMenu' and method 'onClick'");
    target.txtMenu = Utils.castView(view, R.id.txt_menu, "field 'txtMenu'", ImageView.class);
    txtMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show, "field 'ivShow' and method 'onClick'");
    target.ivShow = Utils.castView(view, R.id.iv_show, "field 'ivShow'", ImageView.class);
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.imgNotfound = Utils.findRequiredViewAsType(source, R.id.img_notfound, "field 'imgNotfound'", ImageView.class);
    target.recyclerReview = Utils.findRequiredViewAsType(source, R.id.recycler_review, "field 'recyclerReview'", RecyclerView.class);
    target.recyclerProductMain = Utils.findRequiredViewAsType(source, R.id.recycler_product_main, "field 'recyclerProductMain'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    // img_call is looked up only for its listener; the activity has no field for it, so the
    // description string names only the method.
    view = Utils.findRequiredView(source, R.id.img_call, "method 'onClick'");
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_viewcart likewise gets a listener only, with no activity field.
    view = Utils.findRequiredView(source, R.id.txt_viewcart, "method 'onClick'");
    txtViewcartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor. It nulls each view field on the activity, then detaches and drops the
   * fourteen listeners, so the old view tree is no longer reachable through the bindings.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is cleared on the next lines while the activity's fields
    // still need nulling.
    RestaurantsActivity target = this.target;
    // A second unbind() finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFavrit = null;
    target.rating_restau = null;
    target.shimmer_view_container = null;
    target.txtName = null;
    target.txtType = null;
    target.txtKmRestau = null;
    target.txtRating = null;
    target.txtTime = null;
    target.txtCost = null;
    target.txtNameresto = null;
    target.txtAddress = null;
    target.card_aboutUs = null;
    target.txtOpenrest = null;
    target.txtDiningTab = null;
    target.menu_rest_name = null;
    target.txtDeliveryTab = null;
    target.txtFulladdress = null;
    target.txtFssai = null;
    target.txtFulladdres = null;
    target.txt_no = null;
    target.txtReviewTab = null;
    target.img_not = null;
    target.txtServes = null;
    target.imgBack = null;
    target.crdImge = null;
    target.lvlPureveg = null;
    target.lvlVegnoveg = null;
    target.lvlDelivery = null;
    target.lvlDining = null;
    target.txtOffer = null;
    target.txtViewtotal = null;
    target.txtItem = null;
    target.txtTotal = null;
    target.lvlViewcart = null;
    target.lvlReview = null;
    target.imgFas = null;
    target.imgSearch = null;
    target.linFas = null;
    target.txtVegnon = null;
    target.lvl_vn = null;
    target.page = null;
    target.iimgRestorent = null;
    target.txtMenu = null;
    target.ivShow = null;
    target.img_share = null;
    target.imgNotfound = null;
    target.recyclerReview = null;
    target.recyclerProductMain = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.collapsingToolbar = null;

    // setOnClickListener(null) removes from each view the listener whose anonymous class holds the
    // activity, before this object's own reference is dropped.
    card_aboutUsView.setOnClickListener(null);
    card_aboutUsView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    imgFavritView.setOnClickListener(null);
    imgFavritView = null;
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    ivShowView.setOnClickListener(null);
    ivShowView = null;
    txtDeliveryTabView.setOnClickListener(null);
    txtDeliveryTabView = null;
    txtDiningTabView.setOnClickListener(null);
    txtDiningTabView = null;
    txtFulladdressView.setOnClickListener(null);
    txtFulladdressView = null;
    txtMenuView.setOnClickListener(null);
    txtMenuView = null;
    txtOfferView.setOnClickListener(null);
    txtOfferView = null;
    txtReviewTabView.setOnClickListener(null);
    txtReviewTabView = null;
    txtVegnonView.setOnClickListener(null);
    txtVegnonView = null;
    txtViewcartView.setOnClickListener(null);
    txtViewcartView = null;
  }
}
