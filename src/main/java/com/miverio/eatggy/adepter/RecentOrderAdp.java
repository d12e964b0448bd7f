/*
 * Binds each OrderDatum to a row of text fields and a Glide-loaded restaurant image, with the
 * total prefixed by the currency symbol read from SessionManager. A row tap starts
 * OrderTrackerActivity with the order id in the "oid" extra, which that screen reads in onCreate
 * to load the order.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.map.OrderTrackerActivity;
import com.miverio.eatggy.model.OrderDatum;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.List;

/**
 * The home screen's recent orders: restaurant image and name, status, total and date. A tap
 * follows that order in OrderTrackerActivity.
 */
public class RecentOrderAdp extends RecyclerView.Adapter<RecentOrderAdp.MyViewHolder> {

    private List<OrderDatum> orderList;
    private Context mContext;
    /**
     * Used only to read the currency symbol on each bind.
     */
    SessionManager sessionManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtTitle;
        TextView txtStatus;
        TextView txtTotal;
        TextView txtDate;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            txtTitle = view.findViewById(R.id.txt_title);
            txtStatus = view.findViewById(R.id.txt_status);
            txtTotal = view.findViewById(R.id.txt_total);
            txtDate = view.findViewById(R.id.txt_date);
        }
    }

    public RecentOrderAdp(Context mContext, List<OrderDatum> orderList) {
        this.mContext = mContext;
        this.orderList = orderList;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recent_order, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        OrderDatum order = orderList.get(position);
        holder.txtTitle.setText(order.getRestTitle());
        holder.txtStatus.setText(order.getOrderStatus());
        // The symbol and total are joined with no separator or formatting, so the text of the
        // total comes straight from getOrderTotal.
        holder.txtTotal.setText(sessionManager.getStringData(SessionManager.currency) + order.getOrderTotal());
        holder.txtDate.setText(order.getOrderDate());
        // The restaurant image path is appended to the fixed media base URL, with the animationbg
        // drawable as the thumbnail request.
        Glide.with(mContext)
                .load("https://media.example//" + order.getRestImg())
                .thumbnail(Glide.with(mContext).load(R.drawable.animationbg))
                .into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The key "oid" must match the one OrderTrackerActivity reads. The context must be
                // able to start an activity.
                mContext.startActivity(new Intent(mContext, OrderTrackerActivity.class).putExtra("oid", order.getOrderId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, and the list must not be null.
        return orderList.size();
    }
}
