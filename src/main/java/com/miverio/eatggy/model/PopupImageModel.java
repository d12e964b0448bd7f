/*
 * Gson reply holder: a result flag plus a nested object that carries the one image field.
 */
package com.miverio.eatggy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of e_get_popup_image; an empty popup_image shows no popup.
 */
public class PopupImageModel {
    @SerializedName("Result")
    @Expose
    private String result;
    /**
     * Null when the reply has no popup_data key, so check it before calling getPopup_image.
     */
    @SerializedName("popup_data")
    @Expose
    private PopupData popupData;

    public String getResult() {
        return result;
    }

    public PopupData getPopupData() {
        return popupData;
    }

    public static class PopupData {
        @SerializedName("popup_image")
        @Expose
        private String popup_image;

        public String getPopup_image() {
            return popup_image;
        }
    }
}
