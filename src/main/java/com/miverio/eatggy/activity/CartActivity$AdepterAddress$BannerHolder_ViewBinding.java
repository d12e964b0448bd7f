/*
 * Butter Knife binding for an address row in the cart: the constructor finds six required views in
 * the row and stores them in the holder's fields, and unbind clears them, once.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class CartActivity$AdepterAddress$BannerHolder_ViewBinding implements Unbinder {
  private CartActivity.AdepterAddress.BannerHolder target;

  public CartActivity$AdepterAddress$BannerHolder_ViewBinding(CartActivity.AdepterAddress.BannerHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is missing from the row or the
    // view has another type.
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtFulladdress = Utils.findRequiredViewAsType(source, R.id.txt_fulladdress, "field 'txtFulladdress'", TextView.class);
    target.lvlHome = Utils.findRequiredViewAsType(source, R.id.lvl_home, "field 'lvlHome'", LinearLayout.class);
    target.txt_default_address = Utils.findRequiredViewAsType(source, R.id.txt_default_address, "field 'txt_default_address'", TextView.class);
    target.primaryAddress = Utils.findRequiredViewAsType(source, R.id.primary_address, "field 'primaryAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CartActivity.AdepterAddress.BannerHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.imgBanner = null;
    target.txtType = null;
    target.txtFulladdress = null;
    target.lvlHome = null;
    target.txt_default_address = null;
    target.primaryAddress = null;
  }
}
