/*
 * Serves as one Gson shape for several replies, so each reply fills only the keys it carries and
 * leaves the rest null or 0. The top level holds Result, aid and a ResultData block. ResultData
 * nests the MainData settings, category tiles, banners, popular restaurants, today's bookings and
 * several single strings. The nested types are static, so each one can be used without a Home
 * instance.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of the home, slider, popular-restaurants and add-address calls; the home reply is
 * also cached in the session. aid is the id of a newly added address.
 */
public class Home {
    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * This is a primitive int, so any reply without the key reads aid as 0, and 0 alone cannot
     * tell an absent id from a real one.
     */
    @SerializedName("aid")
    @Expose
    private int aid;
    /**
     * Null when the reply has no ResultData, so check getResultData() before reading any of the
     * nested lists.
     */
    @SerializedName("ResultData")
    @Expose
    private ResultData resultData;

    public String getResult() {
        return result;
    }

    public int getAid() {
        return aid;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public static class ResultData {
        @SerializedName("main_data")
        @Expose
        private MainData mainData;
        @SerializedName("catlist")
        @Expose
        private List<CatItem> catlist;
        @SerializedName("badge")
        @Expose
        private String badge;
        @SerializedName("banner")
        @Expose
        private List<BannerItem> banner;
        @SerializedName("popular_restuarant")
        @Expose
        private List<RestuarantDataItem> popularRestuarant;
        @SerializedName("today_booking")
        @Expose
        private List<TodayBookings> today_booking;
        /**
         * is_banner, poster and rid stay strings, so a flag such as is_banner must be compared as
         * text.
         */
        @SerializedName("is_banner")
        @Expose
        private String is_banner;
        @SerializedName("poster")
        @Expose
        private String poster;
        /**
         * This rid is separate from the rid carried on each BannerItem in the banner list.
         */
        @SerializedName("rid")
        @Expose
        private String rid;
        @SerializedName("ayodhya_mobile")
        @Expose
        private String ayodhya_mobile;

        public MainData getMainData() {
            return mainData;
        }

        public List<CatItem> getCatlist() {
            return catlist;
        }

        public String getBadge() {
            return badge;
        }

        public List<BannerItem> getBanner() {
            return banner;
        }

        public List<RestuarantDataItem> getPopularRestuarant() {
            return popularRestuarant;
        }

        public List<TodayBookings> getToday_booking() {
            return today_booking;
        }

        public String getIs_banner() {
            return is_banner;
        }

        public String getPoster() {
            return poster;
        }

        public String getRid() {
            return rid;
        }

        public String getAyodhya_mobile() {
            return ayodhya_mobile;
        }
    }

    public static class MainData {
        /**
         * isTip and isTax are ints, while the matching tip and tax values are strings. Each value
         * needs parsing before any arithmetic; for example, a tax of "5" becomes the number 5 only
         * after Integer or Double parsing.
         */
        @SerializedName("is_tip")
        @Expose
        private int isTip;
        @SerializedName("tip")
        @Expose
        private String tip;
        @SerializedName("is_tax")
        @Expose
        private int isTax;
        @SerializedName("tax")
        @Expose
        private String tax;
        @SerializedName("wname")
        @Expose
        private String wname;
        /**
         * The currency is a display string kept as sent, and nothing here formats amounts with it.
         */
        @SerializedName("currency")
        @Expose
        private String currency;
        @SerializedName("snote")
        @Expose
        private String snote;
        @SerializedName("note")
        @Expose
        private String note;
        /**
         * Unlike isTip and isTax, this flag arrives as a string, so it cannot be compared with an
         * int directly.
         */
        @SerializedName("is_dmode")
        @Expose
        private String isDmode;

        public int getIsTip() {
            return isTip;
        }

        public String getTip() {
            return tip;
        }

        public int getIsTax() {
            return isTax;
        }

        public String getTax() {
            return tax;
        }

        public String getWname() {
            return wname;
        }

        public String getCurrency() {
            return currency;
        }

        public String getSnote() {
            return snote;
        }

        public String getNote() {
            return note;
        }

        public String getIsDmode() {
            return isDmode;
        }
    }

    /**
     * A category tile whose id, title and image URL are all strings, each null when its key is
     * absent.
     */
    public static class CatItem {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("cat_img")
        @Expose
        private String catImg;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCatImg() {
            return catImg;
        }
    }
}
