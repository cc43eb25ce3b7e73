/*
 * Shows the cart's order rows in a RecyclerView and lets the user change a row's quantity or
 * remove it through dialogs. Each change opens a fresh SqlOperations connection, writes the row
 * with AddOrSubstractProduct, reloads the whole order with getOrder, stores the row count in
 * Variable.total_cart, sends the new total to the host through doChange, closes the connection and
 * refreshes the list. Both edit and delete are refused with an error dialog while
 * Variable.delivery_day is "0". The Context given to the constructor doubles as the host callback,
 * so it must implement ChangeItemInterface.
 */
package com.evsara.greenbasket.adapter;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsara.greenbasket.ChangeItemInterface;
import com.evsara.greenbasket.R;
import com.evsara.greenbasket.activity.Variable;
import com.evsara.greenbasket.db.SqlOperations;
import com.evsara.greenbasket.model.DetailListModel;

import java.util.ArrayList;
import java.util.List;

public class DetailOrderListAdapter extends RecyclerView.Adapter<DetailOrderListAdapter.MyViewHolder> {

    private ListView mListView = null;
    private AlertDialog mChildDialog = null;
    private ImageView mDeleteChild = null;
    private ItemAdapter mAdapter = null;
    private List<DetailListModel> itemList = new ArrayList<>();

    /**
     * Starts as the list passed to the constructor and is replaced, not just refreshed, after
     * every edit or delete by the list getOrder returns.
     */
    private List<DetailListModel> orderList;
    Context context;
    ChangeItemInterface changeItemInterface;

    /**
     * Keeps the given list by reference, so until the first edit or delete the adapter shows the
     * caller's own list object. The cast to ChangeItemInterface happens here, so a Context that
     * does not implement it fails with ClassCastException at construction.
     */
    public DetailOrderListAdapter(Context mContext, List<DetailListModel> orderList) {
        this.orderList = orderList;
        this.context = mContext;
        changeItemInterface= (ChangeItemInterface) mContext;
    }
    /**
     * Sizes a ListView to show all its rows at once: each row is built through the adapter's
     * getView and measured with measure(0, 0), which leaves width and height unspecified, then row
     * heights, dividers and 60 px of padding are summed. For example three rows of 100 px with 2
     * px dividers give 300 + 2 * 2 + 60 = 364. Returns false and changes nothing when the ListView
     * has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        boolean result = false;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Passing null as the convertView makes the adapter build a new row for each
                // position, so no view is reused while measuring.
                View item = listAdapter.getView(itemPos, null, listView);

                item.measure(0, 0);
                totalItemsHeight += item.getMeasuredHeight();
            }
// Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight+60;
            listView.setLayoutParams(params);
            listView.requestLayout();

            result = true;

        }

        return result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The row gets the parent's layout params but is not attached, since RecyclerView attaches
        // it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_list, parent, false);


            return new MyViewHolder(itemView);



    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The click handlers below capture this bind-time position and read orderList at that
        // index when tapped.
        DetailListModel order = orderList.get(position);
        holder.product_name.setText(order.getFood_name());
        holder.weight.setText( order.getWeight()+ " Kg");
        // A weight under 1 kg is shown in grams, so 0.5 reads "500 gm". The weight must parse as a
        // float, or this throws.
        if(Float.valueOf(order.getWeight())<1){
            holder.weight.setText( Math.round(Float.valueOf(order.getWeight()) * 1000)+ " gm");
        }
        // Total and unit price must parse as floats and are shown with two decimals in the default
        // locale, e.g. total "120", price "40" and quantity "3" give "120.00" over "(40.00*3)".
        String lineTotal = String.format("%.02f", Float.parseFloat(order.getTotalByFood()));
        String unitPrice = String.format("%.02f", Float.parseFloat(order.getPrice()));
        holder.order_price.setText(lineTotal+"\n("+unitPrice+"*"+order.getQuantity()+")");
        // The tag joins the category and food indexes, so category 2 and food 5 give "2||5".
        holder.btnRemove.setTag(order.getIndex_category()+"||"+order.getIndex_food());
        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only asks for confirmation; the cart changes in the Yes handler of
                // showConfirmationDialog.
                deleteChild(position);
            }
        });

        holder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // false means edit, so the form opens pre-filled from the row at this position.
                addEditChild(false, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        Log.d("orderList.size()", String.valueOf(orderList.size()));
        return orderList.size();
    }

    /**
     * Views are looked up once per inflated row, so rebinding a recycled row only sets texts and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView product_name = null;
        public TextView weight = null;
        public TextView order_price = null;
        public ImageButton btnRemove = null;
        public ImageButton edit_btn = null;


        public MyViewHolder(View view) {
            super(view);
            product_name =  view.findViewById(R.id.order_pro_name);
            weight =  view.findViewById(R.id.order_pro_weight);
            order_price = view.findViewById(R.id.order_price);
            btnRemove =  view.findViewById(R.id.order_remove);
            edit_btn = view.findViewById(R.id.edit);
        }
    }

    private void addEditChild(boolean addNewChild, final int position) {
        showAddEditChildForm(addNewChild, position);
    }

    /**
     * Set up adapter to display child list.
     */
    private void setUpChildData() {

        mAdapter.notifyDataSetChanged();
        // The height is recomputed after the refresh so the ListView matches the current number of
        // items.
        setListViewHeightBasedOnItems(mListView);

        if (itemList.size() == 0) {
            // Hide delete all child image button.
            mDeleteChild.setVisibility(View.GONE);
        } else {
            // Show delete all child image button.
            mDeleteChild.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show form to add or edit food item.
     *
     * @param newChild Specify add/edit request.
     */
    private void showAddEditChildForm(boolean newChild, final int position) {


        // The builder uses the adapter's context, which must be able to host a dialog, such as an
        // Activity.
        AlertDialog.Builder mDialog = new AlertDialog.Builder(context);

        final TextView mChildName;
        final TextView mChildWeight;
        final EditText mQuantity;
        final TextView mCategory;
        final TextView mFood_index;

        LinearLayout.LayoutParams mLayoutParams =
                new LinearLayout.LayoutParams(
                        new ActionBar.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

        mLayoutParams.setMargins(3, 3, 3, 3);

        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* Inflate the form defined in xml */
        View mView = mInflater.inflate(R.layout.add_edit_item_form, null);

        mChildName =  mView.findViewById(R.id.child_name);
        mChildWeight =  mView.findViewById(R.id.child_weight);
        mQuantity =  mView.findViewById(R.id.quantity);
        mCategory =  mView.findViewById(R.id.food_catagory);
        mFood_index =  mView.findViewById(R.id.food_name);




        /* Create linear layout dynamically */
        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // The form is inflated without a parent, so it is wrapped in this vertical layout, which
        // becomes the dialog's content.
        mLinearLayout.addView(mView);

        mDialog.setView(mLinearLayout);

        // Only edit requests pre-fill the fields; name, quantity, category and food index all come
        // from the row at position.
        if (!newChild) {
            mChildName.setText(orderList.get(position).getFood_name());
            mQuantity.setText(orderList.get(position).getQuantity());
            mCategory.setText(orderList.get(position).getIndex_category());
            mFood_index.setText(orderList.get(position).getIndex_food());
        }

        /* Add button listener */
        mDialog.setNegativeButton(
                "Cancel",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mDialog.setPositiveButton(

                "Add",

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // A blank name or quantity leaves the cart unchanged; this check runs
                        // before the order-day check, so no error dialog appears for it.
                        if (
                                mChildName.getText().toString().trim().equals("") ||
                                        mQuantity.getText().toString().trim().equals("")
                                ) {
                            return;
                        }
                        // A delivery_day of "0" blocks the change and shows the error dialog; any
                        // other value lets it through.
                        if (Variable.delivery_day.equals("0")) {

                            String mMessage = "Today is not your order day";

                            showErrorDialog(context.getResources().getString(
                                    R.string.app_name), mMessage);

                        } else {
                            // Logs the part of the weight before the first space, or the whole
                            // weight if it has none.
                            Log.d("current_date", orderList.get(position).getWeight().split(" ")[0]);

                            // A quantity that is not a number, such as a lone ".", is ignored like
                            // an empty one, and the cart is left as it was.
                            float quantity;
                            try {
                                quantity = Float.parseFloat(mQuantity.getText().toString());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // A new connection is opened for this one change, and every write and
                            // read below happens between open() and close().
                            SqlOperations sqliteoperation = new SqlOperations(context);
                            sqliteoperation.open();
                            // The final argument 1 is passed the same way by the delete path.
                            sqliteoperation.AddOrSubstractProduct(Integer.valueOf(orderList.get(position).getIndex_category()), Integer.valueOf(orderList.get(position).getIndex_food()), quantity, Float.parseFloat(orderList.get(position).getWeight()), orderList.get(position).getFood_name(), Float.parseFloat(orderList.get(position).getPrice()), 1);

                            // clear() empties the list object held so far, which at first is the
                            // one the caller passed in; the field then points to the new list from
                            // getOrder.
                            orderList.clear();
                            orderList = sqliteoperation.getOrder();
                            // The cart count is the number of rows getOrder returned, not a sum of
                            // quantities.
                            Variable.total_cart = orderList.size();
                            // The host receives the total as getTotal returns it; it is read again
                            // for the log, and both reads come before close().
                            changeItemInterface.doChange(sqliteoperation.getTotal());
                            Log.d("getTotal", sqliteoperation.getTotal());
                            sqliteoperation.close();

                            // A full refresh is needed because the whole list object was replaced,
                            // not single rows.
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });

        // Back presses and outside touches do not close the form, so it ends only through its
        // buttons.
        mDialog.setCancelable(false);

        // show() creates and displays the dialog and returns it, and the reference is kept in
        // mChildDialog.
        mChildDialog = mDialog.show();

        mChildDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        mChildDialog.getButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Delete goes through a Yes/No confirmation built from the app's confirm and
     * delete_item_message strings.
     */
    private void deleteChild(int position) {
        showConfirmationDialog(
                context.getString(R.string.confirm),
                context.getString(R.string.delete_item_message),
                position);
    }


    private void showConfirmationDialog(String title, String message,final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Same order-day rule as the edit form: "0" shows the error and leaves the cart
                // alone.
                if (Variable.delivery_day.equals("0")) {

                    String mMessage = "Today is not your order day";

                    showErrorDialog(context.getResources().getString(
                            R.string.app_name), mMessage);

                } else {



                    SqlOperations sqliteoperation = new SqlOperations(context);
                    sqliteoperation.open();
                    // Unlike the edit path, quantity, name and price are passed as 0, "" and 0;
                    // only the two indexes and the weight come from the row. The indexes must
                    // parse as integers and the weight as a float.
                    sqliteoperation.AddOrSubstractProduct(Integer.valueOf(orderList.get(position).getIndex_category()), Integer.valueOf(orderList.get(position).getIndex_food()), 0, Float.valueOf(orderList.get(position).getWeight()), "", 0, 1);
                    // Reloads and publishes the cart in the same order as the edit path: new list,
                    // cart count, total to the host, close, then a full refresh.
                    orderList.clear();
                    orderList = sqliteoperation.getOrder();
                    Variable.total_cart = orderList.size();
                    changeItemInterface.doChange(sqliteoperation.getTotal());
                    Log.d("getTotal", sqliteoperation.getTotal());
                    sqliteoperation.close();
                    notifyDataSetChanged();
                    // The toast appears only after the delete has passed the order-day check and
                    // the list has been refreshed.
                    Toast.makeText(context, "Product deleted successfully", Toast.LENGTH_SHORT).show();

                }

            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Show a non-cancelable error message dialog.
     */
    private void showErrorDialog(String title, String mMessage) {

        // Uses the support-library AlertDialog, unlike the framework dialogs above;
        // setCancelable(false) leaves Ok as the only way to close it.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(mMessage);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        android.support.v7.app.AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }
}
