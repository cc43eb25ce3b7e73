/*
 * Holds one entry of purchase history: purchase id, amounts, payment and request status, order
 * date, current time, one image string and a list of ItemModel lines. All fields are plain values
 * read and written through getters and setters, with no checks. The three int constants 0, 1 and 2
 * sit beside history_type, whose setter accepts any int.
 */
package com.evsara.greenbasket.model;

import java.util.ArrayList;
import java.util.List;

public class HistoryModel  {
    public static final int HISTORY_DATA = 1;
    /**
     * Unlike ItemModel, the string fields here start as null until their setters run.
     */
    private String customers_payment_status;

    public static final int HISTORY_HEADER = 0;
    public static final int HISTORY_PAYMENT = 2;
    private String purchase_id;
    private String purchase_amount;
    private int history_type;
    private String order_date;
    private String request_status;
    private String current_time;
    private String paid_amount;
    private String image1;
    /**
     * Stays null until setmItemList is called, so callers of getmItemList get null on a fresh
     * object.
     */
    private List<ItemModel> mItemList = null;
    private ArrayList<String> mItemImage = null;

    public String getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }
    public String getPurchase_amount() {
        return purchase_amount;
    }

    public void setPurchase_amount(String purchase_amount) {
        this.purchase_amount = purchase_amount;
    }

    public String getCustomers_payment_status() {
        return customers_payment_status;
    }

    public void setCustomers_payment_status(String customers_payment_status) {
        this.customers_payment_status = customers_payment_status;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }
    public String getRequest_status() {
        return request_status;
    }

    public void setRequest_status(String request_status) {
        this.request_status = request_status;
    }

    public List<ItemModel> getmItemList() {
        return mItemList;
    }

    public void setmItemList(List<ItemModel> mItemList) {
        this.mItemList = mItemList;
    }



    public String getImage() {
        return image1;
    }

    /**
     * Stores into image1, the value getImage returns, and does not touch the mItemImage list.
     */
    public void setmItemImage(String image1) {
        this.image1 = image1;
    }


    public int getHistory_type() {
        return history_type;
    }

    public void setHistory_type(int history_type) {
        this.history_type = history_type;
    }

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

}
