/*
 * A plain holder for one cart row; all seven fields are Strings that start empty rather than null.
 */
package com.evsara.greenbasket.model;

/**
 * One cart line as read from the OrderClient table.
 */
public class DetailListModel {
    /**
     * Set on its own, like the other fields; nothing in this class computes it from price and
     * quantity.
     */
    private String totalByFood = "";
    private String quantity = "";
    private String price = "";
    private String food_name = "";
    /**
     * The category and food indexes are held here as strings, even though the table stores them in
     * INTEGER columns.
     */
    private String index_category = "";
    private String index_food = "";
    private String weight = "";

    public String getTotalByFood() {
        return totalByFood;
    }

    public void setTotalByFood(String totalByFood) {
        this.totalByFood = totalByFood;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getIndex_category() {
        return index_category;
    }

    public void setIndex_category(String index_category) {
        this.index_category = index_category;
    }

    public String getIndex_food() {
        return index_food;
    }

    public void setIndex_food(String index_food) {
        this.index_food = index_food;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
