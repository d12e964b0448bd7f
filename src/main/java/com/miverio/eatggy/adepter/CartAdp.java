/*
 * Rebuilds each cart row on bind from the item alone. The icon comes from getIsVeg, and the total
 * is computed afresh from price, quantity and the addon price string, prefixed with the currency
 * read from SessionManager. Unavailable rows are found by comparing ids against every unavailable
 * entry. lvl_cart is handed to Product.setJoinPlayrList on each bind.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.model.UnavailableItems;
import com.miverio.eatggy.utiles.Product;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's lines, as MyHelper holds them: veg marker, title, chosen addons and the line total,
 * with Product's -/+ stepper. A change in the stepper updates the stored cart and has
 * CartActivity rebuild this list. Items the restaurant cannot deliver (unavailable may be null)
 * show the server's reason. A tap on a line is passed to the RecyclerTouchListener.
 */
public class CartAdp extends RecyclerView.Adapter<CartAdp.MyViewHolder> {

    private List<MenuitemDataItem> cartList;
    /**
     * May be null, meaning no item is marked. It is checked before each scan.
     */
    private ArrayList<UnavailableItems> unavailableItems;
    private Context mContext;
    private RecyclerTouchListener listener;
    /**
     * Created once in the constructor and used for the currency prefix on every price.
     */
    SessionManager sessionManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTypevag;
        TextView txtTitle;
        TextView txtAddon;
        TextView txtPrice;
        TextView txtUnavailable;
        LinearLayout lvlCart;

        public MyViewHolder(View view) {
            super(view);
            imgTypevag = view.findViewById(R.id.img_typevag);
            txtTitle = view.findViewById(R.id.txt_title);
            txtAddon = view.findViewById(R.id.txt_addon);
            txtPrice = view.findViewById(R.id.txt_price);
            txtUnavailable = view.findViewById(R.id.txt_unavailable);
            lvlCart = view.findViewById(R.id.lvl_cart);
        }
    }

    public CartAdp(Context mContext, List<MenuitemDataItem> cartList, ArrayList<UnavailableItems> unavailableItems, final RecyclerTouchListener listener) {
        this.mContext = mContext;
        this.cartList = cartList;
        this.unavailableItems = unavailableItems;
        this.listener = listener;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cart, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MenuitemDataItem item = cartList.get(position);
        holder.txtTitle.setText(item.getTitle());
        // 0 is non-veg and 2 is egg. Every other value, including 1, gets the veg icon.
        if (item.getIsVeg() == 0) {
            holder.imgTypevag.setImageResource(R.drawable.ic_nonveg);
        } else if (item.getIsVeg() == 2) {
            holder.imgTypevag.setImageResource(R.drawable.ic_egg);
        } else {
            holder.imgTypevag.setImageResource(R.drawable.ic_veg);
        }

        // Addon prices are one comma-separated string; the line costs qty x (price + addons),
        // as in CartActivity's bill. Price 100, addons "20,15", qty 2 shows 270.
        double aprice = 0.0;
        if (item.getAddonPrice() != null && !item.getAddonPrice().isEmpty()) {
            for (String price : item.getAddonPrice().split(",")) {
                // Each piece must parse as a number. A blank piece, as in "20,,15", makes
                // parseDouble throw, and nothing here catches it.
                aprice += Double.parseDouble(price);
            }
        }
        // %.0f rounds half up to a whole number, so a total of 12.5 shows as 13.
        holder.txtPrice.setText(sessionManager.getStringData(SessionManager.currency)
                + String.format("%.0f", item.getQty() * (item.getPrice() + aprice)));
        if (item.getAddonTitel() != null && !item.getAddonTitel().isEmpty()) {
            holder.txtAddon.setVisibility(View.VISIBLE);
            holder.txtAddon.setText(item.getAddonTitel());
        } else {
            holder.txtAddon.setVisibility(View.GONE);
        }

        // Reset before the scan, because the holder may be recycled from a row that was marked
        // unavailable.
        holder.txtUnavailable.setVisibility(View.GONE);
        if (unavailableItems != null) {
            for (UnavailableItems unavailable : unavailableItems) {
                // equals is called on the unavailable entry's id, so that id must be non-null.
                // When several entries match, the last one's message is shown.
                if (unavailable.getId().equals(item.getId())) {
                    holder.txtUnavailable.setVisibility(View.VISIBLE);
                    holder.txtUnavailable.setText(unavailable.getMessage());
                }
            }
        }

        // Runs on every bind, including for recycled holders, so lvl_cart is filled for the item
        // now at this position.
        Product.setJoinPlayrList(holder.lvlCart, item, mContext, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports only the title and bound position, not the item itself.
                listener.onCartItem(item.getTitle(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    public interface RecyclerTouchListener {

        void onCartItem(String title, int position);
    }
}
