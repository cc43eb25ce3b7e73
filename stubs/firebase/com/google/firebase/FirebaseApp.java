// Stand-in for Firebase's FirebaseApp: the real client needs Google Play services on a device and
// Google's servers, neither of which is here. It only records that the app was initialised, so that
// FirebaseInstanceId can hand out a token.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }
}
