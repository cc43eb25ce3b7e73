/*
 * Builds the product rows of one group for a RecyclerView. Each row shows the product's name,
 * price, package size and image, opens a dialog to choose a different package size, and adds the
 * typed quantity to the cart in the local database. onBindViewHolder fills a row and sets two
 * listeners on it. Tapping the row calls showPackageSizeDialog, which writes the chosen size and
 * cost into the shared model list and calls notifyDataSetChanged, so the row is bound again. The
 * add button first checks the delivery-day state held in Variable, then opens SqlOperations, calls
 * AddOrSubstractProduct and closes it.
 */
package com.evsara.greenbasket.adapter;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsara.greenbasket.R;
import com.evsara.greenbasket.activity.Variable;
import com.evsara.greenbasket.db.SqlOperations;
import com.evsara.greenbasket.model.AddListModel;
import com.evsara.greenbasket.model.VegetableDetailListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VegetableDetailListAdapter extends RecyclerView.Adapter<VegetableDetailListAdapter.MyViewHolder> {

    Context context;
    /**
     * The constructor stores the caller's list itself, not a copy, and the package-size dialog
     * changes its entries in place, so the caller sees those edits.
     */
    private List<VegetableDetailListModel> vegetablelist;
/**
 * Kept as text and turned into a number with Integer.valueOf on each add. A non-numeric id throws
 * NumberFormatException there, and the add listener catches it and shows the same "Add Quantity"
 * toast.
 */
String groupId;
    private List<AddListModel> dataList;
    /**
     * Holds the package-size dialog that is open, so the item click listener can dismiss it. That
     * listener is made before the dialog exists; showPackageSizeDialog sets this field when it
     * shows the dialog.
     */
    private AlertDialog mListAlertDialog = null;

    public VegetableDetailListAdapter(Context context, List<VegetableDetailListModel> vegetablelist, String groupId) {
        this.vegetablelist = vegetablelist;
        this.context = context;
        this.groupId=groupId;
    }

    @Override
    public VegetableDetailListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vegetable_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VegetableDetailListAdapter.MyViewHolder holder, final int position) {
        // The add listener keeps this model and the position from this bind. Each new bind,
        // including the one after a size change, replaces both listeners with new ones.
        final VegetableDetailListModel curr = vegetablelist.get(position);
        holder.name.setText(curr.getName());
      holder.price.setText(curr.getCost());
        holder.qty.setText(curr.getQuantity());
Log.d("qty", curr.getQuantity());
        holder.weight.setText("kg");
        // Quantities below 1 kg are shown in grams, so 0.5 reads as "500 gm". A quantity that
        // is not a number throws here, outside any catch, and stops the bind.
        if(Float.valueOf(curr.getQuantity())<1) {
            // Math.round removes float error from the product: 0.25f * 1000 gives 250, so the row
            // reads "250 gm".
            holder.qty.setText(String.valueOf(Math.round(Float.valueOf(curr.getQuantity()) * 1000)));
            holder.weight.setText("gm");
        }
        // The image file name is added to a fixed remote folder path. The basket drawable shows
        // while the image loads and again if loading fails.
        Picasso.with(context).load("http://produce-store.example/green_basket/ori_images/"+curr.getImage()).
                placeholder(R.drawable.basket).error(R.drawable.basket).into(holder.image);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the holder's position at the moment of the tap, not the bind-time
                // position, so the dialog edits the model now shown in this row.
                showPackageSizeDialog(holder.getPosition());
            }
        });

        holder.submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Log.d("qty", holder.quantity.getText().toString());
                try {
                    // Only a quantity above zero goes on. A typed "0" makes compare return 0 and
                    // takes the else branch. An empty or non-numeric field throws
                    // NumberFormatException and reaches the catch, which shows the same toast.
                    if(Float.compare(Float.valueOf(holder.quantity.getText().toString()), 0) > 0) {
                        String mMessage="";

                            // Ordering is closed today: tell the user the day before the next delivery day
                            if (Variable.delivery_day.equals("0") ) {
                                // Each of the seven English day names has a branch, and the return
                                // stops the add. Any other pre_delivery_day text matches no
                                // branch, so the product is added even though delivery_day is "0".
                                if (Variable.pre_delivery_day.equals("Wednesday")) {
                                    mMessage = "You can order on Tuesday";
                                    showErrorDialog(context.getResources().getString(R.string.app_name), mMessage);

                                    return;
                                } else if (Variable.pre_delivery_day.equals("Thursday")) {
                                    mMessage = "You can order on Wednesday";
                                    showErrorDialog(context.getResources().getString(R.string.app_name), mMessage);
                                    return;
                                } else if (Variable.pre_delivery_day.equals("Friday")) {
                                    mMessage = "You can order on Thursday";

                                    showErrorDialog(context.getResources().getString(R.string.app_name), mMessage);
                                    return;
                                } else if (Variable.pre_delivery_day.equals("Saturday")) {
                                    mMessage = "You can order on Friday";
                                    showErrorDialog(context.getResources().getString(R.string.app_name), mMessage);
                                    return;
                                } else if (Variable.pre_delivery_day.equals("Sunday")) {
                                    mMessage = "You can order on Saturday";
                                    showErrorDialog(context.getResources().getString(R.string.app_name), mMessage);
                                    return;
                                } else if (Variable.pre_delivery_day.equals("Monday")) {
                                    mMessage = "You can order on Sunday";
                                    showErrorDialog(context.getResources().getString(R.string.app_name), mMessage);
                                    return;
                                } else if (Variable.pre_delivery_day.equals("Tuesday")) {
                                    mMessage = "You can order on Monday";
                                    showErrorDialog(context.getResources().getString(R.string.app_name), mMessage);
                                    return;
                                }
                            }
                            // The database is opened for this one write and closed straight after
                            // it.
                            SqlOperations sqliteoperation = new SqlOperations(context);
                            sqliteoperation.open();
                            // The last argument, 1, is the mode passed to AddOrSubstractProduct.
                            // The package size in kg comes from the row's model, as the row may show
                            // it in grams. The price is read back from the row's text view, so it
                            // must hold a plain number, not a currency sign.
                            sqliteoperation.AddOrSubstractProduct(Integer.valueOf(groupId), position, Float.valueOf(holder.quantity.getText().toString()),
                                    Float.valueOf(curr.getQuantity()), holder.name.getText().toString(),
                                    Float.parseFloat(holder.price.getText().toString()), 1);
                            sqliteoperation.close();
                            Toast.makeText(context, "Product add to cart successfully", Toast.LENGTH_SHORT).show();
                            // Sets the input back to 1 after a successful add, ready for the next
                            // one.
                            holder.quantity.setText("1");

                    }
                    else {
                        Toast.makeText(context,"Add Quantity", Toast.LENGTH_SHORT).show();
                    }
                }catch(NumberFormatException n){
                    Toast.makeText(context,"Add Quantity", Toast.LENGTH_SHORT).show();
                    Log.d("Error2 ",n.getMessage().toString());
                }


            }
        });
    }
    /**
     * Shows a dialog whose only button is Ok, and which can't be closed any other way. It uses the
     * support-library AlertDialog, while the package-size dialog uses the framework one. It is
     * called only for the messages that say ordering is closed.
     */
    private void showErrorDialog(String title, String mMessage) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(mMessage);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();

    }

    @Override
    public int getItemCount() {
        Log.d("vegetablelist.size()", String.valueOf(vegetablelist.size()));
        return vegetablelist.size();

    }

    /**
     * Takes the package sizes of the product at productPosition and shows them, with their prices,
     * in a list dialog. Choosing one copies its quantity and cost into that product's model. The
     * cast of context to Activity for PriceQtyAdapter throws ClassCastException if the adapter was
     * built with any other kind of Context.
     */
    @SuppressLint("NewApi")
    private void showPackageSizeDialog(final int productPosition) {

        // The item click listener below reads the "qty" and "price" keys from these maps.
        // PriceQtyAdapter gets this same list.
        final ArrayList<HashMap<String, String>> packageSizes = new ArrayList<HashMap<String, String>>();
        List<AddListModel> itemLists=vegetablelist.get(productPosition).getmItemList();
        Log.d("itemLists", String.valueOf(itemLists.size()));
        for (AddListModel itemList : itemLists) {
            Log.d("getmCQuantity()", itemList.getmCQuantity());
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("qty", itemList.getmCQuantity());
            map.put("price", itemList.getCost());
            packageSizes.add(map);
        }
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);
        LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        dialogParams.setMargins(3,3,3,3);
        ListView packageSizeListView = new ListView(context);
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(packageSizeListView);
        mDialog.setView(layout);
        PriceQtyAdapter packageSizeAdapter = new PriceQtyAdapter((Activity) context, packageSizes);
        packageSizeListView.setAdapter(packageSizeAdapter);
        mDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        packageSizeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VegetableDetailListModel product= vegetablelist.get(productPosition);
                // For example, choosing an entry whose qty is "0.5" makes the row bind again and
                // show "500 gm" with that entry's price.
                product.setQuantity(packageSizes.get(position).get("qty"));
                product.setCost(packageSizes.get(position).get("price"));
                // Binds every row again, not just the one that changed.
                notifyDataSetChanged();
                mListAlertDialog.dismiss();
            }
        });
        // show() creates the dialog and displays it. The dialog it returns is kept so the item
        // click listener can dismiss it.
        mListAlertDialog=mDialog.show();
        mListAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);



    }
    /**
     * Holds the views of one row. quantity is the editable amount to add; qty and weight show the
     * package size and its unit.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, price, qty,weight;
        public ImageView image;
        public ImageButton submit;
        public EditText quantity;
        public LinearLayout layout;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
            image=view.findViewById(R.id.pro_image);
            price = view.findViewById(R.id.txt_price);
            qty = view.findViewById(R.id.txt_qty);
            weight=view.findViewById(R.id.txt_weight);
            quantity=view.findViewById(R.id.txt_value);
            layout=view.findViewById(R.id.layout);
            submit=view.findViewById(R.id.btn_addcart);
            submit.setTag(view);
        }
    }


}
