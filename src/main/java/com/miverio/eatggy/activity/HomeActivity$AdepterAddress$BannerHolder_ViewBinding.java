/*
 * Binds the four views of one address row's holder from the row view it is given, and clears them
 * in unbind. Each lookup is required and typed, so a row layout missing one of these ids fails
 * when the holder is bound. The target is dropped on unbind, so a second unbind throws
 * IllegalStateException.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class HomeActivity$AdepterAddress$BannerHolder_ViewBinding implements Unbinder {
  private HomeActivity.AdepterAddress.BannerHolder target;

  /**
   * Only the source-view form exists, because a holder has no window of its own to search.
   */
  public HomeActivity$AdepterAddress$BannerHolder_ViewBinding(HomeActivity.AdepterAddress.BannerHolder target, View source) {
    this.target = target;

    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtFulladdress = Utils.findRequiredViewAsType(source, R.id.txt_fulladdress, "field 'txtFulladdress'", TextView.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'imgBanner'", ImageView.class);
    target.lvlHome = Utils.findRequiredViewAsType(source, R.id.lvl_home, "field 'lvlHome'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity.AdepterAddress.BannerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtType = null;
    target.txtFulladdress = null;
    target.imgBanner = null;
    target.lvlHome = null;
  }
}
