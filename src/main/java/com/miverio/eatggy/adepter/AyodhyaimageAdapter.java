/*
 * Shows gallery items in a RecyclerView. Each row loads the item's image path, appended to a fixed
 * base address, through Glide, with the animationbg drawable as the thumbnail. The video label is
 * shown only for is_img "0". A row tap passes the item and its bound position to
 * RecyclerTouchListener.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.AyodhyaImageVideosModel;

import java.util.List;

/**
 * The Ayodhya gallery grid: one tile per gallery item, marked when it is a video (is_img "0").
 * The list is the caller's own and grows as more pages load. A tap hands the item and its index
 * in that list to the RecyclerTouchListener.
 */
public class AyodhyaimageAdapter extends RecyclerView.Adapter<AyodhyaimageAdapter.MyViewHolder> {

    /**
     * Same list object the caller passed. Its size and positions are read on every bind, so
     * additions show only after the caller notifies this adapter.
     */
    private List<AyodhyaImageVideosModel.GalleryData.Gallery> galleryList;
    private Context mContext;
    private RecyclerTouchListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtVideo;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            txtVideo = view.findViewById(R.id.txt_video);
        }
    }

    public AyodhyaimageAdapter(Context mContext, List<AyodhyaImageVideosModel.GalleryData.Gallery> galleryList, final RecyclerTouchListener listener) {
        this.mContext = mContext;
        this.galleryList = galleryList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gallery, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AyodhyaImageVideosModel.GalleryData.Gallery gallery = galleryList.get(position);
        // Glide shows the animationbg drawable as a thumbnail until the full image is loaded into
        // imageView.
        Glide.with(mContext)
                .load("https://master.mealio.example//" + gallery.getImg_url())
                .thumbnail(Glide.with(mContext).load(R.drawable.animationbg))
                .into(holder.imageView);
        // Calling equals on the "0" literal keeps a null is_img from throwing. A null or any other
        // value hides the label.
        holder.txtVideo.setVisibility("0".equals(gallery.getIs_img()) ? View.VISIBLE : View.GONE);
        // The listener is set on the whole row and replaced on every bind, so a recycled holder
        // reports the item now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index passed is the position captured when this row was bound.
                listener.onBannerItem(gallery, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    /**
     * Tap callback: receives the tapped gallery item and the row's bound position.
     */
    public interface RecyclerTouchListener {

        void onBannerItem(AyodhyaImageVideosModel.GalleryData.Gallery item, int pos);
    }
}
