/*
 * Runs s.a(this) once when the application process starts, before any activity is created.
 */
package com.zensalia.whatsup;

import android.app.Application;

import io.realm.s;

public class WhatsupApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        s.a(this);
    }
}
