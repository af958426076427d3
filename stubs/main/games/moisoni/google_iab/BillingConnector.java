// Stand-in for the billing library. There is no store here, so a purchase is answered unpaid:
// onBillingError with NOT_PURCHASED. Only a test's own call to payAll makes purchases paid. No
// licence key is checked or made.
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingConnector {
    private static final String TAG = "BillingConnector";
    private static boolean paid = false;

    private List<String> consumableIds = new ArrayList<>();
    private List<String> nonConsumableIds = new ArrayList<>();
    private boolean autoAcknowledge = false;
    private boolean autoConsume = false;
    private boolean logging = false;
    private boolean ready = false;
    private BillingEventListener listener;

    /**
     * Context and key are ignored here, whereas the real connector builds its Google Play Billing
     * client from the context.
     */
    public BillingConnector(Context context, String base64Key) {
    }

    /** For tests only: whether the store takes payment from now on. */
    public static void payAll(boolean paidFromNow) {
        paid = paidFromNow;
    }

    public BillingConnector setConsumableIds(List<String> ids) {
        consumableIds = ids;
        return this;
    }

    public BillingConnector setNonConsumableIds(List<String> ids) {
        nonConsumableIds = ids;
        return this;
    }

    public BillingConnector autoAcknowledge() {
        autoAcknowledge = true;
        return this;
    }

    public BillingConnector autoConsume() {
        autoConsume = true;
        return this;
    }

    public BillingConnector enableLogging() {
        logging = true;
        return this;
    }

    /**
     * Ready at once here, and no product is fetched; the real connector reaches Google Play
     * Billing asynchronously, so isReady() can still be false just after connect() returns.
     */
    public BillingConnector connect() {
        ready = true;
        return this;
    }

    public void setBillingEventListener(BillingEventListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void release() {
        ready = false;
    }

    public void purchase(Activity activity, String productId) {
        if (!ready || listener == null) return;
        if (!paid) {
            log("purchase of " + productId + " not paid");
            listener.onBillingError(this, new BillingResponse(ErrorType.NOT_PURCHASED, "no payment for " + productId));
            return;
        }
        // The store reports the product under the id it lists.
        PurchaseInfo purchase = new PurchaseInfo(listed(productId));
        log("purchased " + purchase.getProduct());
        listener.onProductsPurchased(Collections.singletonList(purchase));
        if (autoConsume && consumableIds.contains(purchase.getProduct())) {
            log("consumed " + purchase.getProduct());
            listener.onPurchaseConsumed(purchase);
        } else if (autoAcknowledge && nonConsumableIds.contains(purchase.getProduct())) {
            log("acknowledged " + purchase.getProduct());
            listener.onPurchaseAcknowledged(purchase);
        }
    }

    private String listed(String productId) {
        List<String> all = new ArrayList<>(consumableIds);
        all.addAll(nonConsumableIds);
        for (String id : all) {
            if (id.equalsIgnoreCase(productId)) return id;
        }
        return productId;
    }

    private void log(String message) {
        if (logging) Log.d(TAG, message);
    }
}
