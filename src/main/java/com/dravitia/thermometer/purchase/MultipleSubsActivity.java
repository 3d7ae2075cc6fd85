/*
 * Subscription screen with three plans. The plan buttons set an index into PLANS, continue starts
 * the billing flow for that product, and restore asks for existing purchases. Both of those paths
 * report back through onPurchases, which marks the app as not free in AppSettings and closes once
 * any product id arrives. Closing, whether by button, back press or purchase, first opens
 * MainActivity when the intent extra isFromLanguage is true, and then finishes.
 */
package com.dravitia.thermometer.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.dravitia.thermometer.activities.MainActivity;

import java.util.List;

import app.databinding.ActivityPurchaseBinding;
import app.thermo.AppSettings;
import base.BaseActivity;

public class MultipleSubsActivity extends BaseActivity {
    private static final String[] PLANS = {"weekly_sub", "monthly_sub", "yearly_sub"};
    private ActivityPurchaseBinding binding;
    private BillingClient billingClient;
    private int selectedPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        billingClient = new BillingClient(this, this::onPurchases);
        binding.weeklyBtn.setOnClickListener(v -> selectPlan(0));
        binding.monthlyBtn.setOnClickListener(v -> selectPlan(1));
        binding.yearlyBtn.setOnClickListener(v -> selectPlan(2));
        binding.continueBtn.setOnClickListener(v -> billingClient.launchBillingFlow(PLANS[selectedPlan]));
        binding.restoreBtn.setOnClickListener(v -> billingClient.queryPurchases());
        binding.closeBtn.setOnClickListener(v -> close());
        // The yearly plan at index 2 is preselected, so pressing continue without a tap requests
        // yearly_sub.
        selectPlan(2);
    }

    private void selectPlan(int plan) {
        selectedPlan = plan;
        View[] buttons = {binding.weeklyBtn, binding.monthlyBtn, binding.yearlyBtn};
        for (int i = 0; i < buttons.length; i++) buttons[i].setSelected(i == plan);
    }

    private void onPurchases(List<String> productIds) {
        // An empty list means nothing was bought, so the screen stays open.
        if (productIds.isEmpty()) return;
        AppSettings.getInstance(this).setFreeApp(false);
        close();
    }

    private void close() {
        if (getIntent().getBooleanExtra("isFromLanguage", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        close();
    }
}
