/*
 * Fills the five text fields of a ReviewAdp.MyViewHolder by looking up their ids inside a review
 * row view. unbind clears them again and may run only once per instance.
 */
package com.miverio.eatggy.adepter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class ReviewAdp$MyViewHolder_ViewBinding implements Unbinder {
  private ReviewAdp.MyViewHolder target;

  public ReviewAdp$MyViewHolder_ViewBinding(ReviewAdp.MyViewHolder target, View source) {
    this.target = target;

    // txtDesc is bound to the view with id txt_descs. Each lookup throws, naming the field, if the
    // id is missing or the view has another type.
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_descs, "field 'txtDesc'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txtSubtitle'", TextView.class);
    target.txtReview = Utils.findRequiredViewAsType(source, R.id.txt_review, "field 'txtReview'", TextView.class);
    target.time_r = Utils.findRequiredViewAsType(source, R.id.time_r, "field 'time_r'", TextView.class);
  }

  @Override
  public void unbind() {
    ReviewAdp.MyViewHolder target = this.target;
    // Throws when an earlier unbind has already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDesc = null;
    target.txtTitle = null;
    target.txtSubtitle = null;
    target.txtReview = null;
    target.time_r = null;
  }
}
