/*
 * Pages through banner images in a ViewPager, building one page per banner on demand.
 * instantiateItem inflates the page, loads the image, adds the view to the container and returns
 * that same view as the page key. isViewFromObject matches pages by identity, and destroyItem
 * removes the view it is given. A tap on a banner reports the item and its position to
 * ViewPagerTouchListener.
 */
package com.miverio.eatggy.adepter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.miverio.eatggy.R;
import com.miverio.eatggy.model.BannerItem;

import java.util.List;

public class The_Slide_items_Pager_Adapter extends PagerAdapter {

    private List<BannerItem> theSlideItemsModelClassList;
    private Context mContext;
    private ViewPagerTouchListener listener;

    public The_Slide_items_Pager_Adapter(Context mContext, List<BannerItem> bannerList, final ViewPagerTouchListener listener) {
        this.mContext = mContext;
        this.theSlideItemsModelClassList =bannerList;
        this.listener = listener;



    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The view is attached to the container only after its image
        // and click handler are set.
        View sliderLayout = mLayoutInflater.inflate(R.layout.item_banner, null);

        ImageView featured_image = sliderLayout.findViewById(R.id.imageView);
        final BannerItem item = theSlideItemsModelClassList.get(position);


        // The URL is the media prefix plus the banner's image name, with the animationbg drawable
        // as a thumbnail while it loads.
        Glide.with(mContext).
                load("https://media.example//"+item.getImg())
                .thumbnail(Glide.with(mContext).load(R.drawable.animationbg))
                .into(featured_image);

        featured_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBannerItem(item,position);
            }
        });
        container.addView(sliderLayout);
        return sliderLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the caller's list, so the pager only sees changes to the list
        // after notifyDataSetChanged.
        return theSlideItemsModelClassList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    public interface ViewPagerTouchListener {

        void onBannerItem(BannerItem item, int position);

    }
}
