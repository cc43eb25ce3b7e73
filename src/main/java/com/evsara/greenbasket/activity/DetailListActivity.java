/*
 * Shows the cart stored in SQLite, its total, and a place-order button. showCart opens the
 * database, builds the adapter from the order rows, passes the total to doChange, and closes the
 * database. Tapping the button posts the customer id from Variable and the serialised cart to the
 * order URL. postAsyncResponse checks the reply; on success it empties the order and total tables
 * and redraws the cart, then it shows a dialog with the outcome.
 */
package com.evsara.greenbasket.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evsara.greenbasket.ChangeItemInterface;
import com.evsara.greenbasket.Constants;
import com.evsara.greenbasket.DividerItemDecoration;
import com.evsara.greenbasket.R;
import com.evsara.greenbasket.adapter.DetailOrderListAdapter;
import com.evsara.greenbasket.asyncrequest.PostAsyncRequest;
import com.evsara.greenbasket.db.SqlOperations;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart: its lines, their total, and the button that places the order.
 */
public class DetailListActivity extends AppCompatActivity implements ChangeItemInterface,
        PostAsyncRequest.OnPostAsyncRequestComplete, View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView total;
    private SqlOperations sqliteoperation;
    private String TAG = "DetailListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        // The up arrow is routed to onBackPressed by onOptionsItemSelected, so both ways out use
        // the same slide animation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.cart));

        total = findViewById(R.id.total);
        findViewById(R.id.place_order).setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Created once here; each use opens and closes it around its own reads and writes.
        sqliteoperation = new SqlOperations(this);
        showCart();
    }

    /**
     * Reads the cart from the database and shows its lines and total.
     */
    private void showCart() {
        sqliteoperation.open();
        // A new adapter is built from the current rows on every call, replacing any earlier one.
        recyclerView.setAdapter(new DetailOrderListAdapter(this, sqliteoperation.getOrder()));
        // getTotal is read while the database is still open, before the close on the next line.
        doChange(sqliteoperation.getTotal());
        sqliteoperation.close();
    }

    @Override
    public void doChange(String value) {
        // Shows the string exactly as given, with no number formatting.
        total.setText("Total : " + value);
    }

    @Override
    public void onClick(View view) {
        // The cart is read and the database closed before the request starts, so the post carries
        // the cart as it was at the moment of the tap.
        sqliteoperation.open();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cust_id", Variable.customer_id));
        params.add(new BasicNameValuePair("order_list", sqliteoperation.getProductvalue()));
        sqliteoperation.close();
        // The "order" label is handed back as lable in postAsyncResponse.
        new PostAsyncRequest(this, "order", params, true).execute(Constants.ORDER_LIST_URL);
    }

    @Override
    public void postAsyncResponse(String response, String lable) {
        boolean placed = false;
        try {
            // Success needs a JSON object whose "Response" array has a first element with status
            // "success" in any letter case, e.g. {"Response":[{"status":"Success"}]}. A null
            // response leaves placed false. A missing key or an empty array throws JSONException,
            // which also leaves placed false.
            placed = response != null && new JSONObject(response).getJSONArray("Response")
                    .getJSONObject(0).getString("status").equalsIgnoreCase("success");
        } catch (JSONException ex) {
            // A malformed reply is only logged and then handled as a failed order, so the user
            // still sees the failure dialog.
            Log.e(TAG, ex.getMessage(), ex);
        }
        if (placed) {
            sqliteoperation.open();
            // The order and total tables are cleared together, then showCart reloads the list and
            // total from the cleared tables.
            sqliteoperation.setEmptyOrder();
            sqliteoperation.setEmptyTotal();
            sqliteoperation.close();
            showCart();
        }
        // The dialog is shown for both outcomes; only its message depends on placed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(placed ? R.string.order_success : R.string.order_fail));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so no menu item reaches the superclass handling.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
