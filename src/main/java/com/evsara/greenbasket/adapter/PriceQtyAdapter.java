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

/**
 * Each row is a map that must have "qty" and "price" keys.
 */
public class PriceQtyAdapter extends BaseAdapter {

    Context ctx = null;
    ArrayList<HashMap<String, String>> mCityList = null;
    private LayoutInflater mInflater = null;

    private static class ViewHolder {

        TextView mCityName = null;
        TextView mCost = null;
        TextView weight = null;
    }

    public PriceQtyAdapter(Activity activty, final ArrayList<HashMap<String, String>> list) {

        this.ctx = activty;
        this.mInflater = activty.getLayoutInflater();
        this.mCityList = list;
    }

    public int getCount() {

        return mCityList.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0, so code that needs them cannot
     * rely on them.
     */
    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {

        return 0;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {

        ViewHolder holder;

        if (view == null) {

            holder = new ViewHolder();
            view = mInflater.inflate(
                    R.layout.qty_price_items, null);
            holder.mCityName = (TextView) view
                    .findViewById(R.id.tv_city_name);
            holder.mCost = (TextView) view
                    .findViewById(R.id.tv_cost);
            holder.weight = (TextView) view
                    .findViewById(R.id.txtWeight);


            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        // Any failure, such as a missing "qty" key (Log.d throws on null) or a value that is not a
        // number, is caught and printed; the row may then keep text from the view it was recycled
        // from.
        try {

            String dataQty = mCityList.get(position).get("qty");
            String dataCost = mCityList.get(position).get("price");
            Log.d("datavalue",dataQty);
            holder.mCityName.setText(dataQty);
            holder.mCost.setText(dataCost);
            holder.weight.setText( "kg");
            // A quantity under 1 kg is shown in grams.
            if(Float.valueOf(dataQty)<1){
                holder.mCityName.setText(String.valueOf(Math.round(Float.valueOf(dataQty) * 1000)));
                holder.weight.setText( "gm");
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return view;
    }
}
