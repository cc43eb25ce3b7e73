/*
 * Carries a cost and a quantity as strings and can be sent through a Parcel. writeToParcel writes
 * the cost, then the quantity, and CREATOR reads them back in that same order, so both sides must
 * change together.
 */
package com.evsara.greenbasket.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddListModel implements Parcelable {
	
	/**
	 * Both fields start as empty strings, not null.
	 */
	private String mCost = "";
	private String mCQuantity = "";
	
	public String getCost() {
		return mCost;
	}
	public void setCost(String mCost) {
		this.mCost = mCost;
	}
	public String getmCQuantity() {
		return mCQuantity;
	}
	public void setmCQuantity(String mCQuantity) {
		this.mCQuantity = mCQuantity;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mCost);
		dest.writeString(mCQuantity);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<AddListModel> CREATOR = new Parcelable.Creator<AddListModel>() {

		@Override
		public AddListModel createFromParcel(Parcel source) {
			AddListModel mItem = new AddListModel();
			mItem.setCost(source.readString());
			mItem.setmCQuantity(source.readString());
			return mItem;
		}

		@Override
		public AddListModel[] newArray(int size) {
			return new AddListModel[size];
		}
	};
}
