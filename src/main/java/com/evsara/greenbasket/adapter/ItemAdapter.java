/*
 * Backs a ListView of purchased items, each row showing an item's name and quantity with edit and
 * delete icons. Taps are not handled here: they are passed by row position to the host Context,
 * which must implement both ChildDeleteResponse and ChildEditResponse. Rows are read from the list
 * given to the constructor, not from ArrayAdapter's own storage.
 */
package com.evsara.greenbasket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsara.greenbasket.R;
import com.evsara.greenbasket.model.ItemModel;

import java.util.List;

public class ItemAdapter extends ArrayAdapter<ItemModel> {

    static class ViewHolder {
        TextView mItemName = null;
        TextView mItemQuantity = null;

        ImageView mEditImg = null;
        ImageView mDeleteImg = null;

        int position;
    }

    private Context mContext = null;
    private List<ItemModel> mList = null;
    private ChildDeleteResponse childDeleteResponse;
    private ChildEditResponse childEditResponse;

    /**
     * The superclass gets no items, so its storage stays empty and getCount and getView work on
     * mList instead. Each cast fails with ClassCastException if the Context lacks that interface.
     */
    public ItemAdapter(Context context, int textViewResourceId,List<ItemModel> list) {
        super(context, textViewResourceId);
        mContext = context;
        mList = list;
        childDeleteResponse= (ChildDeleteResponse) context;
        childEditResponse= (ChildEditResponse) context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface ChildDeleteResponse{
        void onChildDeleteResponse(int position);
    }
    public interface ChildEditResponse{
        void onChildEditResponse(int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows are inflated once and carry their ViewHolder as the tag; recycled rows get it
        // back from the tag.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.add_edit_list_item, null);

            holder = new ViewHolder();

            holder.mItemName = convertView.findViewById(R.id.item_name);
            holder.mItemQuantity = convertView.findViewById(R.id.quantity);

            holder.mEditImg = convertView.findViewById(R.id.img_edit);
            holder.mDeleteImg = convertView.findViewById(R.id.img_remove);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mList != null) {
            ItemModel mChild = mList.get(position);

            holder.mItemName.setText(mChild.getPurchase_item());
            holder.mItemQuantity.setText(mChild.getPurchase_quantity());

            holder.position = position;


            // Listeners are set again on every bind so a recycled row reports its current
            // position, not the one it was first built for.
            holder.mDeleteImg.setOnClickListener(

                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            childDeleteResponse.onChildDeleteResponse(position);
                        }
                    }
            );

            holder.mEditImg.setOnClickListener(

                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            childEditResponse.onChildEditResponse(position);
                        }
                    }
            );

        }

        return convertView;
    }

}
