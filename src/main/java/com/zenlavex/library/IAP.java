/*
 * Runs one static Play Billing client. init builds it with pending purchases enabled and starts
 * the connection. The host's onResume then either queries owned in-app items or reconnects.
 * Purchases from the update listener and from that query take the same path, handlePurchases,
 * which acknowledges those not yet acknowledged. init must run before onResume, which reads the
 * client without a null check.
 */
package com.zenlavex.library;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zenlavex.library.libiapbillingv3.BuildConfig;

import java.util.List;

/** In-app billing on Play Billing: connects the app's billing client and acknowledges its purchases. */
public class IAP {

    private static BillingClient billingClient;

    private static void log(String message, BillingResult result) {
        if (BuildConfig.DEBUG) Log.d("IAP", message + " : " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    public static void init(Activity activity) {
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(IAP::handlePurchases)
                .build();
        connect();
    }

    private static void connect() {
        // Neither callback retries: a lost or failed connection is only logged, and the next
        // onResume is what connects again.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                log("onBillingSetupFinished", billingResult);
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (BuildConfig.DEBUG) Log.d("IAP", "onBillingServiceDisconnected");
            }
        });
    }

    /** Refreshes the owned in-app purchases, or connects again when the client is not connected. */
    public static void onResume() {
        if (billingClient.isReady()) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, IAP::handlePurchases);
        } else {
            connect();
        }
    }

    /** Acknowledges each purchased item that is not acknowledged yet. */
    private static void handlePurchases(BillingResult billingResult, List<Purchase> purchases) {
        log("purchases", billingResult);
        // A failed query or a null list ends here, so nothing is acknowledged until a later query
        // succeeds.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Pending purchases wait for a later pass after they turn PURCHASED, and those already
            // acknowledged are left alone.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                // The result is only logged; a failed acknowledgement leaves the purchase
                // unacknowledged, so the next pass that lists it tries again.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> log("acknowledged", result));
            }
        }
    }
}
