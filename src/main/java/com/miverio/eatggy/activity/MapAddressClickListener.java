/*
 * Forwards a click to MapActivity.onAddressTypeClick with the chosen view, the two other text
 * views and the extra view fixed at construction, plus the view that was clicked, so the activity
 * can handle several address-type buttons in one method.
 */
package com.miverio.eatggy.activity;

import android.view.View;
import android.widget.TextView;

public final class MapAddressClickListener implements View.OnClickListener {
    public final View dummyView;
    public final TextView chosen;
    public final TextView other1;
    public final TextView other2;
    public final MapActivity mapActivity;

    public MapAddressClickListener(MapActivity activity, TextView chosenView, TextView otherView1, TextView otherView2, View view) {
        this.mapActivity = activity;
        this.chosen = chosenView;
        this.other1 = otherView1;
        this.other2 = otherView2;
        this.dummyView = view;
    }

    @Override
    public final void onClick(View view) {
        this.mapActivity.onAddressTypeClick(this.chosen, this.other1, this.other2, this.dummyView, view);
    }
}
