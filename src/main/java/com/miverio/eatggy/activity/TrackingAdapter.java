/*
 * Shows an order's status history as a list, one row per OrderInfo.OrderItemsHistory entry,
 * inflated from tracking_layout. Each row shows the status text and a delivered or notdelivered
 * icon depending on whether the entry has a date-time. For an "On Route" entry with a tracking URL
 * it also shows a note and a tappable link that opens that URL with an ACTION_VIEW intent. The
 * row's view1 is hidden on the last row.
 */
package com.miverio.eatggy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.OrderInfo;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.List;

public class TrackingAdapter  extends RecyclerView.Adapter<TrackingAdapter.MyViewHolder> {

    private Context mContext;
    private List<OrderInfo.OrderItemsHistory> itemList;

    SessionManager sessionManager;
    /**
     * Keeps the caller's list reference and context; getItemCount and onBindViewHolder read that
     * list on each call.
     */
    public TrackingAdapter(RecentOrderDetails context, List<OrderInfo.OrderItemsHistory> order_history) {
        this.mContext=context;
        this.itemList=order_history;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text1,d1,txtnote,txt_on_route;
        ImageView img1;

        View view1;

        public MyViewHolder(View view) {
            super(view);
            img1 = view.findViewById(R.id.img1);
            text1 = view.findViewById(R.id.text1);

            d1 = view.findViewById(R.id.d1);
            txtnote = view.findViewById(R.id.txtnote);
            txt_on_route = view.findViewById(R.id.txt_on_route);
            view1=view.findViewById(R.id.view1);
        }
    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tracking_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final OrderInfo.OrderItemsHistory item = itemList.get(position);

        holder.text1.setText(item.getOrder_status());
        // A null or empty date-time counts as not yet reached: the notdelivered icon is shown and
        // d1 is blanked, which also clears text left from a recycled row.
        if(item.getDate_time()!=null&&!item.getDate_time().equals("")){
            holder.img1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.delivered));
            holder.d1.setText(item.getDate_time());
        }else{
            holder.img1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.notdelivered));
            holder.d1.setText("");
        }

        // Example: with a URL set but status "Delivered", both views are hidden.
        if(item.getTracking_url()!=null&&!item.getTracking_url().equals("")&&item.getOrder_status().equals("On Route")){
              holder.txtnote.setVisibility(View.VISIBLE);
              holder.txt_on_route.setVisibility(View.VISIBLE);
        }else{
            holder.txtnote.setVisibility(View.GONE);
            holder.txt_on_route.setVisibility(View.GONE);
        }



        // With four entries, only position 3 hides view1.
        if(position==itemList.size()-1){
            holder.view1.setVisibility(View.GONE);
        }else{
            holder.view1.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind so a recycled holder opens the URL of its current
        // item, not the one it showed before.
        holder.txt_on_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(item.getTracking_url()!=null&&!item.getTracking_url().equals("")){
                    Intent httpIntent = new Intent(Intent.ACTION_VIEW);
                    httpIntent.setData(Uri.parse(item.getTracking_url()));
                    mContext.startActivity(httpIntent);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
