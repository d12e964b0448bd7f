/*
 * Binds each BannerItem to an image row. Its image path, appended to a fixed base address, is
 * loaded through Glide with the animationbg drawable as the thumbnail. Only the image view takes
 * taps, and a tap hands the banner and its bound position to RecyclerTouchListener.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.BannerItem;

import java.util.List;

/**
 * The home screen's horizontal list of banners. A tap hands the banner and its position to the
 * RecyclerTouchListener.
 */
public class BannerAdp extends RecyclerView.Adapter<BannerAdp.MyViewHolder> {

    /**
     * Kept as passed and read directly by getItemCount and onBindViewHolder. Changes by the caller
     * show only after a notify call on this adapter.
     */
    private List<BannerItem> bannerList;
    private Context mContext;
    private RecyclerTouchListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }
    }

    public BannerAdp(Context mContext, List<BannerItem> bannerList, final RecyclerTouchListener listener) {
        this.mContext = mContext;
        this.bannerList = bannerList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_banner, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        BannerItem banner = bannerList.get(position);
        Glide.with(mContext)
                .load("https://media.example//" + banner.getImg())
                .thumbnail(Glide.with(mContext).load(R.drawable.animationbg))
                .into(holder.imageView);
        // The handler is set on imageView rather than itemView. It is replaced on each bind, so a
        // recycled holder reports the banner now bound to it.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time.
                listener.onBannerItem(banner, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    /**
     * Tap callback: receives the BannerItem and its bound position.
     */
    public interface RecyclerTouchListener {

        void onBannerItem(BannerItem item, int position);
    }
}
