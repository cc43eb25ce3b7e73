/*
 * Lists quantity and price options, each a map read by the keys "qty" and "price", showing the
 * quantity with a kg or gm unit beside its cost. Rows are recycled through a ViewHolder kept in
 * each view's tag.
 */
package com.evsara.greenbasket.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evsara.greenbasket.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PriceQtyAdapter extends BaseAdapter {

    Context ctx = null;
    ArrayList<HashMap<String, String>> mSizeList = null;
    private LayoutInflater mInflater = null;

    private static class ViewHolder {

        TextView mQuantity = null;
        TextView mCost = null;
        TextView weight = null;
    }

    /**
     * Takes the inflater from the Activity and keeps the list by reference.
     */
    public PriceQtyAdapter(Activity activity, final ArrayList<HashMap<String, String>> list) {

        this.ctx = activity;
        this.mInflater = activity.getLayoutInflater();
        this.mSizeList = list;
    }

    public int getCount() {

        return mSizeList.size();
    }

    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {

        return 0;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {

        ViewHolder holder;

        // Rows are inflated once and their views cached in a ViewHolder tag for reuse.
        if (view == null) {

            holder = new ViewHolder();
            view = mInflater.inflate(
                    R.layout.qty_price_items, null);
            holder.mQuantity = view
                    .findViewById(R.id.tv_city_name);
            holder.mCost = view
                    .findViewById(R.id.tv_cost);
            holder.weight = view
                    .findViewById(R.id.txtWeight);


            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        // Any failure, such as a missing key or a quantity that is not a number, is printed, and
        // the row keeps whatever text was set before it.
        try {

            String dataQty = mSizeList.get(position).get("qty");
            String dataCost = mSizeList.get(position).get("price");
            Log.d("datavalue",dataQty);
            holder.mQuantity.setText(dataQty);
            holder.mCost.setText(dataCost);
            holder.weight.setText( "kg");
            // A quantity under 1 kg is shown in grams.
            if(Float.valueOf(dataQty)<1){
                // For example "0.25" becomes "250" with "gm", while "2" stays "2" with "kg".
                holder.mQuantity.setText(String.valueOf(Math.round(Float.valueOf(dataQty) * 1000)));
                holder.weight.setText( "gm");
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return view;
    }
}
