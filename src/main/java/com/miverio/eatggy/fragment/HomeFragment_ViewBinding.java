/*
 * Butter Knife binding for the home fragment. The constructor looks up every annotated view under
 * the inflated source view, stores each one in the fragment's fields, and attaches debounced click
 * handlers to three views. Each handler forwards to the fragment's single onClick. Calling unbind
 * once later releases all these references. It must be called only once per binding, because a
 * second call throws.
 */
package com.miverio.eatggy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * The only state this class holds is the target and the three clickable views. Unbind needs the
 * views to detach their listeners, including the two that have no field on the fragment.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the listener. The same view also lands in the fragment's
   * lyt_location field.
   */
  private View lytLocationView;

  /**
   * The offers text and offer image are bound only for clicks, with no fragment field. This
   * reference and the next one are therefore the only way to reach them later.
   */
  private View txtOffersView;

  private View offerImgView;

  /**
   * Source must be the fragment's inflated root. Each lookup throws IllegalStateException when the
   * id is missing or the view has the wrong type. The quoted description names the field or method
   * in that error, so a layout missing any of these ids fails here, before the fragment ever uses
   * the view.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.recyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'recyclerCategory'", RecyclerView.class);
    target.recyclerBanner = Utils.findRequiredViewAsType(source, R.id.recycler_banner, "field 'recyclerBanner'", RecyclerView.class);
    target.recyclerPopular = Utils.findRequiredViewAsType(source, R.id.recycler_popular, "field 'recyclerPopular'", RecyclerView.class);
    target.recyclerRestorent = Utils.findRequiredViewAsType(source, R.id.recycler_restorent, "field 'recyclerRestorent'", RecyclerView.class);
    target.recyclerRecentOrder = Utils.findRequiredViewAsType(source, R.id.recycler_recent_order, "field 'recyclerRecentOrder'", RecyclerView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtSnote = Utils.findRequiredViewAsType(source, R.id.txt_snote, "field 'txtSnote'", TextView.class);
    target.lvlNote = Utils.findRequiredViewAsType(source, R.id.lvl_note, "field 'lvlNote'", LinearLayout.class);
    target.imgFooter = Utils.findRequiredViewAsType(source, R.id.img_footer, "field 'imgFooter'", ImageView.class);
    // Found without a type first, because one view serves both as a field and as a click target.
    // The same view is then cast for the field and kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.lyt_location, "field 'lyt_location' and method 'onClick'");
    target.lyt_location = Utils.castView(view, R.id.lyt_location, "field 'lyt_location'", LinearLayout.class);
    lytLocationView = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them. A quick double tap therefore reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lyt_pop = Utils.findRequiredViewAsType(source, R.id.lyt_pop, "field 'lyt_pop'", LinearLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    target.lyt_rest = Utils.findRequiredViewAsType(source, R.id.lyt_rest, "field 'lyt_rest'", LinearLayout.class);
    target.img_notification = Utils.findRequiredViewAsType(source, R.id.img_notification, "field 'img_notification'", ImageView.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.shimmer_view_container_rest = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container_rest, "field 'shimmer_view_container_rest'", ShimmerFrameLayout.class);
    target.rel_topbar = Utils.findRequiredViewAsType(source, R.id.rel_topbar, "field 'rel_topbar'", LinearLayout.class);
    target.table_booking_ll = Utils.findRequiredViewAsType(source, R.id.table_booking_ll, "field 'table_booking_ll'", LinearLayout.class);
    target.txt_hotel = Utils.findRequiredViewAsType(source, R.id.txt_hotel, "field 'txt_hotel'", TextView.class);
    target.txt_hotel_date = Utils.findRequiredViewAsType(source, R.id.txt_hotel_date, "field 'txt_hotel_date'", TextView.class);
    target.txt_hotel_time = Utils.findRequiredViewAsType(source, R.id.txt_hotel_time, "field 'txt_hotel_time'", TextView.class);
    target.searchmenutxt = Utils.findRequiredViewAsType(source, R.id.searchmenutxt, "field 'searchmenutxt'", TextView.class);
    target.relRecentOrder = Utils.findRequiredViewAsType(source, R.id.rel_recent_order, "field 'relRecentOrder'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.iv_goodmorining = Utils.findRequiredViewAsType(source, R.id.iv_goodmorining, "field 'iv_goodmorining'", ImageView.class);
    target.location_header = Utils.findRequiredViewAsType(source, R.id.location_header, "field 'location_header'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollingPagerIndicator.class);
    // All three handlers call the same target.onClick. The clicked view passed as p0 is the only
    // thing that tells location, offers text and offer image apart.
    view = Utils.findRequiredView(source, R.id.txt_offers, "method 'onClick'");
    txtOffersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_img, "method 'onClick'");
    offerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called when the fragment's view is destroyed. It drops view references so the fragment does
   * not keep a dead view hierarchy alive.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Nulling this.target right after the check makes any second unbind throw, instead of silently
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDown = null;
    target.recyclerCategory = null;
    target.recyclerBanner = null;
    target.recyclerPopular = null;
    target.recyclerRestorent = null;
    target.recyclerRecentOrder = null;
    target.txtAddress = null;
    target.txtType = null;
    target.txtSnote = null;
    target.lvlNote = null;
    target.imgFooter = null;
    target.lyt_location = null;
    target.lyt_pop = null;
    target.no_data = null;
    target.lyt_rest = null;
    target.img_notification = null;
    target.shimmer_view_container = null;
    target.shimmer_view_container_rest = null;
    target.rel_topbar = null;
    target.table_booking_ll = null;
    target.txt_hotel = null;
    target.txt_hotel_date = null;
    target.txt_hotel_time = null;
    target.searchmenutxt = null;
    target.relRecentOrder = null;
    target.refreshLayout = null;
    target.iv_goodmorining = null;
    target.location_header = null;
    target.indicator = null;

    // Detaching the listeners matters as much as nulling the fields. Each anonymous listener
    // captures target, so a view that outlives the binding would otherwise still hold the
    // fragment.
    lytLocationView.setOnClickListener(null);
    lytLocationView = null;
    txtOffersView.setOnClickListener(null);
    txtOffersView = null;
    offerImgView.setOnClickListener(null);
    offerImgView = null;
  }
}
