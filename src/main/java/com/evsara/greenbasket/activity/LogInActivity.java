/*
 * Signs a customer in by phone number and password against a web service and opens HomeActivity on
 * success. onCreate looks for saved login rows in the local SQLite store; if any exist, it fills
 * both fields from Variable.login and Variable.password and starts the LogIn task at once.
 * Otherwise the login button starts the task after a network check and a blank-field check. LogIn
 * shows a blocking dialog, fetches the FCM device token and sends the request off the main thread,
 * then hands the raw response to parseLoginJson on the main thread. On success, parseLoginJson
 * copies the customer fields into Variable and saves the entered credentials; a null response,
 * malformed JSON or a non-success status each end in a "LogIn fail." dialog.
 */
package com.evsara.greenbasket.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.evsara.greenbasket.Constants;
import com.evsara.greenbasket.R;
import com.evsara.greenbasket.asyncrequest.CustomDailog;
import com.evsara.greenbasket.asyncrequest.JSONParser;
import com.evsara.greenbasket.asyncrequest.NetworkUtil;
import com.evsara.greenbasket.db.SqlOperations;
import com.evsara.greenbasket.fcm.MyFirebaseInstanceIDService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText phone = null;
    private EditText password = null;
    SqlOperations sqliteoperation;
    /**
     * Written by LogIn.doInBackground before PerformLogIn reads it, so the token must be fetched
     * first; if it is not, the empty string is sent as cust_device_id.
     */
    private String mDeviceToken = "";
    private String TAG = LogInActivity.class.getSimpleName();
    /**
     * Stays true for 2000 ms after a first back press; a second press inside that window leaves
     * the app.
     */
    private boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        getSupportActionBar().setTitle(getString(R.string.login));
        getSupportActionBar().hide();
        phone = findViewById(R.id.memail);
        password = findViewById(R.id.mpass);
        findViewById(R.id.login).setOnClickListener(this);
        sqliteoperation = new SqlOperations(this);
        // The store is opened only around the saved-login lookup and closed again below;
        // parseLoginJson reopens it itself when the asynchronous login succeeds.
        sqliteoperation.open();
        ArrayList array_list = sqliteoperation.getLoginData();
        // Any saved row means a previous successful login, so the request is resent without
        // waiting for the button.
        if (array_list.size() != 0) {
            phone.setText(Variable.login);
            password.setText(Variable.password);
            if (NetworkUtil.isNetworkAvailable(LogInActivity.this)) {
                new LogIn().execute();
            } else {
                CustomDailog.checkNetworkInfo(LogInActivity.this, false, false);
            }
        }
        sqliteoperation.close();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.login:
                if (NetworkUtil.isNetworkAvailable(LogInActivity.this)) {
                    checkValidations();
                } else {
                    CustomDailog.checkNetworkInfo(LogInActivity.this, false, false);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: the code sends the home-screen intent, finishes this
        // activity and ends the process.
        if (doubleBackToExitPressedOnce) {
            Intent j = new Intent(Intent.ACTION_MAIN);
            j.addCategory(Intent.CATEGORY_HOME);
            j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(j);
            finish();
            System.exit(0);
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Clears the flag after 2000 ms. For example, presses at 0 s and 1.5 s exit the app, while
        // presses at 0 s and 2.5 s only show the toast twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Function to check for required fields and start the login.
     */
    private void checkValidations() {
        // Check for all required fields.
        int emptyFieldId = checkForEmptyField();
        // Check for all valid fields.
        if (emptyFieldId == Constants.NO_EMPTY_FIELD) {
            new LogIn().execute();
        } else {
            showErrorMsg(emptyFieldId);
        }
    }

    /**
     * Function to check for required fields.
     *
     * @return Invalid Field's Id.
     */
    private int checkForEmptyField() {

        // The phone is checked before the password, so if both are blank only the phone message
        // appears; trim() makes whitespace-only input count as blank.
        if (phone != null && phone.getText().toString().trim().equals(

        "")) {
            return Constants.EMPTY_EMAIL_ID;
        } else if (password != null && password.getText().toString().trim().equals("")) {
            return Constants.EMPTY_PASSWORD;
        } else {
            return Constants.NO_EMPTY_FIELD;
        }
    }


    /**
     * Function to show error message for invalid fields.
     */
    private void showErrorMsg(int emptyFieldId) {
        switch (emptyFieldId) {
            case 0:
                break;
            // An invalid and an empty phone/email both show the same message text.
            case Constants.INVALID_EMAIL_ID:
                showErrorDialog(getResources().getString(R.string.app_name), getResources().getString(R.string
                        .invalid_email_id_or_phone_error_msg));
                break;
            case Constants.EMPTY_EMAIL_ID:
                showErrorDialog(getResources().getString(R.string.app_name), getResources().getString(R.string
                        .invalid_email_id_or_phone_error_msg));
                break;
            case Constants.EMPTY_PASSWORD:
                showErrorDialog(getResources().getString(R.string.app_name), getResources().getString(R.string
                        .password_error_msg));
                break;
            default:
                break;
        }
    }


    /**
     * Method to display error messages in a dialog closed with its Ok button.
     *
     * @param title   header of the pop-up
     * @param message text to be shown as an error message
     */
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The dialog is made non-cancelable below, so this button is the only way to close it.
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
     * Method to parse the login response
     */
    private void parseLoginJson(String response) {
        JSONObject jsonObj;
        if (response != null) {
            try {
                jsonObj = new JSONObject(response);
                // The status is compared case-insensitively. A missing "cust" object or "status"
                // key throws a JSONException, which is reported as a failed login.
                if (jsonObj.getJSONObject("cust").getString("status").equalsIgnoreCase("success")) {
                    // The fields are assigned in order, so if a later key such as delivery_day is
                    // missing, the values set before it stay changed when the exception is caught.
                    Variable.customer_id = jsonObj.getJSONObject("cust").getString("cust_id");
                    Log.d("cust_id", Variable.customer_id);
                    Variable.name = jsonObj.getJSONObject("cust").getString("cust_name");
                    Variable.delivery_day = jsonObj.getJSONObject("cust").getString("delivery_day");
                    Variable.pre_delivery_day = jsonObj.getJSONObject("cust").getString("cust_day");
                    Variable.customer_time = jsonObj.getJSONObject("cust").getString("cust_time");
                    sqliteoperation.open();
                    // Saves the text as typed, untrimmed, while PerformLogIn sent trimmed values.
                    sqliteoperation.insertLoginData(phone.getText().toString(), password.getText()
                            .toString());
                    sqliteoperation.close();
                    // finish() is not called here, so the login screen remains beneath
                    // HomeActivity on the back stack.
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }else {
                    showErrorDialog(getResources().getString(R.string.app_name), "LogIn fail.");
                }


            } catch (final JSONException e) {
                Log.e(TAG, e.getMessage(), e);
                showErrorDialog(getResources().getString(R.string.app_name), "LogIn fail.");
            }
        } else {
            Log.e(TAG, "Couldn't get any data from the url");
            showErrorDialog(getResources().getString(R.string.app_name), "LogIn fail.");
        }

    }

    /**
     * Method to execute user login on background thread.
     */
    private class LogIn extends AsyncTask<String, Integer, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // The fourth argument of ProgressDialog.show is the indeterminate flag, so
            // cancelability is switched off separately on the next line.
            dialog = ProgressDialog.show(LogInActivity.this, null, "Please Wait...", false);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Firebase is initialised before the token is read, on the worker thread.
            FirebaseApp.initializeApp(LogInActivity.this);
            mDeviceToken = MyFirebaseInstanceIDService.getFCMToken();
            return PerformLogIn();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Keeps a null response out of Log.d; parseLoginJson handles the null case itself.
            if (response != null) {
                Log.d("response12", response);
            }
            parseLoginJson(response);
            Log.i("FCM Token", " : " + mDeviceToken);
        }
    }

    /**
     * Method to perform http request.
     *
     * @return http response of the request made
     */
    public String PerformLogIn() {
        String USER_LOGIN_URL = "";
        try {
            // Builds a GET query. The device token is appended as is; phone and password are
            // trimmed and URL-encoded in UTF-8, so "a b&c" becomes "a+b%26c".
            USER_LOGIN_URL = "http://shop.example/store/web_services/customer/customer_login.php?cust_device_id=" + mDeviceToken+ "&cust_phone_no=" + URLEncoder.encode(phone.getText().toString().trim(), "UTF-8") + "&cust_password="
                    + URLEncoder.encode(password.getText().toString().trim(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // The password is masked so it never reaches the log.
        Log.i("URL", " : " + USER_LOGIN_URL.replaceAll("cust_password=[^&]*", "cust_password=***"));
        String finalResult;
        try {
            JSONParser jparse = new JSONParser();
            // Any failure, including a NullPointerException from a null parse result, becomes a
            // null return, which parseLoginJson reports as a failed login.
            finalResult = jparse.getJSONFromUrl(USER_LOGIN_URL).toString();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Cannot Estabilish Connection");
            finalResult = null;
        }

        return finalResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

}
