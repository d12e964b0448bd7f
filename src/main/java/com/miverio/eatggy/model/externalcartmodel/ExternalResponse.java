package com.miverio.eatggy.model.externalcartmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.miverio.eatggy.model.ProductDataItem;

/**
 * Reply of getexternalcart: the menu of a shared cart link, whose first category's items fill
 * the cart.
 */
public class ExternalResponse {
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("rest_data")
    @Expose
    private RestData restData;

    public String getResult() {
        return result;
    }

    public RestData getRestData() {
        return restData;
    }

    public static class RestData {
        @SerializedName("product_data")
        @Expose
        private List<ProductDataItem> productData;

        public List<ProductDataItem> getProductData() {
            return productData;
        }
    }
}
