/*
 * Packages everything an add-to-cart tap needs into a click listener. The constructor captures the
 * button, bottom sheet, menu item, quantity array, count label, helpers and the two layouts. Each
 * click passes all of them, plus the tapped view, to Product.onAddToCartClick, so the add-to-cart
 * work happens in that method rather than here.
 */
package com.miverio.eatggy.utiles;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.miverio.eatggy.model.MenuitemDataItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ProductClickListener implements View.OnClickListener {
    public final AppCompatButton button;

    public final BottomSheetDialog dialog;

    public final MenuitemDataItem item;

    /**
     * Because this is an array, Product.onAddToCartClick receives the same object the creator
     * holds, so any change it makes to an element is visible to the creator.
     */
    public final int[] quantities;

    public final TextView countText;

    public final Context context;

    public final MyHelper helper;

    public final SessionManager manager;

    public final LinearLayout addRemoveLayout;

    public final LinearLayout parentLayout;

    /**
     * The fields are final, so the listener always forwards the objects it was given at
     * construction, even if the caller later obtains new ones.
     */
    public ProductClickListener(AppCompatButton button, BottomSheetDialog dialog, MenuitemDataItem item, int[] quantities, TextView countText, Context context, MyHelper helper, SessionManager manager, LinearLayout addRemoveLayout, LinearLayout parentLayout) {
        this.button = button;
        this.dialog =dialog;
        this.item =item;
        this.quantities =quantities;
        this.countText=countText;
        this.context=context;
        this.helper =helper;
        this.manager=manager;
        this.addRemoveLayout=addRemoveLayout;
        this.parentLayout=parentLayout;
    }

    @Override
    public final void onClick(View view) {
        // Call the static method in the Product class
        Product.onAddToCartClick(button, dialog, item, quantities, countText, context, helper, manager,addRemoveLayout,parentLayout,view);
    }
}
