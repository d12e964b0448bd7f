package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.TextView;

public final class MapAddressClickListener implements View.OnClickListener {
    public final View sendView;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final MapActivity mapActivity;

    public MapAddressClickListener(MapActivity activity, TextView firstView, TextView secondView, TextView thirdView, View view) {
        this.mapActivity = activity;
        this.textView1 = firstView;
        this.textView2 = secondView;
        this.textView3 = thirdView;
        this.sendView = view;
    }

    @Override
    public final void onClick(View view) {
        this.mapActivity.onAddressTypeClick(this.textView1, this.textView2, this.textView3, this.sendView, view);
    }
}
