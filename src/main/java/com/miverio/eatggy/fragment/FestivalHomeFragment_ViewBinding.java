/*
 * Connects a FestivalHomeFragment's fields to views found by id in a source view. Utils fails fast
 * when a required view is missing or of another type. Three views get debounced click listeners
 * that forward to the fragment's onClick, and those three are kept in fields so unbind can detach
 * their listeners. unbind nulls the target and every bound field. It may run only once: a second
 * call throws IllegalStateException.
 */
package com.miverio.eatggy.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import com.miverio.eatggy.R;

public class FestivalHomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private FestivalHomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener, like offerImgView and
   * txtOffersView.
   */
  private View lyt_locationView;
  private View offerImgView;
  private View txtOffersView;

  public FestivalHomeFragment_ViewBinding(final FestivalHomeFragment target, View source) {
    this.target = target;

    // Reused for each view that also receives a click listener.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted description goes into that error message.
    target.img_notification = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'img_notification'", ImageView.class);
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.recyclerRecentOrder = Utils.findRequiredViewAsType(source, R.id.recycler_recent_order, "field 'recyclerRecentOrder'", RecyclerView.class);
    target.recyclerRestorent = Utils.findRequiredViewAsType(source, R.id.recycler_restorent, "field 'recyclerRestorent'", RecyclerView.class);
    target.recyclerPopular = Utils.findRequiredViewAsType(source, R.id.recycler_popular, "field 'recyclerPopular'", RecyclerView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.shimmer_view_container_rest = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container_rest, "field 'shimmer_view_container_rest'", ShimmerFrameLayout.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.imgFooter = Utils.findRequiredViewAsType(source, R.id.img_footer, "field 'imgFooter'", ImageView.class);
    target.lvlNote = Utils.findRequiredViewAsType(source, R.id.lvl_note, "field 'lvlNote'", LinearLayout.class);
    target.txtSnote = Utils.findRequiredViewAsType(source, R.id.txt_snote, "field 'txtSnote'", TextView.class);
    target.relRecentOrder = Utils.findRequiredViewAsType(source, R.id.rel_recent_order, "field 'relRecentOrder'", RelativeLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    target.lyt_pop = Utils.findRequiredViewAsType(source, R.id.lyt_pop, "field 'lyt_pop'", LinearLayout.class);
    target.lyt_rest = Utils.findRequiredViewAsType(source, R.id.lyt_rest, "field 'lyt_rest'", LinearLayout.class);
    target.recyclerBanner = Utils.findRequiredViewAsType(source, R.id.recycler_banner, "field 'recyclerBanner'", RecyclerView.class);
    target.img_location_pin = Utils.findRequiredViewAsType(source, R.id.img_location_pin, "field 'img_location_pin'", ImageView.class);
    // lyt_location is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.lyt_location, "field 'lyt_location' and method 'onClick'");
    target.lyt_location = Utils.castView(view, R.id.lyt_location, "field 'lyt_location'", LinearLayout.class);
    lyt_locationView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset, so a quick double tap
    // reaches the fragment's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipe_to_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'swipe_to_refresh'", SwipeRefreshLayout.class);
    target.festival_layout = Utils.findRequiredViewAsType(source, R.id.festival_layout, "field 'festival_layout'", AppBarLayout.class);
    target.ayodhya_banner_cardview = Utils.findRequiredViewAsType(source, R.id.ayodhya_banner_cardview, "field 'ayodhya_banner_cardview'", CardView.class);
    target.ll_ayodhya_mobileno = Utils.findRequiredViewAsType(source, R.id.ll_ayodhya_mobileno, "field 'll_ayodhya_mobileno'", LinearLayout.class);
    target.searchmenutxt = Utils.findRequiredViewAsType(source, R.id.searchmenutxt, "field 'searchmenutxt'", TextView.class);
    target.rel_topbar = Utils.findRequiredViewAsType(source, R.id.rel_topbar, "field 'rel_topbar'", LinearLayout.class);
    target.horizontal_layout_ = Utils.findRequiredViewAsType(source, R.id.horizontal_layout_, "field 'horizontal_layout_'", HorizontalScrollView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.my_pager = Utils.findRequiredViewAsType(source, R.id.my_pager, "field 'my_pager'", ImageView.class);
    target.table_booking_ll = Utils.findRequiredViewAsType(source, R.id.table_booking_ll, "field 'table_booking_ll'", LinearLayout.class);
    target.txt_hotel = Utils.findRequiredViewAsType(source, R.id.txt_hotel, "field 'txt_hotel'", TextView.class);
    target.txt_hotel_time = Utils.findRequiredViewAsType(source, R.id.txt_hotel_time, "field 'txt_hotel_time'", TextView.class);
    target.txt_hotel_date = Utils.findRequiredViewAsType(source, R.id.txt_hotel_date, "field 'txt_hotel_date'", TextView.class);
    // offer_img has no field in the fragment; it is looked up only to attach the shared onClick,
    // as is txt_offers below.
    view = Utils.findRequiredView(source, R.id.offer_img, "method 'onClick'");
    offerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Found only to attach the shared onClick; the fragment tells the three sources apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.txt_offers, "method 'onClick'");
    txtOffersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared first, so any later call finds null and throws
    // instead of clearing twice.
    FestivalHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views it was bound to.
    target.img_notification = null;
    target.recyclerCategory = null;
    target.recyclerRecentOrder = null;
    target.recyclerRestorent = null;
    target.recyclerPopular = null;
    target.shimmer_view_container = null;
    target.shimmer_view_container_rest = null;
    target.txtType = null;
    target.txtAddress = null;
    target.imgFooter = null;
    target.lvlNote = null;
    target.txtSnote = null;
    target.relRecentOrder = null;
    target.no_data = null;
    target.lyt_pop = null;
    target.lyt_rest = null;
    target.recyclerBanner = null;
    target.img_location_pin = null;
    target.lyt_location = null;
    target.toolbar = null;
    target.swipe_to_refresh = null;
    target.festival_layout = null;
    target.ayodhya_banner_cardview = null;
    target.ll_ayodhya_mobileno = null;
    target.searchmenutxt = null;
    target.rel_topbar = null;
    target.horizontal_layout_ = null;
    target.ivDown = null;
    target.my_pager = null;
    target.table_booking_ll = null;
    target.txt_hotel = null;
    target.txt_hotel_time = null;
    target.txt_hotel_date = null;

    // Each listener is removed before its view field is cleared, because the view is needed to
    // remove it.
    lyt_locationView.setOnClickListener(null);
    lyt_locationView = null;
    offerImgView.setOnClickListener(null);
    offerImgView = null;
    txtOffersView.setOnClickListener(null);
    txtOffersView = null;
  }
}
