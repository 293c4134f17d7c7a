/*
 * Application entry point that, after the framework's onCreate, hands the application instance to
 * AppInit.attach.
 */
package com.quick.client;

import core.AppInit;

import android.app.Application;

public class AAAppClient extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        AppInit.attach(this);
    }
}
