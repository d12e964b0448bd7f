/*
 * Binds menu items to rows. Each price is formatted with the stored currency symbol, the veg /
 * non-veg / egg marker is chosen from an int code and the image is loaded through Glide. The
 * restIsopen and isServiceable flags are fixed at construction and apply to every row alike. They
 * decide both whether Product fills lvl_cart and whether a row tap opens a Product sheet. Either
 * way the tap also reaches the RecyclerTouchListener with the item id and position. MyHelper's
 * count for the item chooses between the repeat sheet and the detail sheet.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.MenuitemDataItem;
import com.miverio.eatggy.utiles.MyHelper;
import com.miverio.eatggy.utiles.Product;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.List;

/**
 * The items of one menu category: veg marker, title, price, description and image, with
 * Product's add button / stepper in lvl_cart. A tap on the row opens Product's detail sheet (or,
 * for a customised item already in the cart, its repeat-or-choose sheet) and is passed to the
 * RecyclerTouchListener. While the restaurant is closed or does not serve the
 * address, the add control is hidden and the sheet does not open.
 */
public class ProductAdp extends RecyclerView.Adapter<ProductAdp.MyViewHolder> {

    private List<MenuitemDataItem> menuList;
    private Context mContext;
    private RecyclerTouchListener listener;
    /**
     * 0 means closed. canOrder treats any non-zero value as open, and isServiceable follows the
     * same rule.
     */
    private int restIsopen;
    private int isServiceable;
    SessionManager sessionManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTypevag;
        ImageView imageView;
        TextView txtTitle;
        TextView txtPrice;
        TextView txtDesc;
        TextView txtCustamize;
        LinearLayout lvlCart;

        public MyViewHolder(View view) {
            super(view);
            imgTypevag = view.findViewById(R.id.img_typevag);
            imageView = view.findViewById(R.id.imageView);
            txtTitle = view.findViewById(R.id.txt_title);
            txtPrice = view.findViewById(R.id.txt_price);
            txtDesc = view.findViewById(R.id.txt_desc);
            txtCustamize = view.findViewById(R.id.txt_custamize);
            lvlCart = view.findViewById(R.id.lvl_cart);
        }
    }

    public ProductAdp(Context mContext, List<MenuitemDataItem> menuList, final RecyclerTouchListener listener, int restIsopen, int isServiceable) {
        this.mContext = mContext;
        this.menuList = menuList;
        this.listener = listener;
        this.restIsopen = restIsopen;
        this.isServiceable = isServiceable;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        MenuitemDataItem menuitem = menuList.get(position);
        holder.txtTitle.setText(menuitem.getTitle());
        // As in Product's detail sheet: a variation item priced 0 shows its first option's price.
        if (menuitem.getPrice() == 0 && menuitem.getIsVariations() == 1) {
            holder.txtPrice.setText(sessionManager.getStringData(SessionManager.currency)
                    + menuitem.getAddondata().get(0).getAddonItemData().get(0).getPrice());
        } else {
            // %.0f rounds half up to a whole number in the default locale; for example a price of
            // 149.5 is shown as 150 after the symbol.
            holder.txtPrice.setText(sessionManager.getStringData(SessionManager.currency)
                    + String.format("%.0f", menuitem.getPrice()));
        }
        // Descriptions may hold HTML markup. A null description is cleared explicitly so a
        // recycled row does not keep the previous item's text.
        if (menuitem.getCdesc() != null) {
            holder.txtDesc.setText(Html.fromHtml(menuitem.getCdesc()));
        } else {
            holder.txtDesc.setText("");
        }
        holder.txtCustamize.setVisibility(menuitem.getIsCustomize() == 1 ? View.VISIBLE : View.GONE);
        // Code 0 is non-veg and 2 is egg; every other value, 1 included, falls back to the veg
        // marker.
        if (menuitem.getIsVeg() == 0) {
            holder.imgTypevag.setImageResource(R.drawable.ic_nonveg);
        } else if (menuitem.getIsVeg() == 2) {
            holder.imgTypevag.setImageResource(R.drawable.ic_egg);
        } else {
            holder.imgTypevag.setImageResource(R.drawable.ic_veg);
        }
        Glide.with(mContext)
                .load("https://media.example//" + menuitem.getItemImg())
                .thumbnail(Glide.with(mContext).load(R.drawable.animationbg))
                .into(holder.imageView);

        // Both flags must be non-zero; for example an open restaurant (1) outside the service area
        // (0) gives false.
        boolean canOrder = restIsopen != 0 && isServiceable != 0;
        if (canOrder) {
            holder.lvlCart.setVisibility(View.VISIBLE);
            Product.setJoinPlayrList(holder.lvlCart, menuitem, mContext, null);
        } else {
            // Removes any controls Product placed in the container before hiding it, so nothing is
            // left behind in a reused holder.
            holder.lvlCart.removeAllViews();
            holder.lvlCart.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canOrder) {
                    // A customised item already in the cart offers to repeat its last choice or choose again.
                    if (menuitem.getIsCustomize() == 1 && new MyHelper(mContext).getCard(menuitem.getId()) > 0) {
                        Product.bottonRepeat(mContext, menuitem);
                    } else {
                        Product.bottonProductDetails(mContext, menuitem);
                    }
                }
                // Runs for every tap, including when canOrder is false and no sheet opens.
                listener.onProductItem(menuitem.getId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public interface RecyclerTouchListener {

        /**
         * catItem receives the menu item's getId value.
         */
        void onProductItem(String catItem, int pos);
    }
}
