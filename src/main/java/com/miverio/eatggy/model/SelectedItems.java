package com.miverio.eatggy.model;

/**
 * An addon option ticked in the customisation sheet; price is numeric text.
 */
public class SelectedItems {
    private String id;
    private String price;
    private boolean isVariation;

    public SelectedItems(String id, String price, boolean isVariation) {
        this.id = id;
        this.price = price;
        this.isVariation = isVariation;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public boolean isVariation() {
        return isVariation;
    }
}
