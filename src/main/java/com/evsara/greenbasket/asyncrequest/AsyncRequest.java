/*
 * Fetches JSON from a URL through JSONParser off the main thread and gives the body text back to
 * the Activity or Service that started the task. It passes the text through OnAsyncRequestComplete
 * together with the label given at construction, so one caller can tell several requests apart.
 * The URL is the first execute argument. When enabled, a progress dialog that can't be cancelled
 * is shown before the request and dismissed afterwards. The callback runs both when the task
 * finishes and when it is cancelled, and any failure reaches the caller as a null response.
 */
package com.evsara.greenbasket.asyncrequest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.os.AsyncTask;

public class AsyncRequest extends AsyncTask<String, Integer, String> {

     Context context;
     OnAsyncRequestComplete caller;
     String lable = null;
     ProgressDialog pDialog = null;
    boolean isShowDialog = true;

    public AsyncRequest(Activity activity,String lable) {

        // The cast needs the Activity to implement OnAsyncRequestComplete; if it doesn't,
        // construction throws ClassCastException.
        caller = (OnAsyncRequestComplete) activity;
        context = activity;
        this.lable = lable;
    }


    public AsyncRequest(Activity activity, String lable, boolean showDialog) {

        caller = (OnAsyncRequestComplete) activity;
        context = activity;
        this.lable = lable;
        this.isShowDialog = showDialog;
    }
    /**
     * A service has no window to show a ProgressDialog in, so this constructor shows none.
     */
    public AsyncRequest(Service service, String lable) {

        caller=(OnAsyncRequestComplete) service;
        context = service;
        this.lable = lable;
        this.isShowDialog = false;
    }

    public interface OnAsyncRequestComplete {

        void asyncResponse(String response, String lable);

    }

     @Override
    public String doInBackground(String... urls) {
        // Only the first argument is used; any others are ignored.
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
        // Runs on the main thread, so the caller may update views. The response is null if the
        // fetch failed.
        caller.asyncResponse(response,lable);
    }

    @Override
    protected void onCancelled(String response) {

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        caller.asyncResponse(response,lable);
    }

    private String post(String url) {

        String response = null;
        try {
            // readJSONFeed calls toString on the parser's result, so a null result throws. That
            // exception is caught here, as connection errors are, and the caller gets null.
            response = this.readJSONFeed(url);

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Cannot Estabilish Connection");
        }
        return response;
    }

    public String readJSONFeed(String URL) {

        JSONParser jparse=new JSONParser();

        return jparse.getJSONFromUrl(URL).toString();
    }

}
