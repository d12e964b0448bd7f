/*
 * Shows a list of restaurants as RecyclerView rows and reports taps back to the screen through
 * RecyclerTouchListener. The constructor keeps the caller's list and listener and opens a
 * SessionManager. onBindViewHolder fills one row from a RestuarantDataItem, loads its picture with
 * Glide, sets the favourite icon from the item's flag, and chooses between an offer layout and a
 * plain price layout. Row and favourite taps only pass the restaurant id (and position) to the
 * listener. The adapter never writes to the list, so any data change is up to the listener.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.activity.LoginActivity;
import com.miverio.eatggy.model.RestuarantDataItem;
import com.miverio.eatggy.model.User;
import com.miverio.eatggy.utiles.SessionManager;

import java.io.InputStream;
import java.util.List;

public class RestaurantsAdp extends RecyclerView.Adapter<RestaurantsAdp.MyViewHolder> {

    /**
     * Caller's list, held by reference. Item count, rows and ids are read straight from it, so
     * changes made elsewhere appear once the adapter is notified.
     */
    private List<RestuarantDataItem> restaurantList;
    private Context mContext;

    /**
     * Reassigned from the session on every bind and read by every favourite click listener, so a
     * click sees the user loaded by the most recent bind.
     */
    User user;
    SessionManager sessionManager;
    private RecyclerTouchListener listener;

    /**
     * ButterKnife fills the annotated fields in the constructor, so every id listed here must
     * exist in item_restorent.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        public ImageView imageView;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_sdesc)
        TextView txtSdesc;
        @BindView(R.id.txt_location)
        TextView txtLocation;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_price)
        TextView txtPrice;
        @BindView(R.id.txt_offers)
        TextView txtOffers;
        @BindView(R.id.txt_freee_del)
        TextView txt_freee_del;
        @BindView(R.id.txt_star)
        TextView txtStar;
        @BindView(R.id.txt_price_right)
        TextView txt_price_right;
        @BindView(R.id.faviourite)
        ImageView faviourite;
        @BindView(R.id.lvl_offerdata)
        LinearLayout lvlOfferdata;
        @BindView(R.id.txt_offertitle)
        TextView txtOffertitle;
        @BindView(R.id.lvl_itmeclik)
        LinearLayout lvlItmeclik;

        @BindView(R.id.txt_km)
        TextView txtKm;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public RestaurantsAdp(Context mContext, List<RestuarantDataItem> restaurantList, final RecyclerTouchListener listener) {
        this.mContext = mContext;
        this.restaurantList = restaurantList;
        this.listener = listener;
        sessionManager = new SessionManager(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_restorent, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RestuarantDataItem restaurant = restaurantList.get(position);
        holder.txtTitle.setText(restaurant.getRestTitle());
        holder.txtStar.setText(restaurant.getRestRating());
        // Only a flag of exactly 1 counts as veg and gets the "Pure Veg | " prefix. Any other
        // value shows the bare description and removes the text view's compound drawables.
        if(restaurant.getRestIsVeg()==1){
            holder.txtSdesc.setText("Pure Veg | "+restaurant.getRestSdesc());
        }else {
            holder.txtSdesc.setText(restaurant.getRestSdesc());
            holder.txtSdesc.setCompoundDrawables( null, null, null, null );
        }

        holder.txtLocation.setText(restaurant.getRestFullAddress());
        holder.txtKm.setText(restaurant.getRestDistance());
        holder.txtTime.setText(restaurant.getRestDeliverytime() + " mins");

        // Rotation is forced back to 0 on each bind, so a reused holder always starts with the
        // image upright.
        holder.imageView.setRotation(0);
        // The URL is the fixed media prefix plus the stored image name. The animationbg drawable
        // shows as a thumbnail until the real image arrives, and fitCenter scales the result to
        // fit inside the view.
        Glide.with(mContext)
                .load("https://media.example//"+restaurant.getRestImg())
                .fitCenter()
                .thumbnail(Glide.with(mContext).load(R.drawable.animationbg))
                .into(holder.imageView);
        // The listener captures this bind's restaurant and position, so a tap reports the values
        // the row was last bound with.
        holder.lvlItmeclik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRestaurantsItem(restaurant.getRestId(), position);
            }
        });



        // A flag of 0 shows the empty icon; any other value shows the filled one.
        if(restaurant.getISFAVOURITE()==0){
            holder.faviourite.setImageResource(R.drawable.nonfav_icon);
        }else {
            holder.faviourite.setImageResource(R.drawable.fav_icon);

        }
        user = sessionManager.getUserDetails("");

        holder.faviourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An id of "0" is treated as no logged-in user: the tap opens LoginActivity and
                // the listener is not called.
                if(user.getId().equalsIgnoreCase("0")){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));

                }else {
                    if(user.getId().equalsIgnoreCase("0")){
                        holder.faviourite.setImageResource(R.drawable.nonfav_icon);

                    }else {

                        // The icon is redrawn from the item's current flag rather than toggled
                        // here. A visible change depends on the listener updating the data and the
                        // row being bound again.
                        if(restaurant.getISFAVOURITE()==0){
                            holder.faviourite.setImageResource(R.drawable.nonfav_icon);
                        }else {
                            holder.faviourite.setImageResource(R.drawable.fav_icon);

                        }
                    }
                    listener.onRestaurantsFavItem(restaurant.getRestId());
                }

            }
        });



        // A coupon title that is non-null and non-empty selects the offer layout: offer block,
        // subtitle, free-delivery text and right-hand price are shown, and the left price is
        // hidden. Otherwise the reverse applies. Both branches set every one of these views, so a
        // reused holder never keeps the other layout.
        if (restaurant.getCouTitle() != null && !restaurant.getCouTitle().isEmpty()) {

            holder.lvlOfferdata.setVisibility(View.VISIBLE);


            holder.txtOffertitle.setVisibility(View.VISIBLE);
            holder.txtOffers.setVisibility(View.VISIBLE);
            holder.txt_freee_del.setVisibility(View.VISIBLE);
            holder.txtOffers.setText("" + restaurant.getCouSubtitle());

            holder.txtOffertitle.setText("" + restaurant.getCouTitle());

            holder.txt_price_right.setVisibility(View.VISIBLE);
            // The price text is the session currency string, then the cost for two, then " For
            // Two". For example, currency "$" and cost 300 give "$300 For Two".
            holder.txt_price_right.setText(sessionManager.getStringData(SessionManager.currency) + restaurant.getRestCostfortwo() + " For Two");
            holder.txtPrice.setVisibility(View.GONE);

        } else {
            holder.txtOffers.setVisibility(View.GONE);
            holder.txt_freee_del.setVisibility(View.GONE);
            holder.lvlOfferdata.setVisibility(View.GONE);
            holder.txtOffertitle.setVisibility(View.GONE);
            holder.txt_price_right.setVisibility(View.GONE);
            holder.txtPrice.setVisibility(View.VISIBLE);
            holder.txtPrice.setText(sessionManager.getStringData(SessionManager.currency) + restaurant.getRestCostfortwo() + " For Two");

        }
    }


    @Override
    public int getItemCount() {
        return restaurantList.size();
    }


    @Override
    public long getItemId(int position) {
        // The id is the restaurant id parsed as an int, so a non-numeric or empty id throws
        // NumberFormatException.
        return Integer.parseInt(restaurantList.get(position).getRestId());
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for a row at the same position. onCreateViewHolder ignores the type and
        // always inflates the same layout.
        return position;
    }


    /**
     * Callbacks supplied by the screen showing the list. Both calls carry the restaurant id as a
     * string.
     */
    public interface RecyclerTouchListener {

        void onRestaurantsItem(String rid, int position);

        void onRestaurantsFavItem(String rid);


    }


    /**
     * Fetches one image URL off the main thread and puts the decoded bitmap into the view given to
     * the constructor.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImage(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            // Any failure to open or decode the stream is printed and leaves the bitmap null, and
            // onPostExecute then sets that null bitmap on the view.
            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Set the bitmap into ImageView
            imageView.setImageBitmap(result);

        }
    }
}
