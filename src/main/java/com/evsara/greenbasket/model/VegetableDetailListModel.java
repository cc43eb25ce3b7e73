/*
 * A plain String holder plus a list of package sizes. product_id and status can be set but have no
 * getters, so nothing reads them through this class.
 */
package com.evsara.greenbasket.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One product with its package sizes; cost and quantity hold the package size chosen for the row.
 */
public class VegetableDetailListModel {
    private String name = "";
    private String image = "";
    private String product_id = "";
    private String status = "";
    private String cost = "";
    private String quantity = "";
    /**
     * Starts as an empty list, so getmItemList returns null only if null has been passed to
     * setmItemList.
     */
    private List<AddListModel> mItemList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<AddListModel> getmItemList() {
        return mItemList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setmItemList(List<AddListModel> mItemList) {
        this.mItemList = mItemList;
    }

}
