/*
 * Connects the views of a ReviewActivity to its fields and click handler, and later disconnects
 * them, using ButterKnife's Unbinder and Utils helpers. The constructor looks up each view by id
 * under a source view, casts it to the field's type and stores it in the activity. For 27 views
 * (25 stars, back and submit) it also installs a debouncing listener that forwards to
 * target.onClick. It keeps its own reference to each of those clickable views so that unbind can
 * detach the listeners. unbind may run only once: it clears the activity's fields, removes the
 * listeners and drops every reference this object holds.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

/**
 * After unbind this instance has no further use, since a second unbind throws.
 */
public class ReviewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value is how unbind detects that it
   * has already run.
   */
  private ReviewActivity target;

  /**
   * One field per star image, kept so unbind can remove the click listener from that exact view;
   * these must be separate from target.imgStar1 to imgStar25 because unbind nulls those activity
   * fields before it reaches the listeners.
   */
  private View imgStar1View;
  private View imgStar2View;
  private View imgStar3View;
  private View imgStar4View;
  private View imgStar5View;
  private View imgStar6View;
  private View imgStar7View;
  private View imgStar8View;
  private View imgStar9View;
  private View imgStar10View;
  private View imgStar11View;
  private View imgStar12View;
  private View imgStar13View;
  private View imgStar14View;
  private View imgStar15View;
  private View imgStar16View;
  private View imgStar17View;
  private View imgStar18View;
  private View imgStar19View;
  private View imgStar20View;
  private View imgStar21View;
  private View imgStar22View;
  private View imgStar23View;
  private View imgStar24View;
  private View imgStar25View;
  /**
   * Back image view, kept for the same listener removal as the star views.
   */
  private View imgBackView;
  /**
   * Submit has no field in the activity, only a click handler, so this reference is the only way
   * unbind can reach that view to clear its listener.
   */
  private View submitView;

  /**
   * Binds against the window's decor view, so it must run after the activity has set its content
   * view; otherwise the required lookups find nothing and throw IllegalStateException.
   */
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it; they call onClick through
   * that captured reference, not this.target, so clicks keep reaching the activity until unbind
   * removes the listeners.
   */
  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the looked-up view long enough to cast it,
    // remember it and attach its listener.
    View view;
    // Each findRequiredViewAsType call throws IllegalStateException if the id is absent under
    // source or the view is not of the given class, and the quoted text names the field in that
    // message. Spinners, text fields, the radio group and the radio buttons get no listener here.
    target.spnDay = Utils.findRequiredViewAsType(source, R.id.spn_day, "field 'spnDay'", AppCompatSpinner.class);
    target.spnMonth = Utils.findRequiredViewAsType(source, R.id.spn_month, "field 'spnMonth'", AppCompatSpinner.class);
    target.spnYear = Utils.findRequiredViewAsType(source, R.id.spn_year, "field 'spnYear'", AppCompatSpinner.class);
    target.spnADay = Utils.findRequiredViewAsType(source, R.id.spn_a_day, "field 'spnADay'", AppCompatSpinner.class);
    target.spnAMonth = Utils.findRequiredViewAsType(source, R.id.spn_a_month, "field 'spnAMonth'", AppCompatSpinner.class);
    target.spnAYear = Utils.findRequiredViewAsType(source, R.id.spn_a_year, "field 'spnAYear'", AppCompatSpinner.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.etCompliments = Utils.findRequiredViewAsType(source, R.id.et_compliments, "field 'etCompliments'", EditText.class);
    target.radiogp = Utils.findRequiredViewAsType(source, R.id.radiogp, "field 'radiogp'", RadioGroup.class);
    // findRequiredView returns a plain View so the same reference can be cast into the field and
    // also given the listener; the description names both the field and the method because this id
    // is bound for both.
    view = Utils.findRequiredView(source, R.id.image_view_star_1, "field 'imgStar1' and method 'onClick'");
    // castView throws IllegalStateException when the view at this id is not an ImageView, naming
    // imgStar1 in the message.
    target.imgStar1 = Utils.castView(view, R.id.image_view_star_1, "field 'imgStar1'", ImageView.class);
    imgStar1View = view;
    // Clicks are debounced across all such listeners: after one click, any further click is
    // dropped until a runnable posted to the view re-enables them, so a quick double tap reaches
    // onClick once. doClick passes the clicked view itself, which lets one onClick method serve
    // all 27 bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stars 2 to 25 repeat the same find, cast, remember and listen steps with only the id, the
    // field and the stored view changing; adding a star means adding all four steps plus the
    // matching field clearing and listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.image_view_star_2, "field 'imgStar2' and method 'onClick'");
    target.imgStar2 = Utils.castView(view, R.id.image_view_star_2, "field 'imgStar2'", ImageView.class);
    imgStar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_3, "field 'imgStar3' and method 'onClick'");
    target.imgStar3 = Utils.castView(view, R.id.image_view_star_3, "field 'imgStar3'", ImageView.class);
    imgStar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_4, "field 'imgStar4' and method 'onClick'");
    target.imgStar4 = Utils.castView(view, R.id.image_view_star_4, "field 'imgStar4'", ImageView.class);
    imgStar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_5, "field 'imgStar5' and method 'onClick'");
    target.imgStar5 = Utils.castView(view, R.id.image_view_star_5, "field 'imgStar5'", ImageView.class);
    imgStar5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_6, "field 'imgStar6' and method 'onClick'");
    target.imgStar6 = Utils.castView(view, R.id.image_view_star_6, "field 'imgStar6'", ImageView.class);
    imgStar6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_7, "field 'imgStar7' and method 'onClick'");
    target.imgStar7 = Utils.castView(view, R.id.image_view_star_7, "field 'imgStar7'", ImageView.class);
    imgStar7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_8, "field 'imgStar8' and method 'onClick'");
    target.imgStar8 = Utils.castView(view, R.id.image_view_star_8, "field 'imgStar8'", ImageView.class);
    imgStar8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_9, "field 'imgStar9' and method 'onClick'");
    target.imgStar9 = Utils.castView(view, R.id.image_view_star_9, "field 'imgStar9'", ImageView.class);
    imgStar9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_10, "field 'imgStar10' and method 'onClick'");
    target.imgStar10 = Utils.castView(view, R.id.image_view_star_10, "field 'imgStar10'", ImageView.class);
    imgStar10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_11, "field 'imgStar11' and method 'onClick'");
    target.imgStar11 = Utils.castView(view, R.id.image_view_star_11, "field 'imgStar11'", ImageView.class);
    imgStar11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_12, "field 'imgStar12' and method 'onClick'");
    target.imgStar12 = Utils.castView(view, R.id.image_view_star_12, "field 'imgStar12'", ImageView.class);
    imgStar12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_13, "field 'imgStar13' and method 'onClick'");
    target.imgStar13 = Utils.castView(view, R.id.image_view_star_13, "field 'imgStar13'", ImageView.class);
    imgStar13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_14, "field 'imgStar14' and method 'onClick'");
    target.imgStar14 = Utils.castView(view, R.id.image_view_star_14, "field 'imgStar14'", ImageView.class);
    imgStar14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_15, "field 'imgStar15' and method 'onClick'");
    target.imgStar15 = Utils.castView(view, R.id.image_view_star_15, "field 'imgStar15'", ImageView.class);
    imgStar15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_16, "field 'imgStar16' and method 'onClick'");
    target.imgStar16 = Utils.castView(view, R.id.image_view_star_16, "field 'imgStar16'", ImageView.class);
    imgStar16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_17, "field 'imgStar17' and method 'onClick'");
    target.imgStar17 = Utils.castView(view, R.id.image_view_star_17, "field 'imgStar17'", ImageView.class);
    imgStar17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_18, "field 'imgStar18' and method 'onClick'");
    target.imgStar18 = Utils.castView(view, R.id.image_view_star_18, "field 'imgStar18'", ImageView.class);
    imgStar18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_19, "field 'imgStar19' and method 'onClick'");
    target.imgStar19 = Utils.castView(view, R.id.image_view_star_19, "field 'imgStar19'", ImageView.class);
    imgStar19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_20, "field 'imgStar20' and method 'onClick'");
    target.imgStar20 = Utils.castView(view, R.id.image_view_star_20, "field 'imgStar20'", ImageView.class);
    imgStar20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_21, "field 'imgStar21' and method 'onClick'");
    target.imgStar21 = Utils.castView(view, R.id.image_view_star_21, "field 'imgStar21'", ImageView.class);
    imgStar21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_22, "field 'imgStar22' and method 'onClick'");
    target.imgStar22 = Utils.castView(view, R.id.image_view_star_22, "field 'imgStar22'", ImageView.class);
    imgStar22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_23, "field 'imgStar23' and method 'onClick'");
    target.imgStar23 = Utils.castView(view, R.id.image_view_star_23, "field 'imgStar23'", ImageView.class);
    imgStar23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_24, "field 'imgStar24' and method 'onClick'");
    target.imgStar24 = Utils.castView(view, R.id.image_view_star_24, "field 'imgStar24'", ImageView.class);
    imgStar24View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_view_star_25, "field 'imgStar25' and method 'onClick'");
    target.imgStar25 = Utils.castView(view, R.id.image_view_star_25, "field 'imgStar25'", ImageView.class);
    imgStar25View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three radio buttons are bound by their own ids in addition to radiogp and get no
    // listener.
    target.rbFB = Utils.findRequiredViewAsType(source, R.id.rb_fb, "field 'rbFB'", RadioButton.class);
    target.rbZomato = Utils.findRequiredViewAsType(source, R.id.rb_zomato, "field 'rbZomato'", RadioButton.class);
    target.rbFriend = Utils.findRequiredViewAsType(source, R.id.rb_friend, "field 'rbFriend'", RadioButton.class);
    // Back image: bound to a field and to the shared onClick exactly like a star view.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit is bound for its click only: findRequiredView still throws if R.id.submit is absent,
    // but no cast is made, so any View type is accepted.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases everything the constructor bound; calling it a second time throws because the first
   * call sets this.target to null.
   */
  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the activity's fields can still be
    // nulled through it.
    ReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so the guard above trips on any later call.
    this.target = null;

    // Nulls every view field the constructor assigned in the activity so it stops referencing
    // views from this layout; submit has no field and so does not appear here.
    target.spnDay = null;
    target.spnMonth = null;
    target.spnYear = null;
    target.spnADay = null;
    target.spnAMonth = null;
    target.spnAYear = null;
    target.etComment = null;
    target.etCompliments = null;
    target.radiogp = null;
    target.imgStar1 = null;
    target.imgStar2 = null;
    target.imgStar3 = null;
    target.imgStar4 = null;
    target.imgStar5 = null;
    target.imgStar6 = null;
    target.imgStar7 = null;
    target.imgStar8 = null;
    target.imgStar9 = null;
    target.imgStar10 = null;
    target.imgStar11 = null;
    target.imgStar12 = null;
    target.imgStar13 = null;
    target.imgStar14 = null;
    target.imgStar15 = null;
    target.imgStar16 = null;
    target.imgStar17 = null;
    target.imgStar18 = null;
    target.imgStar19 = null;
    target.imgStar20 = null;
    target.imgStar21 = null;
    target.imgStar22 = null;
    target.imgStar23 = null;
    target.imgStar24 = null;
    target.imgStar25 = null;
    target.rbFB = null;
    target.rbZomato = null;
    target.rbFriend = null;
    target.img_back = null;

    // Removing each listener drops the anonymous object that captured target, so these views no
    // longer point back at the activity through this binding; each stored view reference is then
    // nulled in turn.
    imgStar1View.setOnClickListener(null);
    imgStar1View = null;
    imgStar2View.setOnClickListener(null);
    imgStar2View = null;
    imgStar3View.setOnClickListener(null);
    imgStar3View = null;
    imgStar4View.setOnClickListener(null);
    imgStar4View = null;
    imgStar5View.setOnClickListener(null);
    imgStar5View = null;
    imgStar6View.setOnClickListener(null);
    imgStar6View = null;
    imgStar7View.setOnClickListener(null);
    imgStar7View = null;
    imgStar8View.setOnClickListener(null);
    imgStar8View = null;
    imgStar9View.setOnClickListener(null);
    imgStar9View = null;
    imgStar10View.setOnClickListener(null);
    imgStar10View = null;
    imgStar11View.setOnClickListener(null);
    imgStar11View = null;
    imgStar12View.setOnClickListener(null);
    imgStar12View = null;
    imgStar13View.setOnClickListener(null);
    imgStar13View = null;
    imgStar14View.setOnClickListener(null);
    imgStar14View = null;
    imgStar15View.setOnClickListener(null);
    imgStar15View = null;
    imgStar16View.setOnClickListener(null);
    imgStar16View = null;
    imgStar17View.setOnClickListener(null);
    imgStar17View = null;
    imgStar18View.setOnClickListener(null);
    imgStar18View = null;
    imgStar19View.setOnClickListener(null);
    imgStar19View = null;
    imgStar20View.setOnClickListener(null);
    imgStar20View = null;
    imgStar21View.setOnClickListener(null);
    imgStar21View = null;
    imgStar22View.setOnClickListener(null);
    imgStar22View = null;
    imgStar23View.setOnClickListener(null);
    imgStar23View = null;
    imgStar24View.setOnClickListener(null);
    imgStar24View = null;
    imgStar25View.setOnClickListener(null);
    imgStar25View = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    // Submit's listener is removed last, through the only reference kept to that view.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
