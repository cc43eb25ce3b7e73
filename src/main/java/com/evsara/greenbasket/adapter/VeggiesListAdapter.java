/*
 * Shows produce items as rows with a name and an image in a RecyclerView. Picasso loads each image
 * by file name from a remote image folder, with the launcher icon as placeholder and as error
 * image. The constructor keeps the caller's list itself, so getItemCount always reports that
 * list's current size.
 */
package com.evsara.greenbasket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsara.greenbasket.R;
import com.evsara.greenbasket.model.VeggiesListModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VeggiesListAdapter extends RecyclerView.Adapter<VeggiesListAdapter.MyViewHolder> {

    Context context;
    private List<VeggiesListModel> veggieslist;


    public VeggiesListAdapter(Context context, List<VeggiesListModel> veggieslist) {
        this.veggieslist = veggieslist;
        this.context=context;
    }

    @Override
    public VeggiesListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vegies_view_list, parent, false);





        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VeggiesListAdapter.MyViewHolder holder, final int position) {
        // The row shows only the name and the first image; nothing else from the model is bound.
        final VeggiesListModel curr = veggieslist.get(position);
        holder.name.setText(curr.getName());

        Picasso.with(context).load("http://produce-store.example/green_basket/ori_images/"+curr.getImage1()).
                placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(holder.imag);



            holder.imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            Log.d("ListItemmovie", String.valueOf(curr.getImage1()));

    }

    @Override
    public int getItemCount() {
        Log.d("veggieslist.size()", String.valueOf(veggieslist.size()));
        return veggieslist.size();

    }

    /**
     * Finds the name and add_basket views once for each inflated row, so binding can reuse them
     * without further lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, contact, address;
        public ImageView imag;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            imag=view.findViewById(R.id.add_basket);
        }
    }


}
