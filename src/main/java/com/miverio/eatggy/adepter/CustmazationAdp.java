package com.miverio.eatggy.adepter;

/**
 * Only its listener type is used: RestaurantsActivity implements it. The addon choices
 * themselves are listed by Product's own adapters.
 */
public class CustmazationAdp {

    public interface RecyclerTouchListener {

        void onCustmazationItem(String value, int pos);
    }
}
