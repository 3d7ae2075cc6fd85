// Stand-in for Google Play Billing (not served here): a billing service with no store, so nothing is paid unless a test records a purchase.
package com.android.billingclient.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface PurchasesListener {
        void onPurchases(List<String> productIds);
    }

    private final SharedPreferences store;
    private final PurchasesListener listener;

    public BillingClient(Context context, PurchasesListener listener) {
        this.store = storeOf(context);
        this.listener = listener;
    }

    private static SharedPreferences storeOf(Context context) {
        return context.getApplicationContext().getSharedPreferences("billing_store", Context.MODE_PRIVATE);
    }

    public static void recordPurchase(Context context, String productId) {
        storeOf(context).edit().putBoolean(productId, true).apply();
    }

    /**
     * Unlike Play Billing, no purchase screen appears: the listener gets the product only if
     * recordPurchase stored it earlier, otherwise an empty list.
     */
    public void launchBillingFlow(String productId) {
        List<String> bought = new ArrayList<>();
        if (store.getBoolean(productId, false)) bought.add(productId);
        listener.onPurchases(bought);
    }

    public void queryPurchases() {
        listener.onPurchases(new ArrayList<>(store.getAll().keySet()));
    }
}
