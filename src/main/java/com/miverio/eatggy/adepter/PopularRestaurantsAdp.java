/*
 * Binds a list of restaurant items to cards in a RecyclerView, loads each image through Glide and
 * picks the heart icon from the item's favourite flag. Clicks go two ways. A card tap passes the
 * restaurant id and adapter position to the RecyclerTouchListener. A heart tap first reads the
 * stored user from SessionManager, then either starts LoginActivity or forwards the id to the
 * listener. The list is kept as the caller passed it, so the owner must notify the adapter when it
 * changes.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.LoginActivity;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.List;

/**
 * The home screen's horizontal row of popular restaurants: image, title, rating and delivery
 * time, with a favourite heart. Taps on the card and on the heart go to the RecyclerTouchListener;
 * a guest's tap on the heart opens LoginActivity instead.
 */
public class PopularRestaurantsAdp extends RecyclerView.Adapter<PopularRestaurantsAdp.MyViewHolder> {

    /**
     * Shared with the caller and read directly by getItemCount and onBindViewHolder, so it must
     * not be null.
     */
    private List<RestuarantDataItem> restaurantList;
    private Context mContext;
    private RecyclerTouchListener listener;
    /**
     * Built once from the constructor's context and used only by the heart's click handler to read
     * the current user.
     */
    SessionManager sessionManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView faviourite;
        TextView txtTitle;
        TextView txtStar;
        TextView txtTime;
        LinearLayout lvlItmeclik;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            faviourite = view.findViewById(R.id.faviourite);
            txtTitle = view.findViewById(R.id.txt_title);
            txtStar = view.findViewById(R.id.txt_star);
            txtTime = view.findViewById(R.id.txt_time);
            lvlItmeclik = view.findViewById(R.id.lvl_itmeclik);
        }
    }

    /**
     * The context serves both as Glide's context and as the starter of LoginActivity, so it must
     * be able to start activities.
     */
    public PopularRestaurantsAdp(Context mContext, List<RestuarantDataItem> restaurantList, final RecyclerTouchListener listener) {
        this.mContext = mContext;
        this.restaurantList = restaurantList;
        this.listener = listener;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_popular_restorent, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RestuarantDataItem restaurant = restaurantList.get(position);
        holder.txtTitle.setText(restaurant.getRestTitle());
        holder.txtStar.setText(restaurant.getRestRating());
        // The delivery time is shown as given with a suffix; for example 30 becomes "30 mins".
        holder.txtTime.setText(restaurant.getRestDeliverytime() + " mins");
        // The image path is appended to a fixed media base URL, and the animationbg drawable
        // serves as the thumbnail request until the full image loads.
        Glide.with(mContext)
                .load("https://media.example//" + restaurant.getRestImg())
                .thumbnail(Glide.with(mContext).load(R.drawable.animationbg))
                .into(holder.imageView);

        // A favourite flag of 0 shows the empty heart, any other value the filled one.
        if (restaurant.getISFAVOURITE() == 0) {
            holder.faviourite.setImageResource(R.drawable.nonfav_icon);
        } else {
            holder.faviourite.setImageResource(R.drawable.fav_icon);
        }

        // The handler captures this bind's item and position, and setting it again on a recycled
        // holder replaces the previous handler.
        holder.lvlItmeclik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPopularRestaurantsItem(restaurant.getRestId(), position);
            }
        });
        holder.faviourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Id "0" is a guest, who has to log in before keeping favourites.
                User user = sessionManager.getUserDetails("");
                // A missing user is treated like a guest, and neither reaches the listener.
                if (user == null || user.getId().equalsIgnoreCase("0")) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    listener.onPopularFavRestaurantsItem(restaurant.getRestId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return restaurantList.size();
    }

    /**
     * Implemented by the screen that hosts the row; rid receives the value of getRestId.
     */
    public interface RecyclerTouchListener {

        void onPopularRestaurantsItem(String rid, int position);

        void onPopularFavRestaurantsItem(String rid);
    }
}
