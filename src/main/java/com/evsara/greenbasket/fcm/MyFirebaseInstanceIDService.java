package com.evsara.greenbasket.fcm;

import com.google.firebase.iid.FirebaseInstanceId;

public class MyFirebaseInstanceIDService {

    /**
     * @return this device's messaging token, sent with the login as cust_device_id
     */
    public static String getFCMToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }
}
