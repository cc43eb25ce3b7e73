/*
 * Lists the products of one category and opens the cart screen from a floating button. onCreate
 * binds the RecyclerView to an adapter over vegetablelist, then starts LoadProductList. That task
 * posts to product_list.php with the category id taken from the "TAG_SRNO" extra, parses each
 * product and its package sizes into models in a task-local list, and in onPostExecute appends
 * them to vegetablelist and notifies the adapter. Products without package sizes are skipped. A
 * network or parse error stops the loop, but products parsed before it are still shown.
 */
package com.evsara.greenbasket.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evsara.greenbasket.DividerItemDecoration;
import com.evsara.greenbasket.R;
import com.evsara.greenbasket.adapter.VegetableDetailListAdapter;
import com.evsara.greenbasket.db.SqlOperations;
import com.evsara.greenbasket.model.AddListModel;
import com.evsara.greenbasket.model.VegetableDetailListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VegetablelistActivity extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog pDialog;
    private VegetableDetailListAdapter mAdapter;
    private RecyclerView recyclerView = null;
    Intent intent;
    /**
     * The same list object is given to the adapter, so it is filled in place in onPostExecute and
     * followed by notifyDataSetChanged.
     */
    List<VegetableDetailListModel> vegetablelist = new ArrayList<>();
    private SqlOperations sqliteoperation;
    /**
     * Written by the background task and read only there.
     */
    JSONArray proList = null;
    /**
     * JSON keys read from each element of the "products" array.
     */
    private static final String TAG_PROID = "pro_id";
    private static final String TAG_PRONAME = "pro_name";
    private static final String TAG_IMAGE = "pro_img_name";
    private static final String TAG_STAT = "pro_status";
    private static final String TAG_PRO_DETAILS = "products_details";
    Animation show_fab_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vegetablelist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Variable.pro_cat_name);
        intent = getIntent();
        findViewById(R.id.fab).setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        // The adapter gets the "groupid" extra, which is null if the launching intent did not set
        // it.
        mAdapter = new VegetableDetailListAdapter(this, vegetablelist,intent.getStringExtra("groupid"));
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        show_fab_1 = AnimationUtils.loadAnimation( getApplication(), R.anim.fab3_show);

        new LoadProductList().execute();

    }
    /**
     * Plays the animation loaded in onCreate on the whole list, not on the button.
     */
    public void animateFAB() {
        recyclerView.startAnimation(show_fab_1);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.fab:
                Intent cart = new Intent(getApplicationContext(), DetailListActivity.class);
                startActivity(cart);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        // Returns true for every item, so no menu selection is passed further.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Called after super.onBackPressed so the finishing activity slides out to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closed here, while the window is still there; a load that ends later finds it closed.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    class LoadProductList extends AsyncTask<String, String, String> {
        // Filled in the background and handed to the adapter's list on the main thread.
        List<VegetableDetailListModel> loaded = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in an activity field rather than in the task so onDestroy can dismiss it.
            pDialog = new ProgressDialog(VegetablelistActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {
            intent = getIntent();
            // The category id comes from the "TAG_SRNO" extra; if it is absent, string
            // concatenation sends the literal "null".
            String url = "http://shop.example/store/web_services/customer/product_list.php?pro_cat_id="+intent.getStringExtra("TAG_SRNO");
            HttpClient httpclient = new DefaultHttpClient();
            // A POST with the whole query in the URL and no body.
            HttpPost httppost = new HttpPost(url);
            try {
                HttpResponse response = httpclient.execute(httppost);
                // The body must be a JSON object holding a "products" array, or a JSONException
                // ends the load.
                JSONObject jObj = new JSONObject(EntityUtils.toString(response.getEntity()));
                proList = jObj.getJSONArray("products");
                if (proList != null) {
                    for (int i = 0; i < proList.length(); i++) {
                        JSONObject c = proList.getJSONObject(i);
                        String pro_name = c.getString(TAG_PRONAME);
                        String pro_img = c.getString(TAG_IMAGE);
                        // getString returns the text of products_details, which is parsed again
                        // below as a JSON array of package sizes.
                        String pro_details = c.getString(TAG_PRO_DETAILS);
                        String pro_id = c.getString(TAG_PROID);
                        String pro_status = c.getString(TAG_STAT);
                        VegetableDetailListModel item = new VegetableDetailListModel();
                        item.setName(pro_name);
                        item.setImage(pro_img);
                        item.setProduct_id(pro_id);
                        item.setStatus(pro_status);
                        JSONArray jsonChildListArray = new JSONArray(pro_details);
                        List<AddListModel> mChildList=new ArrayList<>();
                        for (int j=0;j<jsonChildListArray .length();j++)
                        {
                            // Each package size supplies a quantity and a rate as strings.
                            JSONObject childObject = jsonChildListArray.getJSONObject(j);
                            AddListModel mChild=new AddListModel();
                            mChild.setmCQuantity(childObject.getString("pro_quantity"));
                            mChild.setCost(childObject.getString("pro_rate"));
                            mChildList.add(mChild);
                        }
                        if (mChildList.isEmpty()) {
                            continue; // no package size to show or order
                        }
                        // The first package size becomes the default shown on the row; with
                        // details [{"pro_quantity":"500g","pro_rate":"20"}, …] the item shows 500g
                        // at 20.
                        item.setCost(mChildList.get(0).getCost());
                        item.setQuantity(mChildList.get(0).getmCQuantity());
                        item.setmItemList(mChildList);
                        Log.d("test",pro_name+"|"+pro_details+"|"+pro_img+"|"+pro_id+"|"+pro_status);
                        // Only fully parsed products with at least one package size are added; an
                        // exception on one product abandons the rest of the array.
                        loaded.add(item);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The result is always null; onPostExecute does not use it.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            // onPostExecute already runs on the main thread, so runOnUiThread executes this block
            // immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    // addAll appends, so each load adds to whatever the list already holds;
                    // onCreate starts one load per activity instance.
                    vegetablelist.addAll(loaded);
                    Log.d("vegetablelist", Arrays.toString(vegetablelist.toArray()));
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
