package com.dravitia.thermometer;

import android.app.Application;

import app.thermo.AppSettings;
import config.PreferenceFlags;

public class MyApplication extends Application {
    public static boolean isExternalActivityOpen = false;
    public static boolean isExternalActivityOpened = false;
    public static boolean openedExternalApp = false;
    public static boolean isAdShowing = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppSettings.getInstance(this);
        PreferenceFlags.init(this);
    }
}
