/*
 * Shows the logged-in customer's order history as a flat RecyclerView list. onCreate binds
 * HistoryAdapter to historyList and starts the LoadHistory task. That task fetches the history
 * JSON through PerformHistoryRequest on a background thread, and parseHistoryJson then rebuilds
 * the list on the UI thread as one payment summary row, a header row wherever the order date
 * changes, and one data row per order carrying its item list. Tapping a data row copies that
 * order's fields into static Variable fields and opens HistoryDetailActivity.
 */
package com.evsara.greenbasket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.evsara.greenbasket.Constants;
import com.evsara.greenbasket.DividerItemDecoration;
import com.evsara.greenbasket.R;
import com.evsara.greenbasket.RecyclerTouchListener;
import com.evsara.greenbasket.adapter.HistoryAdapter;
import com.evsara.greenbasket.asyncrequest.JSONParser;
import com.evsara.greenbasket.model.HistoryModel;
import com.evsara.greenbasket.model.ItemModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the customer's order history.
 */

public class HistoryActivity extends AppCompatActivity {
    /**
     * Backing list for mAdapter; parseHistoryJson clears and refills this same instance and then
     * calls notifyDataSetChanged, instead of assigning a new list.
     */
    private List<HistoryModel> historyList = new ArrayList<>();
    private HistoryAdapter mAdapter;
    private RecyclerView recyclerView;

    private String TAG = "HistoryActivity" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.history));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(HistoryActivity.this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is given historyList while it is still empty; rows appear only after
        // LoadHistory finishes.
        mAdapter = new HistoryAdapter(historyList);
        recyclerView.setAdapter(mAdapter);
        // The tapped position indexes straight into historyList, so positions match list entries
        // one-to-one, header and payment rows included.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent= new Intent(getApplicationContext(), HistoryDetailActivity.class);
                HistoryModel order=historyList.get(position);

                // Only order rows open details; taps on the payment row or on date headers do
                // nothing. The order's id, amount, status, item list and payment status are copied
                // into Variable's static fields before HistoryDetailActivity starts.
                if(order.getHistory_type()==HistoryModel.HISTORY_DATA) {
                    Variable.cust_purchase_id = order.getPurchase_id();
                    Variable.purchase_amout = order.getPurchase_amount();
                    Variable.purchase_status=order.getRequest_status();
                    Variable.itemList = order.getmItemList();
                    Variable.payment_status=order.getCustomers_payment_status();
                    Log.d("position", String.valueOf(position));

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The fetch starts on every creation of the activity, so a recreated screen loads its
        // history again.
        new LoadHistory().execute();



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // -> Navigate to Home (Back) screen
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same slide-out-right transition used by the other screens on back navigation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }




    /*
    *
    * Parse the history Json response and update
    * the list shown by the RecyclerView adapter.
    */
    private void parseHistoryJson(String json) {

        // Expects a top-level object with a Response object (an object here, unlike the feedback
        // reply, which is an array) holding status, paid_amout and unpaid_amout, plus a cust array
        // of orders. Each order's customers_purchase_current_date must hold a date and a time
        // separated by a space.
        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);
                JSONObject jsonObjresponse = jsonObj.getJSONObject("Response");


                if (jsonObjresponse.getString("status").equalsIgnoreCase("success"))
                {


                    JSONArray jsonArray = jsonObj.getJSONArray("cust");
                    HistoryModel dateHeader;
                    String last_date = null;
                    // Cleared before rebuilding so a repeated load does not duplicate rows.
                    historyList.clear();

                    // The payment summary always comes first in the list; it carries the paid
                    // amount, and its request-status field carries the unpaid amount.
                    HistoryModel payment = new HistoryModel();
                    payment.setPaid_amount(jsonObj.getJSONObject("Response").getString("paid_amout"));
                    payment.setRequest_status(jsonObj.getJSONObject("Response").getString("unpaid_amout"));

                    payment.setHistory_type(HistoryModel.HISTORY_PAYMENT);
                    historyList.add(payment);

                    for (int i = 0; i != jsonArray.length(); i++) {

                        JSONObject c = jsonArray.getJSONObject(i);
                        // Index 0 is the date part, used for grouping; index 1 is the time part,
                        // stored on the order row.
                        String current_date[] = c.getString("customers_purchase_current_date").split(" ");

                        // A header is added only when the date differs from the previous order's,
                        // so grouping depends on the server's ordering. For dates A, A, B, A the
                        // rows become header A, order, order, header B, order, header A, order.
                        if (!current_date[0].equals(last_date)) {
                            dateHeader = new HistoryModel();
                            dateHeader.setOrder_date(current_date[0]);


                            dateHeader.setHistory_type(HistoryModel.HISTORY_HEADER);
                            historyList.add(dateHeader);


                            last_date = current_date[0];
                            Log.d("current_date", current_date[0]);
                            Log.d("last_date", last_date);
                        }

                        HistoryModel order = new HistoryModel();
                        order.setPurchase_id(c.getString("customers_purchase_id"));
                        order.setPurchase_amount(c.getString("customers_purchase_amout"));
                        order.setHistory_type(HistoryModel.HISTORY_DATA);
                        order.setRequest_status(c.getString("customer_purchase_status"));
                        order.setCustomers_payment_status(c.getString("customers_payment_status"));
                        order.setCurrent_time(current_date[1]);


                        // ------ Get JSON child array of each element ----------//
                        String childStr = c.getString("order_details");

                        Log.d("doc_chd", childStr);

                        // order_details holds the order's items as JSON text, parsed here into a
                        // separate array.
                        JSONArray jsonChildListArray =  new JSONArray(childStr);

                        List<ItemModel> mChildList = new ArrayList<>();
                        for(int j=0;j<jsonChildListArray.length();j++)
                        {
                            JSONObject childObject = jsonChildListArray.getJSONObject(j);
                            ItemModel mChild  = new ItemModel();

                            mChild.setPurchase_id(childObject.getString("purchase_id"));
                            Log.d("purchase_id ", childObject.getString("purchase_id"));

                            mChild.setPurchase_item(childObject.getString("purchase_item"));

                            mChild.setPurchase_quantity(childObject.getString("purchase_quantity"));
                            mChild.setPurchase_rate(childObject.getString("purchase_rate"));
                            // The item's weight is stored in its purchase_detail field.
                            mChild.setPurchase_detail(childObject.getString("purchase_weight"));


                            mChildList.add(mChild);
                        }

                        // ---------- Set the Child Group List in Parent Group ---------- //
                        order.setmItemList(mChildList);
                        // The order row is added after its header and after its item list is fully
                        // built.
                        historyList.add(order);


                    }
                }
                else{
                    // On a non-success status the raw status text is shown as a toast and the list
                    // keeps its previous rows.
                    Toast.makeText(getApplicationContext(),  jsonObj.getJSONObject("Response").getString("status"), Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException ex) {
                // Rows added before the failing element stay in the list, because it was cleared
                // at the start of a successful response.
                Log.e(TAG,ex.getMessage(),ex);
            }
        } else {
            Log.e(TAG, "Couldn't get any data from the url");
        }
        // Runs on every path, including null input and parse errors, so the view always reflects
        // the current historyList.
        mAdapter.notifyDataSetChanged();
    }



    /*
      * Build the history request URL for the customer
      * and fetch the response as Json
      */
    public String PerformHistoryRequest() {

        String HISTORY_URL = "";


        try
        {
            HISTORY_URL = Constants.CUSTOMER_HISTORY_URL
                    + "customers_id="
                    + URLEncoder.encode(Variable.customer_id, "UTF-8");

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }


        String result = null;
        Log.i("URL"," : "+HISTORY_URL );
        try {
            JSONParser jparse = new JSONParser();
            JSONObject json = jparse
                    .getJSONFromUrl(HISTORY_URL);

            // A null object from the parser throws here and is caught below, leaving result null
            // for parseHistoryJson to log.
            result = json.toString();

        } catch (Exception e) {

            e.printStackTrace();
            System.out.println("Cannot Estabilish Connection");
        }

        return result;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
        }
    }


    /*
   * Show Loading while fetching the history
   *
   * Asynchronous call for PerformHistoryRequest
   */
    private class LoadHistory extends AsyncTask<String, Integer, String> {
        /**
         * Progress dialog shown for the duration of the request and dismissed in onPostExecute.
         */
        ProgressDialog dialog;

        protected void onPreExecute() {
            dialog = ProgressDialog.show(HistoryActivity.this, null, "Please Wait...", false);
            dialog.setCancelable(false);
            dialog.show();
        }

        protected String doInBackground(String... args) {

            return PerformHistoryRequest();
        }

        /**
         * Runs on the UI thread, so parseHistoryJson can safely modify historyList and notify the
         * adapter.
         */
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (dialog != null) {
                dialog.dismiss();
            }

            Log.d("response12", String.valueOf(response));
            // A null response here means the request failed; parseHistoryJson logs it and still
            // refreshes the adapter.
            parseHistoryJson(response);


        }


    }
}
