/*
 * Binds five views of one cart product row in ProductDataCartAdp to the MyViewHolder fields,
 * searching only under the row view given to the constructor. Each lookup is required, so a
 * missing id or a view of another type throws IllegalStateException naming the field. unbind()
 * nulls the same five fields and throws if the binding was already cleared.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class MahaPrasadCartActivity$ProductDataCartAdp$MyViewHolder_ViewBinding implements Unbinder {
  private MahaPrasadCartActivity.ProductDataCartAdp.MyViewHolder target;

  public MahaPrasadCartActivity$ProductDataCartAdp$MyViewHolder_ViewBinding(MahaPrasadCartActivity.ProductDataCartAdp.MyViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txt_pricet = Utils.findRequiredViewAsType(source, R.id.txt_pricet, "field 'txt_pricet'", TextView.class);
    target.txt_quantity = Utils.findRequiredViewAsType(source, R.id.txt_quantity, "field 'txt_quantity'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.imgRest = Utils.findRequiredViewAsType(source, R.id.img_rest, "field 'imgRest'", ImageView.class);
  }

  @Override
  public void unbind() {
    MahaPrasadCartActivity.ProductDataCartAdp.MyViewHolder target = this.target;
    // Checked and cleared before the fields, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txt_pricet = null;
    target.txt_quantity = null;
    target.txtPrice = null;
    target.imgRest = null;
  }
}
