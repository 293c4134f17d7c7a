/*
 * Stand-in for Firebase Cloud Messaging, a server that can't be had here. It gives this install a
 * push token, made once and kept in the app's preferences, on its own executor; its ready task
 * completes once the instance is set up.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tasks.ResultSink;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final Context app;
    /**
     * Completed with this instance when it is ready.
     */
    public final ResultSink readyTask = new ResultSink();
    /**
     * The executor that token work runs on.
     */
    public final Executor initExecutor = Executors.newSingleThreadExecutor();

    private FirebaseMessaging(Context app) {
        this.app = app;
        initExecutor.execute(() -> readyTask.setResult(this));
    }

    /**
     * The instance for the default app.
     */
    public static synchronized FirebaseMessaging getInstance(Context app) {
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /**
     * Gives null until getInstance(Context) has run, unlike Firebase, whose getInstance() looks up
     * the default app itself.
     */
    public static synchronized FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * This install's token: made on first use and kept for every later call.
     */
    public String blockingGetToken() {
        synchronized (FirebaseMessaging.class) {
            SharedPreferences prefs = app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                // The token is a random UUID made on the device and never refreshed, unlike
                // Firebase, where the FCM backend issues tokens that can change.
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).commit();
            }
            return token;
        }
    }
}
