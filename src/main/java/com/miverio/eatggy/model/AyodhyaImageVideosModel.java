/*
 * Maps a gallery reply through Gson in three nested levels: the top object with its Result string,
 * a GalleryData wrapper, and the Gallery tiles it lists. Each tile carries both an image URL and a
 * video URL, and is_img tells which one applies.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Reply of e_ayodhya_gallery_list: one page of gallery tiles; is_img "0" marks a video.
 */
public class AyodhyaImageVideosModel {
    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * Null when gallery_data is missing, so getGalleryData().getGalleries() needs a null check at
     * each level.
     */
    @SerializedName("gallery_data")
    @Expose
    private GalleryData galleryData;

    public String getResult() {
        return result;
    }

    public GalleryData getGalleryData() {
        return galleryData;
    }

    public static class GalleryData {
        @SerializedName("galleries")
        @Expose
        private List<Gallery> galleries;

        public List<Gallery> getGalleries() {
            return galleries;
        }

        public static class Gallery {
            @SerializedName("img_url")
            @Expose
            private String img_url;
            @SerializedName("video_url")
            @Expose
            private String video_url;
            /**
             * This is a string, not an int, so a check against "0" must use equals rather than ==.
             */
            @SerializedName("is_img")
            @Expose
            private String is_img;

            public String getImg_url() {
                return img_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getIs_img() {
                return is_img;
            }
        }
    }
}
