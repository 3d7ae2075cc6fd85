/*
 * Sets up process-wide state at launch: the settings singleton, preference flags, the weather
 * notification channel and a weather job that WorkManager runs every three hours. The public
 * static flags are shared between screens and the ad code, which raises isAdShowing while an
 * interstitial is up.
 */
package com.dravitia.thermometer;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dravitia.thermometer.notifications.WeatherWorker;

import java.util.concurrent.TimeUnit;

import app.thermo.AppSettings;
import config.PreferenceFlags;

public class MyApplication extends Application implements Configuration.Provider {
    public static boolean isExternalActivityOpen = false;
    public static boolean isExternalActivityOpened = false;
    public static boolean openedExternalApp = false;
    public static boolean isAdShowing = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Called for its side effect of creating the settings singleton early.
        AppSettings.getInstance(this);
        PreferenceFlags.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("notification_work", "Weather", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // KEEP leaves an already queued job alone, so each launch does not restart the three-hour
        // delay.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("weather_work", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(WeatherWorker.class, 3, TimeUnit.HOURS).setInitialDelay(3, TimeUnit.HOURS).build());
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
