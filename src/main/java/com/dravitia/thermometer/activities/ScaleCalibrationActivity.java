/*
 * Lets the user enter the true room temperature and stores a relative calibration factor derived
 * from it and the battery temperature. The caller passes roomTemp, degreeType and batteryTemp as
 * extras. onCreate splits roomTemp into the integer and tenths pickers, and closes the screen when
 * the extras are missing, the value is negative, or setup throws. setBtn converts the picked value
 * back from °F or K and saves the factor under CALIBRATION_VALUE, while resetBtn removes it; both
 * close through an interstitial ad callback. An info dialog, shown by itself on the first visit,
 * also acts as a rating prompt.
 */
package com.dravitia.thermometer.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.dravitia.thermometer.MyApplication;
import com.dravitia.thermometer.services.TemperatureService;
import ads.AdManager;
import base.BaseActivity;
import com.room.temperature.meter.R;

import java.util.Locale;
import java.util.Objects;

public class ScaleCalibrationActivity extends BaseActivity {

    /**
     * The integer part runs 0 to 400 and the tenths 0 to 9; together they form one reading with
     * one decimal.
     */
    NumberPicker integerPicker, decimalPicker;
    /**
     * Unit label from the caller: "°F" and "K" are converted in setBtn, and any other value is
     * taken as Celsius.
     */
    private String degreeType;
    /**
     * Battery temperature from the extras; it is the divisor of the calibration factor.
     */
    double batteryTemp;
    SharedPreferences prefs;

    /**
     * The animation override follows finish so that it applies to this exit.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Stores the value in rating[0] for onSubmitRating. 0 hides the feedback field, the button and
     * the status text; 1 to 3 shows the feedback field with a Submit button; 4 or 5 shows the
     * status text with an OK button. Values between whole stars match no branch and leave the
     * views as they were.
     */
    private void updateRatingUi(float[] rating, TextInputLayout feedbackLayout, Button okBtn, TextView ratingStatusTV, RatingBar ratingBar, float value, boolean fromUser) {
        rating[0] = value;
        if (value == 0) {
            feedbackLayout.setVisibility(View.GONE);
            okBtn.setVisibility(View.GONE);
            ratingStatusTV.setVisibility(View.GONE);
        } else if (value == 1 || value == 2 || value == 3) {
            feedbackLayout.setVisibility(View.VISIBLE);
            okBtn.setVisibility(View.VISIBLE);
            ratingStatusTV.setVisibility(View.GONE);
            okBtn.setText(getResources().getString(R.string.submit));
        } else if (value == 4 || value == 5) {
            feedbackLayout.setVisibility(View.GONE);
            okBtn.setVisibility(View.VISIBLE);
            ratingStatusTV.setVisibility(View.VISIBLE);
            okBtn.setText(getResources().getString(R.string.ok));
        }
    }

    /**
     * Above 3 stars opens the store listing; 3 or below sends the typed feedback by email. The
     * dialog is cancelled either way.
     */
    private void onSubmitRating(float[] rating, EditText feedbackET, Dialog dialog, View view) {
        if (rating[0] > 3) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                // Set only after the store launches; if no app can handle the link, the exception
                // is caught and the flag stays as it was.
                MyApplication.isExternalActivityOpen = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            sendRatingEmail(feedbackET.getText().toString(), rating[0]);
        }
        dialog.cancel();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
    }

    private void onCalibrationReset() {
        closeActivity();
    }

    private void onCalibrationSaved() {
        closeActivity();
    }

    /**
     * Builds a title-less dialog with the calibration instructions and a five-star bar. The
     * one-element array lets the rating listener and the button lambda share the current rating,
     * because lambdas can only capture effectively final locals.
     */
    public void showInfoDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_inside);
        dialog.setCanceledOnTouchOutside(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button okBtn = dialog.findViewById(R.id.okBtn);
        TextInputLayout feedbackLayout = dialog.findViewById(R.id.feedbackLayout);
        EditText feedbackET = dialog.findViewById(R.id.feedbackET);
        TextView ratingStatusTV = dialog.findViewById(R.id.ratingStatusTV);
        TextView messageTV = dialog.findViewById(R.id.instruction_tv);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        RatingBar ratingbar = dialog.findViewById(R.id.ratingbar);
        ratingbar.setNumStars(5);
        messageTV.setText(getResources().getString(R.string.scale_calibration_info));
        float[] rating = new float[1];
        ratingbar.setOnRatingBarChangeListener((ratingBar, value, fromUser) ->
                updateRatingUi(rating, feedbackLayout, okBtn, ratingStatusTV, ratingBar, value, fromUser));

        okBtn.setOnClickListener(view ->
                onSubmitRating(rating, feedbackET, dialog, view)
        );
        closeImageView.setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();
    }

    public void cancelBtn(View view) {
        closeActivity();
    }

    /**
     * Drafts an email limited to one mail package and addressed to the email_tag string. The body
     * is the rating line and then the feedback, e.g. "App Rating 2.0 Star" for two stars.
     */
    public void sendRatingEmail(String Feedback, float ratingCount) {
        final String email_tag = getString(R.string.email_tag);
        String Subject = getString(R.string.app_name);
        String rating = "App Rating " + ratingCount + " Star";
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{email_tag});
        email.putExtra(Intent.EXTRA_SUBJECT, Subject);
        email.putExtra(Intent.EXTRA_TEXT, rating + "\n" + Feedback);
        email.setType("text/html");
        email.setPackage("com.google.android.gm");
        startActivity(Intent.createChooser(email, "Send mail"));
        MyApplication.isExternalActivityOpen = true;
    }

    public void infoBtn(View view) {
        showInfoDialog();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scale_calibration);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.scale_calibration));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        View shimmerView = findViewById(R.id.shimmerLayout);
        AdManager.getInstance(this).loadBanner(this, findViewById(R.id.adView), shimmerView);
        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // The flag is cleared right after the automatic dialog, so later visits show it only
        // through infoBtn.
        if (prefs.getBoolean("isFirstTime", true)) {
            showInfoDialog();
            prefs.edit().putBoolean("isFirstTime", false).apply();
        }
        integerPicker = findViewById(R.id.picker1);
        decimalPicker = findViewById(R.id.picker2);

        integerPicker.setMinValue(0);
        integerPicker.setMaxValue(400);

        decimalPicker.setMinValue(0);
        decimalPicker.setMaxValue(9);

        // Blocks keyboard entry, so values come only from scrolling within the set ranges.
        integerPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        decimalPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                double roomTemp = extras.getDouble("roomTemp");
                degreeType = extras.getString("degreeType");
                batteryTemp = extras.getDouble("batteryTemp");
                // Negative readings close the screen because the integer picker starts at 0.
                if (roomTemp < 0) {
                    finish();
                    Toast.makeText(this, "Calibration doesn't work if temperature below 0 °C", Toast.LENGTH_SHORT).show();
                } else {
                    // Locale.US ensures a dot separator for the split; e.g. 23.46 formats as
                    // "23.5", which gives pickers 23 and 5.
                    String format = String.format(Locale.US, "%.1f", roomTemp);
                    String[] split = format.split("\\.");
                    integerPicker.setValue(Integer.parseInt(split[0]));
                    decimalPicker.setValue(Integer.parseInt(split[1]));
                }

            } catch (Exception e) {
                e.printStackTrace();
                finish();
                Toast.makeText(this, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
            }
        } else {
            finish();
            Toast.makeText(this, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                closeActivity();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here clears the flag set when the store, the mail chooser or an ad opened.
        MyApplication.isExternalActivityOpen = false;
    }

    /**
     * Removes any stored factor; the toast and the closing interstitial run whether or not a
     * factor existed.
     */
    public void resetBtn(View view) {
        if (prefs.contains("CALIBRATION_VALUE")) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove("CALIBRATION_VALUE");
            edit.apply();
        }
        Toast.makeText(this, getResources().getString(R.string.update_mesg), Toast.LENGTH_SHORT).show();
        AdManager.getInstance(this).showInterstitialAd(this::onCalibrationReset);
    }

    /**
     * Joins the pickers into one number, e.g. 25 and 3 give 25.3, and converts it back from °F or
     * K with TemperatureService's constants. It then stores the relative difference from the
     * battery reading, and the interstitial callback closes the screen.
     */
    public void setBtn(View view) {
        int intTemp = integerPicker.getValue();
        int decimalTemp = decimalPicker.getValue();
        double temperature = Double.parseDouble(intTemp + "." + decimalTemp);
        if (degreeType.equals("°F")) {
            temperature = (temperature - TemperatureService.FEHRENHEIT_CONSTANT) / TemperatureService.FEHRENHEIT_COEFFICIENT;
        } else if (degreeType.equals("K")) {
            temperature = temperature - TemperatureService.KELVIN_CONSTANT;
        }
        // Example: battery 30.0 and room 25.3 °C give (30.0 - 25.3) / 30.0 ≈ 0.1567, saved as a
        // float.
        double calibrationValue = (batteryTemp - temperature) / batteryTemp;
        prefs.edit().putFloat("CALIBRATION_VALUE", (float) calibrationValue).apply();
        Toast.makeText(this, getResources().getString(R.string.update_mesg), Toast.LENGTH_SHORT).show();
        AdManager.getInstance(this).showInterstitialAd(this::onCalibrationSaved);
    }

}
