package com.miverio.eatggy.adepter;

import android.content.Context;

import com.miverio.eatggy.model.BannerItem;

import java.util.List;

/**
 * The restaurant page's offers pager. Its slides are banners, shown and tapped as in the home
 * banner pager.
 */
public class RestaurantOffersAdapt extends The_Slide_items_Pager_Adapter {

    public RestaurantOffersAdapt(Context mContext, List<BannerItem> offerList, final ViewPagerTouchListener listener) {
        super(mContext, offerList, listener);
    }

    public interface ViewPagerTouchListener extends The_Slide_items_Pager_Adapter.ViewPagerTouchListener {
    }
}
