// Stand-in for the unserved TopSnackbar library (com.androidadvance.topsnackbar). A small
// working top snackbar: make() builds a bar with a message TextView (id R.id.snackbar_text of
// the app) and show() places it at the top of the window's content for the given duration, then
// removes it.
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TSnackbar {

    public static final int LENGTH_LONG = 0;

    private static final long LONG_MILLIS = 2750;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView textView;
    private final int duration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new LinearLayout(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.parseColor("#323232"));
        int padding = dp(12);
        view.setPadding(padding, padding, padding, padding);
        textView = new TextView(parent.getContext());
        textView.setId(com.miverio.eatggy.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setMaxLines(2);
        textView.setText(text);
        view.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The bar goes into the window's content frame found from the given view.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        View root = view.getRootView();
        View content = root.findViewById(android.R.id.content);
        ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content
                : root instanceof ViewGroup ? (ViewGroup) root : null;
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new TSnackbar(parent, text, duration);
    }

    /**
     * This bar has no action button, so the colour has nothing to apply to.
     */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public TSnackbar setIconLeft(int drawableRes, float sizeDp) {
        Drawable drawable = ContextCompat.getDrawable(parent.getContext(), drawableRes);
        if (drawable != null) {
            int size = dp(sizeDp);
            drawable.setBounds(0, 0, size, size);
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    public TSnackbar setIconPadding(int padding) {
        textView.setCompoundDrawablePadding(padding);
        return this;
    }

    public TSnackbar setMaxWidth(int maxWidth) {
        textView.setMaxWidth(maxWidth);
        return this;
    }

    public View getView() {
        return view;
    }

    /**
     * Unlike the library, the bar appears without any slide-in animation, and nothing outside this
     * class can dismiss it.
     */
    public void show() {
        if (view.getParent() == null) {
            ViewGroup.LayoutParams params = parent instanceof FrameLayout
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.addView(view, params);
        }
        // Only LENGTH_LONG is removed after a delay; any other duration leaves the bar in place in
        // this stub, unlike the library, which also dismisses short bars.
        if (duration == LENGTH_LONG) {
            view.postDelayed(this::dismiss, LONG_MILLIS);
        }
    }

    private void dismiss() {
        if (view.getParent() == parent) {
            parent.removeView(view);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                parent.getContext().getResources().getDisplayMetrics()));
    }
}
