/*
 * Renders one row per ProductDataItem: a title and a nested vertical RecyclerView whose ProductAdp
 * lists that category's menu items. The open and serviceable flags pass unchanged to every nested
 * adapter. The host context also serves as the item listener through a cast.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.ProductDataItem;

import java.util.List;

/**
 * A restaurant's menu: one row per category (matching the tabs by position), each listing its
 * items through a ProductAdp. The context is the RestaurantsActivity, which also listens to the
 * item rows.
 */
public class ProductMainAdapter extends RecyclerView.Adapter<ProductMainAdapter.MyViewHolder> {

    private List<ProductDataItem> productList;
    private Context mContext;
    private int restIsopen;
    private int isServiceable;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        RecyclerView recyclerProduct;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txt_title);
            recyclerProduct = view.findViewById(R.id.recycler_product);
            // The layout manager is set once per holder. With nested scrolling off, the inner list
            // moves with the outer one instead of scrolling on its own.
            recyclerProduct.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerProduct.setNestedScrollingEnabled(false);
        }
    }

    public ProductMainAdapter(Context mContext, List<ProductDataItem> productList, int restIsopen, int isServiceable) {
        this.mContext = mContext;
        this.productList = productList;
        this.restIsopen = restIsopen;
        this.isServiceable = isServiceable;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_main, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ProductDataItem category = productList.get(position);
        holder.txtTitle.setText(category.getTitle());
        // A fresh ProductAdp is built on every bind, replacing the one a recycled holder carried.
        // The cast requires mContext to implement ProductAdp.RecyclerTouchListener, or it throws
        // ClassCastException here.
        holder.recyclerProduct.setAdapter(new ProductAdp(mContext, category.getMenuitemData(), (ProductAdp.RecyclerTouchListener) mContext, restIsopen, isServiceable));
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
}
