/*
 * Starts the default Firebase app once per process, building its options from four string
 * resources.
 */
package com.zenlavex.library;

import android.app.Activity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.zenlavex.marbeltransportasi.R;

/** Sets up Firebase's default app, for push messages, from the app's google-services strings. */
public class FirebaseWrapper {

    public static void init(Activity activity) {
        // Returns early when any Firebase app already exists, so a recreated activity does not
        // initialize the default app twice, which Firebase rejects with an exception.
        if (!FirebaseApp.getApps(activity).isEmpty()) return;
        FirebaseApp.initializeApp(activity, new FirebaseOptions.Builder()
                .setApplicationId(activity.getString(R.string.google_app_id))
                .setApiKey(activity.getString(R.string.google_api_key))
                .setGcmSenderId(activity.getString(R.string.gcm_defaultSenderId))
                .setProjectId(activity.getString(R.string.project_id))
                .build());
    }
}
