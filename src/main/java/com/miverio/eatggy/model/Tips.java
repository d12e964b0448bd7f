package com.miverio.eatggy.model;

/**
 * A delivery tip offered at checkout (built from the comma list of tip amounts); isSelect marks
 * the one the user picked.
 */
public class Tips {
    private Double price;
    public boolean isSelect;

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
