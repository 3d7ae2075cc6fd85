/*
 * Static helpers for a single activity: date formatting and parsing with one fixed pattern,
 * showing an error message in place of the temperature views, checking connectivity, and reading
 * or writing activity-scoped preferences. Preference keys are string resource IDs, resolved to
 * text with getString. Each read and write opens the activity's private preferences again, and no
 * state is kept between calls.
 */
package app.thermo;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.room.temperature.meter.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppHelper {
    public static String formatDate(Date date) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads. It uses the default locale and time zone with second precision, so
        // milliseconds are dropped in a format-then-parse round trip.
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(date);
    }

    public static Date parseDate(String value) throws ParseException {
        // Throws ParseException when the start of the text doesn't match the pattern;
        // parse(String) may ignore trailing text after a match.
        return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(value);
    }

    public static void showError(AppCompatActivity activity, String error) {
        showErrorMessage(activity, error);
    }

    public static void showErrorMessage(AppCompatActivity activity, String error) {
        // The activity's layout must contain all three IDs; a missing view makes findViewById
        // return null and the later setVisibility or setText throws.
        View temp = activity.findViewById(R.id.txtTemperature);
        TextView msg = activity.findViewById(R.id.txtErrorMessage);
        View param = activity.findViewById(R.id.txtParam);

        temp.setVisibility(View.GONE);
        param.setVisibility(View.GONE);

        msg.setText(error);
        msg.setVisibility(View.VISIBLE);
    }

    public static boolean isNetworkConnected(AppCompatActivity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Only the CONNECTED state counts, so a network that is still connecting or has no
            // active network info reports false.
            return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
        } else return false;
    }

    public static Float getFloatPref(AppCompatActivity activity, int key, float defaultValue) {
        // getPreferences is scoped to this activity, so values saved from one activity are not
        // seen by another activity's getPreferences.
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getFloat(activity.getString(key), defaultValue);
    }

    public static Integer getIntPref(AppCompatActivity activity, int key, Integer defaultValue) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        // The Integer default is unboxed, so a null defaultValue throws a NullPointerException.
        return prefs.getInt(activity.getString(key), defaultValue);
    }

    public static String getStringPref(AppCompatActivity activity, int key, String defaultValue) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        return prefs.getString(activity.getString(key), defaultValue);
    }

    public static void saveDoublePref(AppCompatActivity activity, int key, double value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The double is narrowed to float before storing, so 1.23456789 comes back from
        // getFloatPref as about 1.2345679.
        editor.putFloat(activity.getString(key), (float) value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public static void saveFloatPref(AppCompatActivity activity, int key, float value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(activity.getString(key), value);
        editor.commit();
    }

    public static void saveIntPref(AppCompatActivity activity, int key, int value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(activity.getString(key), value);
        editor.commit();
    }

    public static void saveStringPref(AppCompatActivity activity, int key, String value) {
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(activity.getString(key), value);
        editor.commit();
    }

}
