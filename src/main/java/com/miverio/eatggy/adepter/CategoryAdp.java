/*
 * Binds each Home.CatItem to a row with its title and an image loaded by Glide, using the
 * animationbg drawable as the thumbnail. The image path is appended to a fixed base address. Taps
 * are taken by lvl_itemclick. They pass the category's id, title and stored image path to
 * RecyclerTouchListener, not the full address used for loading.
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

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.Home;

import java.util.List;

/**
 * The home screen's food categories: one image and title per Home.CatItem. A tap hands the
 * category's id, title and image to the RecyclerTouchListener.
 */
public class CategoryAdp extends RecyclerView.Adapter<CategoryAdp.MyViewHolder> {

    /**
     * Kept as passed. getItemCount and binding read it directly, so the caller must notify this
     * adapter after changing it.
     */
    private List<Home.CatItem> categoryList;
    private Context mContext;
    private RecyclerTouchListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtTitle;
        LinearLayout lvlItemclick;

        public MyViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.img_icon);
            txtTitle = view.findViewById(R.id.txt_title);
            // The tap target: the row's own root view gets no listener.
            lvlItemclick = view.findViewById(R.id.lvl_itemclick);
        }
    }

    public CategoryAdp(Context mContext, List<Home.CatItem> categoryList, final RecyclerTouchListener listener) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Home.CatItem category = categoryList.get(position);
        holder.txtTitle.setText(category.getTitle());
        Glide.with(mContext)
                .load("https://media.example//" + category.getCatImg())
                .thumbnail(Glide.with(mContext).load(R.drawable.animationbg))
                .into(holder.imgIcon);
        // The handler is replaced on every bind, so a recycled holder reports the category now
        // bound to it.
        holder.lvlItemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCatImg is passed as stored in the item, without the base address used in the
                // Glide call above.
                listener.onCategoryItem(category.getId(), category.getTitle(), category.getCatImg());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public interface RecyclerTouchListener {

        /**
         * Receives the category id, title and image path of the tapped row.
         */
        void onCategoryItem(String cid, String title, String image);
    }
}
