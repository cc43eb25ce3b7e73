/*
 * Displays a single past order taken from the static fields of Variable, which must be filled
 * before this activity starts; nothing is read from the launching intent. A status code of 1 to 3
 * is turned into a word through STATUS. The items are listed with ItemAdapter, and this activity
 * answers that adapter's delete and edit callbacks by doing nothing.
 */
package com.evsara.greenbasket.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.evsara.greenbasket.R;
import com.evsara.greenbasket.adapter.ItemAdapter;

/**
 * Shows one past order, as HistoryActivity left it in Variable: its number, total, status, payment
 * and items.
 */
public class HistoryDetailActivity extends AppCompatActivity implements ItemAdapter.ChildDeleteResponse,
        ItemAdapter.ChildEditResponse {

    /**
     * Indexed directly by the numeric status, so slot 0 is a filler and codes 1, 2 and 3 map to
     * Pending, Delivered and Completed.
     */
    private static final String[] STATUS = {"", "Pending", "Delivered", "Completed"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.order_detail));

        ((TextView) findViewById(R.id.order_no)).setText("order no : " + Variable.cust_purchase_id);
        ((TextView) findViewById(R.id.order_total)).setText("Total cost : " + Variable.purchase_amout);
        String status = Variable.purchase_status;
        // Only a single digit from 1 to 3 is translated, e.g. "2" becomes Delivered; any other
        // value, such as "0" or "12", is shown unchanged.
        if (status.matches("[1-3]")) {
            status = STATUS[Integer.parseInt(status)];
        }
        ((TextView) findViewById(R.id.order_status)).setText("Status : " + status);
        ((TextView) findViewById(R.id.order_payment)).setText("Payment : " + Variable.payment_status);
        ((ListView) findViewById(R.id.item_list)).setAdapter(
                new ItemAdapter(this, R.layout.add_edit_list_item, Variable.itemList));
    }

    /**
     * A placed order is only shown: its items are neither edited nor removed here.
     */
    @Override
    public void onChildDeleteResponse(int position) {
    }

    /**
     * Empty, so edit taps in the item list change nothing.
     */
    @Override
    public void onChildEditResponse(int position) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
