/*
 * Holds app-wide static values: a Context slot that starts null until an activity assigns it, a
 * preferences key, a gallery folder path, the server endpoints the activities call, and integer
 * codes for input and network errors. Endpoints ending in a question mark have query parameters
 * appended by callers, as FeedBackActivity does with FEEDBACK_URL and HistoryActivity does with
 * CUSTOMER_HISTORY_URL. The error codes are returned by validation methods and matched in switch
 * statements, so each must have a distinct value.
 */
package com.evsara.greenbasket;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * @class : Constants
 */
public class Constants {
	
    // store context of app here
    public static   Context   ctx  =  null;

    public static final String  SHARED_PREFERENCE_KEY       =  "com.evsara.maazisheti";
    /**
     * Computed once, when Constants is first loaded: the public Pictures directory, a file
     * separator and a subfolder name, joined into one path string.
     */
    public static final String  PATH_FOR_APP_GALLERY        =  Environment.getExternalStoragePublicDirectory(
            																	Environment.DIRECTORY_PICTURES)
            																+ File.separator
            																+ "maazisheti";

    public static final String  GREENBASKET_IMAGE              =  "http://api.shop.example/green_basket/ori_images/";

    public static final String  Product_CAT_URL					=	"http://api.shop.example/green_basket/web_services/customer/product_category.php";

    public static final String  FEEDBACK_URL					=	"http://api.shop.example/green_basket/web_services/customer/customer_feedback.php?";
    /**
     * Common prefix shared by the customer endpoints below, kept as its own base string.
     */
    public static final String  WCF_IP_ADDRESS              =  "http://api.shop.example/green_basket/web_services/customer/";
    public static final String  CUST_APPROVE_URL				=	"http://api.shop.example/green_basket/web_services/customer/customer_approve.php?";


    public static final String  CUSTOMER_HISTORY_URL				=	"http://api.shop.example/green_basket/web_services/customer/customer_history_data.php?";
    public static final String  CUSTOMER_UPDATE_URL					=	"http://api.shop.example/green_basket/web_services/customer/customer_update.php";

    public static final String  ORDER_LIST_URL					=	"http://api.shop.example/green_basket/web_services/customer/customer_request_order.php";
    public static final String  Product_LIST_URL					=	"http://api.shop.example/green_basket/web_services/customer/product_list.php";
    public static final String  LOGIN_URL				=	"http://api.shop.example/green_basket/web_services/customer/customer_login.php?";

    /**
     * Validation result codes: the numbers carry no meaning beyond identity, but they must not
     * collide, because a validator returns one and a switch picks the message by it.
     */
    public static final int EMPTY_EMAIL_ID                  =   4;
    public static final int EMPTY_PASSWORD                  =   6;
    public static final int EMPTY_NAME                      =   7;
    public static final int EMPTY_LAST_NAME                 =   8;
    public static final int EMPTY_ADDRESS                   =   9;
    /**
     * Sentinel returned when every required field is filled; checkValidations sends a request only
     * on this value.
     */
    public static final int NO_EMPTY_FIELD                  =   10;
    public static final int INVALID_EMAIL_ID                =   1;
    public static final int EMPTY_CONFIRM_PASSWORD          =   11;
    public static final int EMPTY_MOBILE_NUMBER             =   12;
    public static final int INVALID_MOBILE_NUMBER           =   13;
    public static final int PUT_CORRECT_PASSWORD            =   14;
    public static final int NETWORK_CONNECTION_UNAVAILABLE =   15;
    public static final int WIFI_STATUS_OFF                 =   16;
    public static final int START_WiFi_SETTINGS_ACTIVITY    =   17;
    public static final int EMPTY_OLD_PASSWORD    =   18;
    public static final int EMPTY_NEW_PASSWORD    =   19;
    public static final int EMPTY_FEEDBACK    =   20;


}
