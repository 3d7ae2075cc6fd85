/*
 * Opens two outside screens from the given activity. recommendApp shares a store link built from
 * this app's package name through a chooser, and showMoreApps opens a fixed developer page.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.room.temperature.meter.R;

public class PromoHelper {
    private final Activity activity;

    public PromoHelper(Activity activity) {
        this.activity = activity;
    }

    public void recommendApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // The chooser lets the user pick any app that accepts plain text.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.recommend)));
    }

    public void showMoreApps() {
        // If no app can view the link, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Dravitia")));
    }
}
