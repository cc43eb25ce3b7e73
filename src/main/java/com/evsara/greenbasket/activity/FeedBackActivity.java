/*
 * Screen where a customer writes feedback and submits it to the server. A tap on the save button
 * runs a network check, then checkForEmptyField, and only if the description is non-empty starts
 * the FeedBack task. That task shows a blocking progress dialog, calls PerformFeedback on a
 * background thread to send the name, description and customer id as URL query parameters, and
 * hands the raw JSON text back to parseFeedbackJson on the UI thread. That method turns the
 * reply's status into a success or failure dialog.
 */
package com.evsara.greenbasket.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evsara.greenbasket.Constants;
import com.evsara.greenbasket.R;
import com.evsara.greenbasket.asyncrequest.JSONParser;
import com.evsara.greenbasket.asyncrequest.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView mListView                  =  null;
    private AlertDialog mListAlertDialog           =  null;

    private ArrayList<HashMap<String,String>> HomeScreenList =  new ArrayList<HashMap<String,String>>();
    public EditText mName=null;

    public  EditText mDescription=null;
    private String TAG = "FeedbackActivity" ;
    String home_name[] = new String[9];




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // The up arrow raised here is handled by onOptionsItemSelected, which routes it to
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.feed_back));

        mDescription=findViewById(R.id.txtFeedBackDiscription);

        Button save=findViewById(R.id.button_save);

        save.setOnClickListener(this);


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
        // Returns true for every item, including unhandled ones, so every menu selection counts as
        // consumed.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out-right animation after finishing, the reverse of the slide-in used
        // when screens open.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.txtFeedbackName:
                openContextMenu(mName);
                break;

            case R.id.button_save: // Submit feedback
                // Validation and the request run only when NetworkUtil reports a connection;
                // otherwise this branch does nothing further.
                if(NetworkUtil.isNetworkAvailable(FeedBackActivity.this))
                {
                    checkValidations();
                }
                break;

        }
    }
    /**
     * Each valid tap starts a fresh FeedBack task, so one submission goes out per successful
     * check.
     */
    private void checkValidations() {
        // Call Check Empty Field Function

        int emptyFieldId=checkForEmptyField();

        if(emptyFieldId == Constants.NO_EMPTY_FIELD) {

            new FeedBack().execute();


        } else {
            //Show appropriate Error as Per the emptyFieldId

            showErrorMsg(emptyFieldId);
        }

    }

    /**
     * Check All empty fields are filled or not.
     *
     * @return This returns id of the field which is not filled.
     */
    private int checkForEmptyField() {


        // The null check keeps this safe before the view is bound; a description of only spaces
        // passes as non-empty here, although PerformFeedback trims it before sending.
        if (mDescription != null && mDescription.getText().toString().equals("")) {

            return Constants.EMPTY_FEEDBACK;
        }

        return Constants.NO_EMPTY_FIELD;
    }

    /**
     * Show Appropriate error for Invalid user inputs
     *
     * @param errId Error id for which the message is to be displayed
     *
     * @return void
     */
    private void showErrorMsg(int errId) {
        // Only EMPTY_NAME and EMPTY_FEEDBACK produce a dialog; any other code is ignored silently.
        switch (errId) {


            case Constants.EMPTY_NAME:
                showErrorDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.empty_name));

                break;

            case Constants.EMPTY_FEEDBACK:
                showErrorDialog(getResources().getString(R.string.app_name),getResources().getString(R.string.empty_feedback));

                break;
            default:
                break;
        }
    }
    /**
     * Runs on the UI thread from onPostExecute. It expects a top-level object whose Response key
     * is an array, and it reads the status of that array's first element, compared
     * case-insensitively to success. A null input, a missing key or an empty array
     * (getJSONObject(0) throws JSONException) all end in the same Submit fail dialog.
     */
    private void parseFeedbackJson(String json) {
        // Stores the application context in the shared static field of Constants.
        Constants.ctx = getApplicationContext();

        if (json != null) {
            try {
                JSONObject jsonObj = new JSONObject(json);

                Log.d("response",json);


                JSONArray jsonArray = jsonObj.getJSONArray("Response");

                if (jsonArray.getJSONObject(0).getString("status").equalsIgnoreCase("success")){

                    showErrorDialog(getResources().getString(R.string.app_name),"Thank you for your feedback.");
                    // The text is cleared only on success, so a failed submission keeps what the
                    // user typed for another attempt.
                    mDescription.setText("");
                }else
                {

                    showErrorDialog(getResources().getString(R.string.app_name), "Submit fail.");
                }

            } catch (JSONException ex) {
                Log.e(TAG,ex.getMessage(),ex);
                showErrorDialog(getResources().getString(R.string.app_name), "Submit fail.");
            }
        } else {
            Log.e(TAG, "Couldn't get any data from the url");
            showErrorDialog(getResources().getString(R.string.app_name), "Submit fail.");
        }
    }

    /**
     * Builds a modal message dialog; it is not cancelable, so only the Ok button dismisses it.
     */
    private void showErrorDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FeedBackActivity.this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Runs on the background thread. Each value is URL-encoded so that spaces and ampersands
     * cannot break the query; for example a description "Good veg & fruit" is sent as
     * Good+veg+%26+fruit. Returns the reply as JSON text, or null if anything in the fetch fails.
     */
    public String PerformFeedback() {

        String USER_FEEDBACK_URL = "";


        try
        {
            // If encoding throws, the URL stays empty and the fetch below fails, which leaves the
            // result null.
            USER_FEEDBACK_URL = Constants.FEEDBACK_URL
                    + "cust_name="
                    + URLEncoder.encode(Variable.name, "UTF-8")
                    + "&cust_description="
                    + URLEncoder.encode(mDescription.getText().toString().trim(), "UTF-8")
                    + "&cust_userid="
                    + URLEncoder.encode(Variable.customer_id,
                    "UTF-8");

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }


        String result = null;
        Log.i("URL"," : "+USER_FEEDBACK_URL );
        try {
            JSONParser jparse = new JSONParser();
            JSONObject json = jparse
                    .getJSONFromUrl(USER_FEEDBACK_URL);

            // Any exception here, including a null object from the parser, is caught below and
            // leaves result null, which parseFeedbackJson reports as a failure.
            result = json.toString();

        } catch (Exception e) {

            e.printStackTrace();
            System.out.println("Cannot Estabilish Connection");
        }

        return result;

    }




    /**
     * Runs the submission off the UI thread: onPreExecute shows the progress dialog,
     * doInBackground does the network call, and onPostExecute dismisses the dialog before parsing.
     */
    private class FeedBack extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        protected void onPreExecute(){
            dialog = ProgressDialog.show(FeedBackActivity.this, null, "Please Wait...", false);
            dialog.setCancelable(false);

            dialog.show();

        }

        /**
         * The args are unused; all inputs come from the views and the Variable fields read by
         * PerformFeedback.
         */
        protected String doInBackground(String... args) {

            return PerformFeedback();
        }

        protected void onPostExecute(String response){
            if(dialog != null) {
                dialog.dismiss();
            }


           // Called with null when the request failed, which parseFeedbackJson handles as Submit
           // fail.
           parseFeedbackJson(response);




        }
    }

}
