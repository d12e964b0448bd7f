/*
 * Looks up each widget of a restaurant row by its resource id inside the row view and stores it
 * into the matching field of a RestaurantsAdp.MyViewHolder. The constructor does every lookup at
 * once, so the holder is usable as soon as it returns. unbind clears the same fields again and may
 * run only once per instance.
 */
package com.miverio.eatggy.adepter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class RestaurantsAdp$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private RestaurantsAdp.MyViewHolder target;

  public RestaurantsAdp$MyViewHolder_ViewBinding(RestaurantsAdp.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the row has no view with that id
    // or the view is of another type, so a row layout missing any of these ids cannot be bound at
    // all.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtSdesc = Utils.findRequiredViewAsType(source, R.id.txt_sdesc, "field 'txtSdesc'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtOffers = Utils.findRequiredViewAsType(source, R.id.txt_offers, "field 'txtOffers'", TextView.class);
    target.txt_freee_del = Utils.findRequiredViewAsType(source, R.id.txt_freee_del, "field 'txt_freee_del'", TextView.class);
    target.txtStar = Utils.findRequiredViewAsType(source, R.id.txt_star, "field 'txtStar'", TextView.class);
    target.txt_price_right = Utils.findRequiredViewAsType(source, R.id.txt_price_right, "field 'txt_price_right'", TextView.class);
    target.faviourite = Utils.findRequiredViewAsType(source, R.id.faviourite, "field 'faviourite'", ImageView.class);
    target.lvlOfferdata = Utils.findRequiredViewAsType(source, R.id.lvl_offerdata, "field 'lvlOfferdata'", LinearLayout.class);
    target.txtOffertitle = Utils.findRequiredViewAsType(source, R.id.txt_offertitle, "field 'txtOffertitle'", TextView.class);
    target.lvlItmeclik = Utils.findRequiredViewAsType(source, R.id.lvl_itmeclik, "field 'lvlItmeclik'", LinearLayout.class);
    target.txtKm = Utils.findRequiredViewAsType(source, R.id.txt_km, "field 'txtKm'", TextView.class);
  }

  @Override
  public void unbind() {
    RestaurantsAdp.MyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the holder no longer keeps the row's views reachable, even while
    // the holder object itself stays referenced.
    target.imageView = null;
    target.txtTitle = null;
    target.txtSdesc = null;
    target.txtLocation = null;
    target.txtTime = null;
    target.txtPrice = null;
    target.txtOffers = null;
    target.txt_freee_del = null;
    target.txtStar = null;
    target.txt_price_right = null;
    target.faviourite = null;
    target.lvlOfferdata = null;
    target.txtOffertitle = null;
    target.lvlItmeclik = null;
    target.txtKm = null;
  }
}
