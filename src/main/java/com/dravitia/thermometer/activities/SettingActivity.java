/*
 * Runs the settings screen. It shows a banner ad and three two-way unit toggles (24/12-hour clock,
 * miles/kilometers, hPa/inHg), whose state is kept as booleans in the "MyPrefs" shared
 * preferences, and it routes other taps to rating, PromoHelper actions, language, widget pinning,
 * calibration and premium screens. Each toggle saves its choice at once, sets result code 88 with
 * an isChange extra, and then passes through AdManager's interstitial step. Several other actions
 * are gated the same way: their real work runs as the callback given to showInterstitialAd.
 * Launching an outside app sets MyApplication.openedExternalApp, and onResume clears it again.
 */
package com.dravitia.thermometer.activities;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravitia.thermometer.MyApplication;
import com.dravitia.thermometer.purchase.MultipleSubsActivity;
import com.dravitia.thermometer.widget.ThermoAppWidget;
import com.room.temperature.meter.R;

import app.thermo.AppSettings;
import utils.PromoHelper;

import java.util.Objects;

import base.BaseActivity;

import dialogs.LanguageBottomSheet;

import ads.AdManager;

public class SettingActivity extends BaseActivity {

    PromoHelper promoHelper;
    SharedPreferences prefs;
    /**
     * Kept as a field so that onResume can hide the banner once the app is no longer free.
     */
    FrameLayout adContainer;

    /**
     * Finishes with a slide-out animation instead of the default transition. The close button in
     * btnClick also comes here.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        promoHelper = new PromoHelper(this);

        // Same preference file that SplashActivity reads. The unit keys below are stored here.
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);

        View shimmerLayout = findViewById(R.id.shimmerLayout);
        adContainer = findViewById(R.id.adView);
        // The shimmer view is handed over with the container, so the ad manager can show a
        // placeholder while the banner loads.
        AdManager.getInstance(this).loadBanner(this,adContainer, shimmerLayout);


        LinearLayout btnScale = findViewById(R.id.btnScale);
        TextView rateText = findViewById(R.id.ratingTV);
        // Appends a symbol after the localized rate-us label.
        String str = getString(R.string.rate_us) + " \u263A";
        rateText.setText(str);

        btnScale.setOnClickListener(this::onScaleClick);
        findViewById(R.id.btnPremium).setOnClickListener(this::openPremium);

        AppCompatButton Hour24Btn;
        AppCompatButton Hour12Btn;
        AppCompatButton mileBtn;
        AppCompatButton kilometerBtn;
        AppCompatButton hpaBtn;
        AppCompatButton inHgBtn;

        Hour24Btn = findViewById(R.id.t24Btn);
        Hour12Btn = findViewById(R.id.t12Btn);

        mileBtn = findViewById(R.id.mSpeedBtn);
        kilometerBtn = findViewById(R.id.kSpeedBtn);

        hpaBtn = findViewById(R.id.hpaBtn);
        inHgBtn = findViewById(R.id.inHgBtn);

        // One editor is shared by all six toggle listeners. Each apply() commits only the single
        // key that its handler has just put.
        SharedPreferences.Editor editor = prefs.edit();

        // Missing keys default to true, so on a first launch miles, 24-hour and hPa show as
        // selected. White marks the active half of each pair and inActiveColor marks the other
        // half.
        boolean isMile = prefs.getBoolean("isMiles", true);
        int milesColor;
        int kileColor;
        if (isMile) {
            milesColor = getResources().getColor(R.color.white);
            kileColor = getResources().getColor(R.color.inActiveColor);

        }
        else {
            milesColor = getResources().getColor(R.color.inActiveColor);
            kileColor = getResources().getColor(R.color.white);
        }


        mileBtn.setBackgroundColor(milesColor);
        kilometerBtn.setBackgroundColor(kileColor);

        boolean is24Hour = prefs.getBoolean("is24Hour", true);

        int isHourColor;
        int is12HourColor;

        if (is24Hour) {
            isHourColor = getResources().getColor(R.color.white);
            is12HourColor = getResources().getColor(R.color.inActiveColor);
        } else {
            is12HourColor = getResources().getColor(R.color.white);
            isHourColor = getResources().getColor(R.color.inActiveColor);

        }

        Hour24Btn.setBackgroundColor(isHourColor);
        Hour12Btn.setBackgroundColor(is12HourColor);

        boolean isHPA = prefs.getBoolean("isHpa", true);
        int isHpaColor;
        int isInHcColor;

        if (isHPA) {
            isHpaColor = getResources().getColor(R.color.white);
            isInHcColor = getResources().getColor(R.color.inActiveColor);
        }
        else {
            isInHcColor = getResources().getColor(R.color.white);
            isHpaColor = getResources().getColor(R.color.inActiveColor);
        }

        hpaBtn.setBackgroundColor(isHpaColor);
        inHgBtn.setBackgroundColor(isInHcColor);

        // A single Intent serves as the result data for every toggle. Each tap adds isChange=true
        // and sets result code 88 again, so repeated taps only overwrite the same extra.
        Intent intent = new Intent();

        Hour24Btn.setOnClickListener(view -> select24Hour(Hour24Btn, Hour12Btn, editor, intent, view));
        Hour12Btn.setOnClickListener(view -> select12Hour(Hour24Btn, Hour12Btn, editor, intent, view));

        mileBtn.setOnClickListener(view -> selectMiles(mileBtn, kilometerBtn, editor, intent, view));
        kilometerBtn.setOnClickListener(view -> selectKilometers(mileBtn, kilometerBtn, editor, intent, view));

        hpaBtn.setOnClickListener(view -> selectHpa(hpaBtn, inHgBtn, editor, intent, view));
        inHgBtn.setOnClickListener(view -> selectInHg(hpaBtn, inHgBtn, editor, intent, view));


    }

    /**
     * Marks hPa active, stores isHpa=true and flags the change in the result before the
     * interstitial step. The saved preference is the only lasting effect, because onHpaChanged
     * does nothing.
     */
    private void selectHpa(AppCompatButton hpaBtn, AppCompatButton inHg , SharedPreferences.Editor editor,Intent intent, View view) {
        hpaBtn.setBackgroundColor(getResources().getColor(R.color.white));
        inHg.setBackgroundColor(getResources().getColor(R.color.inActiveColor));

        editor.putBoolean("isHpa", true);
        editor.apply();

        intent.putExtra("isChange", true);
        setResult(88, intent);
        AdManager.getInstance(this).showInterstitialAd(this::onHpaChanged);

    }

    /**
     * Mirror of selectHpa: it stores isHpa=false and highlights the inHg button instead.
     */
    private void selectInHg(AppCompatButton hpaBtn, AppCompatButton inHg, SharedPreferences.Editor editor,Intent intent, View view) {
        hpaBtn.setBackgroundColor(getResources().getColor(R.color.inActiveColor));
        inHg.setBackgroundColor(getResources().getColor(R.color.white));

        editor.putBoolean("isHpa", false);
        editor.apply();

        intent.putExtra("isChange", true);
        setResult(88, intent);
        AdManager.getInstance(this).showInterstitialAd(this::onInHgChanged);

    }

    /**
     * Stores is24Hour=true and highlights the 24-hour button, following the same save, result and
     * interstitial order as the other toggles.
     */
    private void select24Hour(AppCompatButton hour24Btn, AppCompatButton hour12Btn, SharedPreferences.Editor editor, Intent intent, View view) {
        hour24Btn.setBackgroundColor(getResources().getColor(R.color.white));
        hour12Btn.setBackgroundColor(getResources().getColor(R.color.inActiveColor));

        editor.putBoolean("is24Hour", true);
        editor.apply();

        intent.putExtra("isChange", true);
        setResult(88, intent);
        AdManager.getInstance(this).showInterstitialAd(this::onHour24Changed);

    }

    /**
     * Stores is24Hour=false and highlights the 12-hour button.
     */
    private void select12Hour(AppCompatButton hour24Btn, AppCompatButton hour12Btn, SharedPreferences.Editor editor, Intent intent, View view) {
        hour24Btn.setBackgroundColor(getResources().getColor(R.color.inActiveColor));
        hour12Btn.setBackgroundColor(getResources().getColor(R.color.white));

        editor.putBoolean("is24Hour", false);
        editor.apply();

        intent.putExtra("isChange", true);
        setResult(88, intent);
        AdManager.getInstance(this).showInterstitialAd(this::onHour12Changed);
    }


    /**
     * Stores isMiles=true and highlights the miles button. The buttons are recolored before the
     * write, so the screen updates even if the interstitial is shown next.
     */
    private void selectMiles(AppCompatButton milesBtn, AppCompatButton kiloBtn,SharedPreferences.Editor editor, Intent intent, View view) {
        milesBtn.setBackgroundColor(getResources().getColor(R.color.white));
        kiloBtn.setBackgroundColor(getResources().getColor(R.color.inActiveColor));
        editor.putBoolean("isMiles", true);
        editor.apply();

        intent.putExtra("isChange", true);
        setResult(88, intent);
        AdManager.getInstance(this).showInterstitialAd(this::onMilesChanged);

    }

    /**
     * Stores isMiles=false and highlights the kilometers button.
     */
    private void selectKilometers(AppCompatButton milesBtn, AppCompatButton kiloBtn, SharedPreferences.Editor editor,Intent intent, View view) {
        milesBtn.setBackgroundColor(getResources().getColor(R.color.inActiveColor));
        kiloBtn.setBackgroundColor(getResources().getColor(R.color.white));
        editor.putBoolean("isMiles", false);
        editor.apply();

        intent.putExtra("isChange", true);
        setResult(88, intent);
        AdManager.getInstance(this).showInterstitialAd(this::onKilometersChanged);
    }

    /**
     * Dispatches by view id. An id that matches no branch does nothing.
     */
    public void btnClick(View view) {

        if (view.getId() == R.id.btnClose) {
            onBackPressed();
        }
        else if (view.getId() == R.id.btnRate){
            showRatingDialog();
        }
        else if (view.getId() == R.id.btnRecommend) {
           promoHelper.recommendApp();
        }
        else if (view.getId() == R.id.btnMore) {
            promoHelper.showMoreApps();
        }
        else if (view.getId() == R.id.btnLanguage) {
            AdManager.getInstance(this).showInterstitialAd(this::showBottomSheet);

        }
        else if (view.getId() == R.id.btnwidget) {

            // A free app whose first-purchase flag is still set goes to the subscription screen
            // once. Clearing the flag sends the next tap down the widget path instead.
            if (AppSettings.instance.isFreeApp() && AppSettings.instance.isFirstPurchase()) {
                Intent intent = new Intent(this, MultipleSubsActivity.class);
                startActivity(intent);
                AppSettings.instance.setFirstPurchase(false);

            } else {

                AdManager.getInstance(this).showInterstitialAd(this::onWidgetButtonClick);
            }
            return;
        }

        else if (view.getId() == R.id.widgetBannerBtn) {
            if (AppSettings.instance.isFreeApp() && AppSettings.instance.isFirstPurchase()) {
                Intent intent = new Intent(this, MultipleSubsActivity.class);
                startActivity(intent);
                AppSettings.instance.setFirstPurchase(false);

            } else {

                AdManager.getInstance(this).showInterstitialAd(this::onWidgetBannerClick);
            }
        }
        else if (view.getId() == R.id.btnPrivacyPolicy){

            // Any failure to start the viewer, such as no app able to open the link, is only
            // printed, and the flag is then left unset.
            try {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse("https://sites.google.com/view/sample-privacy-policy/home"));
                startActivity(intent1);
                MyApplication.openedExternalApp = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Runs once the interstitial step ends and goes straight to the pinning flow.
     */
    private void onWidgetButtonClick() {
        addWidget();
    }

    private void onWidgetBannerClick() {
        addWidget();
    }


    /**
     * Pinning a widget needs API 26 (O) or later. On older systems, on launchers that cannot pin,
     * and on any exception, the manual setup sheet is shown instead.
     */
    private void addWidget() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);

                ComponentName myProvider = new ComponentName(this, ThermoAppWidget.class);

                // If any instance of ThermoAppWidget already exists, a toast reports it and no
                // second pin is requested.
                int[] existingWidgetIds = appWidgetManager.getAppWidgetIds(myProvider);

                if (existingWidgetIds.length > 0) {
                    Toast.makeText(this, getString(R.string.widget_already_added), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                    Intent pinnedWidgetCallbackIntent = new Intent(this, MainActivity.class);

                    // The success callback reopens MainActivity. FLAG_IMMUTABLE is required for
                    // PendingIntents on recent Android versions, and FLAG_UPDATE_CURRENT reuses
                    // request code 0.
                    PendingIntent successCallback = PendingIntent.getActivity(this, 0, pinnedWidgetCallbackIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // Passing null extras leaves the widget to its provider's defaults. The
                    // launcher then shows its own confirmation.
                    appWidgetManager.requestPinAppWidget(myProvider, null, successCallback);

                } else {
                    showWidgetSetupSheet();
                }
            } else {
                showWidgetSetupSheet();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showWidgetSetupSheet();
        }
    }
    /**
     * Inflates the setup instructions into a bottom sheet styled with R.style.BottomSheet.
     */
    private void showWidgetSetupSheet() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheet);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_widget_setup,null);

        bottomSheetDialog.setContentView(view);

        // The sheet's container exists only after the dialog is shown, so the expand step waits
        // for onShow. Without it the sheet could open half-collapsed.
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // design_bottom_sheet is the container id that the Material library gives the
                // sheet's frame.
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        bottomSheetDialog.show();
    }

    private void onScaleClick(View view) {
        // Opens the calibration screen through the ad manager
        AdManager.getInstance(this).showInterstitialAd(this::openScaleCalibration);
    }

    /**
     * Forwards roomTemp, degreeType and batteryTemp from this activity's own start intent. Without
     * any extras it returns silently. A missing key gives 0.0 for the doubles or null for
     * degreeType.
     */
    private void openScaleCalibration() {
        Bundle args = getIntent().getExtras();
        if (args == null) {
            return;
        }
        Intent intent = new Intent(SettingActivity.this, ScaleCalibrationActivity.class);
        intent.putExtra("roomTemp", args.getDouble("roomTemp"));
        intent.putExtra("degreeType", args.getString("degreeType"));
        intent.putExtra("batteryTemp", args.getDouble("batteryTemp"));
        startActivity(intent);
    }

    /**
     * Unlike the widget buttons, the premium button opens the subscription screen directly, with
     * no interstitial.
     */
    private void openPremium(View view) {
        startActivity(new Intent(this, MultipleSubsActivity.class));
    }

    /**
     * The tag "Bottom Sheet" names the fragment in the support fragment manager.
     */
    private void showBottomSheet() {
        LanguageBottomSheet bottomSheetFragment = new LanguageBottomSheet();
        bottomSheetFragment.show(getSupportFragmentManager(),"Bottom Sheet");
    }

    /**
     * Builds a bottom-anchored, full-width rating dialog on a transparent window. Low ratings ask
     * for feedback by email and high ratings point to the store page.
     */
    private void showRatingDialog() {
        // A one-element array lets both lambdas share and change the chosen rating while the
        // variable stays effectively final.
        final float[] rating = new float[1];
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lib_material_fragment_rating);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView cancel = dialog.findViewById(R.id.cancelBtn);
        Button submitRatings = dialog.findViewById(R.id.rateFloatBTn);
        RatingBar bt_ratingBar = dialog.findViewById(R.id.bt_ratingBar);
        bt_ratingBar.setNumStars(5);
        EditText feedbackET = dialog.findViewById(R.id.feedbackET);
        TextView ratingStatusTV = dialog.findViewById(R.id.ratingStatusTV);

        bt_ratingBar.setOnRatingBarChangeListener((ratingBar, rating_new, fromUser) -> {
            rating[0] = rating_new;
            // A rating below one star is pushed back to one, which shows the feedback field.
            // Ratings between whole stars, such as 2.5, match no branch and leave the previous
            // text in place.
            if (rating_new < 1) {
                ratingStatusTV.setText(getString(R.string.rate_us) + "😥");
                bt_ratingBar.setRating(1);
                feedbackET.setVisibility(View.VISIBLE);
                submitRatings.setVisibility(View.VISIBLE);
                submitRatings.setText(R.string.submit);
            } else if (rating_new == 1) {
                ratingStatusTV.setText(getString(R.string.rate_us) + "😥");
                feedbackET.setVisibility(View.VISIBLE);
                submitRatings.setVisibility(View.VISIBLE);
                submitRatings.setText(R.string.submit);
            } else if (rating_new == 2) {
                ratingStatusTV.setText(getString(R.string.rate_us) + "😥");
                feedbackET.setVisibility(View.VISIBLE);
                submitRatings.setVisibility(View.VISIBLE);
                submitRatings.setText(R.string.submit);
            } else if (rating_new == 3) {
                ratingStatusTV.setText(getString(R.string.rate_us) + "😐");
                feedbackET.setVisibility(View.VISIBLE);
                submitRatings.setVisibility(View.VISIBLE);
                submitRatings.setText(R.string.submit);
            } else if (rating_new == 4) {
                ratingStatusTV.setText(getString(R.string.rate_us) + "😊");
                // From four stars up, the feedback field is hidden but keeps its space, and the
                // button now leads to the store.
                feedbackET.setVisibility(View.INVISIBLE);
                submitRatings.setVisibility(View.VISIBLE);
                submitRatings.setText(R.string.please_rate_us_on_googleplay);
            } else if (rating_new == 5) {
                ratingStatusTV.setText(getString(R.string.rate_us) + "😍");
                feedbackET.setVisibility(View.INVISIBLE);
                submitRatings.setVisibility(View.VISIBLE);
                submitRatings.setText(R.string.please_rate_us_on_googleplay);
            }
        });

        cancel.setOnClickListener(view -> dialog.cancel());

        submitRatings.setOnClickListener(v -> {
            // Compares the last value the listener recorded: under 1 shows a toast and keeps the
            // dialog open. From 1 up to, but not including, 4 sends email, so 3.5 still goes to
            // email. From 4 up opens the store page.
            if (rating[0] < 1) {
                Toast.makeText(this, "Please select stars⭐", Toast.LENGTH_SHORT).show();
                return;
            } else if (rating[0] < 4){
                String comment = feedbackET.getText().toString();
                sendFeedbackEmail(comment, rating[0]);
            }
            else {

                try {
                    // Builds the listing URL from this app's own package name, so the link follows
                    // the installed package.
                    String appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
                    MyApplication.openedExternalApp = true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
            // Reached for both the email and store paths, so the dialog closes after either one.
            dialog.cancel();



        });



        dialog.show();
    }

    /**
     * Sends the rating and comment by email. The recipient comes from R.string.email_tag, and the
     * app name is used as the subject.
     */
    public void sendFeedbackEmail(String msg, float rating) {
        String emailText;
        String recipient= getString(R.string.email_tag);
        String subject= getString(R.string.app_name);

        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // A float rating prints with a decimal, so 3 stars with the comment "slow" becomes "App
        // Rating 3.0 Star" followed by a newline and "slow".
        emailText = "App Rating " + rating +" Star\n" + msg;

        mailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        mailIntent.setType("text/html");
        // Setting a package limits the send to that single mail app. The chooser wraps the intent
        // with the title "Send mail".
        mailIntent.setPackage("com.google.android.gm");
        startActivity(Intent.createChooser(mailIntent, "Send mail"));
        MyApplication.openedExternalApp = true;

    }

    /**
     * Follow-up callbacks for the six toggles. They run after the interstitial step and have empty
     * bodies, because all the work was done before the ad.
     */
    private void onKilometersChanged() {
    }

    private void onMilesChanged() {
    }

    private void onHour12Changed() {

    }

    private void onHour24Changed() {
    }

    private void onInHgChanged() {
    }

    private void onHpaChanged() {
    }

    /**
     * Clears the external-app flag on every return to the screen. If the app is no longer free,
     * the banner container is hidden. Errors, such as missing AppSettings state, are only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            MyApplication.openedExternalApp = false;
            boolean isFreeApp = AppSettings.instance.isFreeApp();
            if (!isFreeApp) {
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
