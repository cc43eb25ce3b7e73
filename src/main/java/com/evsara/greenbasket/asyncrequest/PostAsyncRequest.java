/*
 * Sends form parameters as a URL-encoded POST with the Apache HttpClient, off the main thread. It
 * returns the response body to the Activity that started it through OnPostAsyncRequestComplete,
 * tagged with the label given at construction. The parameter list is set at construction and
 * encoded only when the task runs; the URL is the first execute argument. A progress dialog that
 * can't be cancelled can cover the request, and the callback runs both when the task finishes and
 * when it is cancelled.
 */
package com.evsara.greenbasket.asyncrequest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PostAsyncRequest extends AsyncTask<String, Integer, String> {

     Context context;
     OnPostAsyncRequestComplete caller;
     String lable = null;
     ProgressDialog pDialog = null;
    boolean isShowDialog = true;
    /**
     * Kept by reference and encoded only in the background step, so any change made to the list
     * before the task runs is sent.
     */
    List<NameValuePair> params;

    public PostAsyncRequest(Activity activity, String lable, List<NameValuePair> params, boolean showDialog) {

        // The cast needs the Activity to implement OnPostAsyncRequestComplete; if it doesn't,
        // construction throws ClassCastException.
        caller = (OnPostAsyncRequestComplete) activity;
        context = activity;
        this.lable = lable;
        this.params=params;
        this.isShowDialog = showDialog;
    }

    public interface OnPostAsyncRequestComplete {

        void postAsyncResponse(String response, String lable);

    }

     @Override
    public String doInBackground(String... urls) {
        String url=urls[0].toString();
        return post(url);

    }
    @Override
    public void onPreExecute() {
        if (isShowDialog) {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please wait..");
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }

    @Override

    public void onProgressUpdate(Integer... progress) {

    }

    @Override
    public void onPostExecute(String response) {

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        caller.postAsyncResponse(response,lable);
    }

    @Override
    protected void onCancelled(String response) {

        // onCancelled is given the result of the background step, which may be null, and passes it
        // on with the same label.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        caller.postAsyncResponse(response,lable);
    }

    /**
     * readJSONFeed declares no checked exceptions and catches its own I/O errors, so only
     * unchecked exceptions, such as one thrown by the HttpPost constructor for a malformed URL,
     * reach this catch.
     */
    private String post(String url) {

        String response = null;
        try {
            response = this.readJSONFeed(url);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Cannot Estabilish Connection");
        }
        return response;
    }

    /**
     * Protocol and I/O errors are swallowed, so the caller sees only null, as it does for an HTTP
     * error status.
     */
    public String readJSONFeed(String URL) {

        // Makes a new client for each call. The finally block shuts down its connections on every
        // path, including the early null return for an error status.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(URL);
        try {
            Log.i("Params"," : "+params);
            // Encodes the name/value pairs as an application/x-www-form-urlencoded body.
            httppost.setEntity(new UrlEncodedFormEntity(params));

            HttpResponse response = httpclient.execute(httppost);
            // A status of 400 or above returns null: a 404 gives null, while a 200 gives the body
            // text.
            if (response.getStatusLine().getStatusCode() >= 400) {
                return null;
            }

            return EntityUtils.toString(response.getEntity());
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }

}
