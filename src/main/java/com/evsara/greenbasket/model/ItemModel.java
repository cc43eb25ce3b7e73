/*
 * Holds one purchased item line (purchase id, item, quantity, rate and detail) as strings and lets
 * it travel through a Parcel. writeToParcel writes the five fields in a fixed order and CREATOR
 * reads them back in exactly that order, so adding or reordering a field means changing both.
 */
package com.evsara.greenbasket.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemModel implements Parcelable {
	/**
	 * Every field starts as an empty string, so getters return "" rather than null before any
	 * setter runs.
	 */
	private String purchase_id = "";
	private String purchase_item = "";
	private String purchase_quantity = "";
	private String purchase_rate = "";
	private String purchase_detail = "";

	public String getPurchase_id() {
		return purchase_id;
	}
	public void setPurchase_id(String purchase_id) {
		this.purchase_id = purchase_id;
	}

	public String getPurchase_item() {
		return purchase_item;
	}
	public void setPurchase_item(String purchase_item) {
		this.purchase_item = purchase_item;
	}
	public String getPurchase_quantity() {
		return purchase_quantity;
	}
	public void setPurchase_quantity(String purchase_quantity) {
		this.purchase_quantity = purchase_quantity;
	}

	public String getPurchase_rate() {
		return purchase_rate;
	}
	public void setPurchase_rate(String purchase_rate) {
		this.purchase_rate = purchase_rate;
	}


	public String getPurchase_detail() {
		return purchase_detail;
	}
	public void setPurchase_detail(String purchase_detail) {
		this.purchase_detail = purchase_detail;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(purchase_id);
		dest.writeString(purchase_item);
		dest.writeString(purchase_quantity);
		dest.writeString(purchase_rate);
		dest.writeString(purchase_detail);
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries only strings and no file descriptors.
		return 0;
	}

	public static final Parcelable.Creator<ItemModel> CREATOR = new Parcelable.Creator<ItemModel>() {

		@Override
		public ItemModel createFromParcel(Parcel source) {
			ItemModel mItem = new ItemModel();
			mItem.setPurchase_id(source.readString());
			mItem.setPurchase_item(source.readString());
			mItem.setPurchase_quantity(source.readString());
			mItem.setPurchase_rate(source.readString());
			mItem.setPurchase_detail(source.readString());

			return mItem;
		}

		@Override
		public ItemModel[] newArray(int size) {
			return new ItemModel[size];
		}
	};
}
