/*
 * Fetches the category list when the activity is created and shows it in a RecyclerView whose
 * adapter shares categoryList. asyncResponse clears and refills that list from the reply's
 * "category" array, then notifies the adapter. Tapping a row records the category's id and name in
 * Variable and opens VegetablelistActivity. The options menu opens order history or feedback, or
 * logs out by deleting the stored login and returning to LogInActivity.
 */
package com.evsara.greenbasket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.evsara.greenbasket.Constants;
import com.evsara.greenbasket.DividerItemDecoration;
import com.evsara.greenbasket.R;
import com.evsara.greenbasket.RecyclerTouchListener;
import com.evsara.greenbasket.adapter.VeggiesListAdapter;
import com.evsara.greenbasket.asyncrequest.AsyncRequest;
import com.evsara.greenbasket.db.SqlOperations;
import com.evsara.greenbasket.model.VeggiesListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the shop's product categories; tapping one opens its products.
 */
public class HomeActivity extends AppCompatActivity implements AsyncRequest.OnAsyncRequestComplete {
    /**
     * The same list object is held by mAdapter, so it has to be changed in place with clear and
     * add; reassigning it would leave the adapter showing the old list.
     */
    private List<VeggiesListModel> categoryList = new ArrayList<>();
    private VeggiesListAdapter mAdapter;
    private String TAG = "HomeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().setTitle(getString(R.string.categories));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new VeggiesListAdapter(this, categoryList);
        recyclerView.setAdapter(mAdapter);
        // A tap is mapped back to categoryList by adapter position, which matches because the
        // adapter was built on this same list.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                VeggiesListModel category = categoryList.get(position);
                // The category is kept in Variable's static fields as well as in the intent
                // extras.
                Variable.pro_cat_id = category.getId();
                Variable.pro_cat_name = category.getName();
                Intent intent = new Intent(getApplicationContext(), VegetablelistActivity.class);
                // The same id is sent under both extra keys.
                intent.putExtra("TAG_SRNO", category.getId());
                intent.putExtra("groupid", category.getId());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        // The result arrives in asyncResponse with the label "category"; until then the list is
        // empty.
        new AsyncRequest(this, "category").execute(Constants.Product_CAT_URL);
    }

    @Override
    public void asyncResponse(String response, String lable) {
        // A null reply leaves the list and the adapter untouched.
        if (response == null) {
            Log.e(TAG, "Couldn't get any data from the url");
            return;
        }
        try {
            JSONArray categories = new JSONObject(response).getJSONArray("category");
            // The list is cleared only after the "category" array has been found, so a reply
            // without that array keeps the earlier rows.
            categoryList.clear();
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                VeggiesListModel category = new VeggiesListModel();
                category.setId(c.getString("pro_cat_id"));
                category.setName(c.getString("pro_cat_name"));
                category.setImage1(c.getString("pro_cat_img_name"));
                categoryList.add(category);
            }
        } catch (JSONException ex) {
            // If an entry lacks one of the three keys, parsing stops at that entry and the
            // categories read before it stay in the list.
            Log.e(TAG, ex.getMessage(), ex);
        }
        // This runs after both success and a parse error, so a partially read list is still shown.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_history:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.action_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.action_logout:
                SqlOperations sqliteoperation = new SqlOperations(this);
                sqliteoperation.open();
                // Logout deletes the stored login row before leaving the screen.
                sqliteoperation.deleteLogin();
                sqliteoperation.close();
                Intent intent = new Intent(this, LogInActivity.class);
                // CLEAR_TOP removes any activities above an existing LogInActivity in the task,
                // and finish closes this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                // Unhandled items return here, which skips the slide animation below.
                return super.onOptionsItemSelected(item);
        }
        // Shared by all three handled items, including logout after finish.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        return true;
    }
}
