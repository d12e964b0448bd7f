/*
 * Binds each CouponItem to a row showing its code, title and subtitle. Its getMinAmt is then
 * compared with the order amount fixed at construction. That chooses between an enabled APPLY
 * action and a disabled hint stating the shortfall. The amount has no setter, so a different total
 * needs a new adapter.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miverio.eatggy.R;
import com.miverio.eatggy.model.CouponItem;
import com.miverio.eatggy.utiles.SessionManager;

import java.util.List;

/**
 * Lists coupons: code, title and subtitle. A coupon whose minimum order is met by the amount
 * given to the constructor can be applied, which hands its code and the coupon to the
 * RecyclerTouchListener; otherwise the row says how much more is needed.
 */
public class CouponAdp extends RecyclerView.Adapter<CouponAdp.MyViewHolder> {

    private List<CouponItem> couponList;
    private Context mContext;
    private RecyclerTouchListener listener;
    /**
     * Order amount in whole units, set once. Every row's apply state is judged against it.
     */
    private int amount;
    /**
     * Created in the constructor and read for the currency symbol in the shortfall hint.
     */
    SessionManager sessionManager;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtCode;
        TextView txtTitle;
        TextView txtSubtitle;
        TextView txtApply;

        public MyViewHolder(View view) {
            super(view);
            txtCode = view.findViewById(R.id.txt_code);
            txtTitle = view.findViewById(R.id.txt_title);
            txtSubtitle = view.findViewById(R.id.txt_subtitle);
            txtApply = view.findViewById(R.id.txt_apply);
        }
    }

    public CouponAdp(Context mContext, List<CouponItem> couponList, final RecyclerTouchListener listener, int amount) {
        this.mContext = mContext;
        this.couponList = couponList;
        this.listener = listener;
        this.amount = amount;
        sessionManager = new SessionManager(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coupon, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        CouponItem coupon = couponList.get(position);
        holder.txtCode.setText(coupon.getCouponCode());
        holder.txtTitle.setText(coupon.getCouponTitle());
        holder.txtSubtitle.setText(coupon.getCouponSubtitle());
        // Equality counts as met: a minimum of 300 with an amount of 300 shows APPLY.
        if (amount >= coupon.getMinAmt()) {
            holder.txtApply.setText("APPLY");
            holder.txtApply.setEnabled(true);
            // Set again on each qualifying bind, so the handler holds the coupon now bound to this
            // row.
            holder.txtApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCouponItem(coupon.getCouponCode(), coupon);
                }
            });
        } else {
            // With a minimum of 300 and an amount of 250, this reads "Add $50 more to apply".
            holder.txtApply.setText("Add " + sessionManager.getStringData(SessionManager.currency) + (coupon.getMinAmt() - amount) + " more to apply");
            // The text is disabled and the earlier listener of this recycled holder is removed, so
            // a stale coupon cannot be sent.
            holder.txtApply.setEnabled(false);
            holder.txtApply.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    /**
     * Receives the coupon code and the full CouponItem when APPLY is tapped.
     */
    public interface RecyclerTouchListener {

        void onCouponItem(String value, CouponItem bean);
    }
}
