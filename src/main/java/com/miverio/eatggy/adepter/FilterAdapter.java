package com.miverio.eatggy.adepter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The home screen's sort strip (recycler_sort). Its callers hand it no rows, and the quick
 * filters beside it are fixed views, so it holds none.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public FilterAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
