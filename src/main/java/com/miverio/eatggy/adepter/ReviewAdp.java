/*
 * Shows ReviewDatum entries in a RecyclerView, one review per row, using the profile_review_view
 * layout. The adapter only reads the caller's list: the count comes from its size, and each bind
 * copies one entry's fields into the row's text views. Rows have no click handling.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.ReviewDatum;

import java.util.List;

public class ReviewAdp extends RecyclerView.Adapter<ReviewAdp.MyViewHolder> {





    private List<ReviewDatum> reviewData;
    private Context mContext;



    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_descs)
        TextView txtDesc;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_subtitle)
        TextView txtSubtitle;
        @BindView(R.id.txt_review)
        TextView txtReview;
        @BindView(R.id.time_r)
        TextView time_r;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public ReviewAdp(Context mContext, List<ReviewDatum> reviewData) {
        this.mContext = mContext;
        this.reviewData = reviewData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_review_view, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        ReviewDatum review = reviewData.get(position);
        // The heading joins the reviewer name and the rating. For a rating of 4 it reads "<name>
        // Wrote a 4 star review".
        holder.txtTitle.setText(review.getName()+" Wrote a "+review.getRestReview()+" star review");
        holder.txtReview.setText(review.getRestReview());
     holder.txtSubtitle.setText(review.getReviewTitle());
        // Concatenating with an empty string turns the order items and the completion date into
        // text, so a null value shows as "null".
        holder.txtDesc.setText(""+review.getOrderItems());
        holder.time_r.setText(""+review.getOrderCompleteDate());




    }

    @Override
    public int getItemCount() {
        return reviewData.size();
    }




}
