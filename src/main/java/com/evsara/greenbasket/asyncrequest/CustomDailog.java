package com.evsara.greenbasket.asyncrequest;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evsara.greenbasket.R;

public class CustomDailog {

    /**
     * Tells the user that there is no network connection.
     *
     * @param finishOnOk closes the activity when the dialog's Ok is tapped
     * @param cancelable lets the dialog be dismissed with Back
     */
    public static void checkNetworkInfo(final Activity activity, final boolean finishOnOk, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.app_name));
        builder.setMessage(activity.getString(R.string.network_error_msg));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (finishOnOk) {
                    activity.finish();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(cancelable);
        alert.show();
    }
}
