/*
 * Binds the card-entry screen's views from a root view into the target activity. Each of the three
 * card EditTexts gets a TextWatcher that forwards only afterTextChanged to its own target handler.
 * The submit text gets a debounced click listener that calls target.onClick(). The watched and
 * clicked views and their watchers are kept in fields so unbind can detach exactly those
 * listeners. unbind can run once: it clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.miverio.eatggy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miverio.eatggy.R;

public class PaystackActivity_ViewBinding implements Unbinder {
  private PaystackActivity target;

  /**
   * Each watched view is stored next to its watcher because removeTextChangedListener in unbind
   * needs the same watcher instance that was added.
   */
  private View view7f0a0102;

  private TextWatcher view7f0a0102TextWatcher;

  private View view7f0a0100;

  private TextWatcher view7f0a0100TextWatcher;

  private View view7f0a00ff;

  private TextWatcher view7f0a00ffTextWatcher;

  private View view7f0a08da;

  public PaystackActivity_ViewBinding(PaystackActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor only finds the views
    // once the activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PaystackActivity_ViewBinding(final PaystackActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what ButterKnife puts in the exception if the id is missing from
    // the tree or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.cardNumberEditText, "field 'cardNumberEditText' and method 'onCardNumberTextChanged'");
    target.cardNumberEditText = Utils.castView(view, R.id.cardNumberEditText, "field 'cardNumberEditText'", EditText.class);
    view7f0a0102 = view;
    // Only afterTextChanged does work, so the target gets the full Editable once per edit, after
    // the change is applied.
    view7f0a0102TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardNumberTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0102TextWatcher);
    view = Utils.findRequiredView(source, R.id.cardDateEditText, "field 'cardDateEditText' and method 'onCardDateTextChanged'");
    target.cardDateEditText = Utils.castView(view, R.id.cardDateEditText, "field 'cardDateEditText'", EditText.class);
    view7f0a0100 = view;
    view7f0a0100TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardDateTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a0100TextWatcher);
    view = Utils.findRequiredView(source, R.id.cardCVCEditText, "field 'cardCVCEditText' and method 'onCardCVCTextChanged'");
    target.cardCVCEditText = Utils.castView(view, R.id.cardCVCEditText, "field 'cardCVCEditText'", EditText.class);
    view7f0a00ff = view;
    view7f0a00ffTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onCardCVCTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a00ffTextWatcher);
    view = Utils.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit' and method 'onClick'");
    target.txtSubmit = Utils.castView(view, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
    view7f0a08da = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks on submit reaches
    // target.onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The back image is bound as a field only; no listener is attached to it here.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaystackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call to unbind hits the guard
    // above.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.cardNumberEditText = null;
    target.cardDateEditText = null;
    target.cardCVCEditText = null;
    target.txtSubmit = null;
    target.imgBack = null;

    ((TextView) view7f0a0102).removeTextChangedListener(view7f0a0102TextWatcher);
    // The watcher was removed just above using the stored instance; the watcher and view
    // references are then dropped.
    view7f0a0102TextWatcher = null;
    view7f0a0102 = null;
    ((TextView) view7f0a0100).removeTextChangedListener(view7f0a0100TextWatcher);
    view7f0a0100TextWatcher = null;
    view7f0a0100 = null;
    ((TextView) view7f0a00ff).removeTextChangedListener(view7f0a00ffTextWatcher);
    view7f0a00ffTextWatcher = null;
    view7f0a00ff = null;

    // Setting the listener to null releases the anonymous listener, which refers to the activity.
    view7f0a08da.setOnClickListener(null);
    view7f0a08da = null;
  }
}
