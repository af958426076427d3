/*
 * Hosts the Cocos2d-x game activity and connects game-side calls to platform services: Play
 * billing through BillingConnector, Firebase analytics and Storage uploads, the Play in-app review
 * flow, a share chooser and a loading dialog. onCreate wires these services up once, and the
 * lifecycle overrides forward to AdManager. A purchase goes from purchase(), which records the
 * product id in _requestedPurchaseIds, to the billing callbacks, which report each recorded id
 * through NativeFunction.onPurchaseCompleted and drop it from the list. Editor backups need the
 * call order startEditorBackup, setEditorLevel as often as needed, then endEditorBackup.
 */
package com.peldarel.nativeutils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.peldarel.utils.ads.AdManager;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.BillingEventListener;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilActivity extends Cocos2dxActivity implements BillingEventListener {
    static {
        // Runs when the class is initialized, so the native library is loaded before any instance
        // of the activity is created.
        System.loadLibrary("MyGame");
    }

    /**
     * Compared against the request code in onActivityResult to log whether a share finished or was
     * cancelled.
     */
    public static final int CODE_SHARE_LINK = 920825;

    private static final String LOG_TAG = "UtilActivity";

    private FirebaseAnalytics mFirebaseAnalytics;
    private BillingConnector bp = null;
    private ReviewManager _reviewManager = null;
    /**
     * Product ids whose purchase was started and not yet reported; onProductsPurchased removes
     * matches and onBillingError reports and clears all of them.
     */
    private ArrayList<String> _requestedPurchaseIds = new ArrayList<>();

    // Loading dialog
    ProgressDialog progressDialog = null;

    /**
     * Builds a new list on each call; the connector gets it as the consumable set, together with
     * autoConsume.
     */
    private List<String> CreateConsumableIds() {
        List<String> list = new ArrayList<>();
        list.add("hexfill.package299");
        list.add("hexfill.package499");
        list.add("hexfill.package099");
        list.add("hexfill.package999");
        return list;
    }

    /**
     * Also used by restorePurchase, which starts a purchase for each id in this list.
     */
    private List<String> CreateNonConsumableIds() {
        List<String> list = new ArrayList<>();
        list.add("hexfill.removeads");
        return list;
    }

    /**
     * Codes 0 to 3 map to fixed text and any other code maps to an empty string; for example, 2
     * gives "Network Error".
     */
    private String getErrorReason(int code) {
        switch (code) {
            case 0:
                return "Internal error";
            case 1:
                return "Invalid request";
            case 2:
                return "Network Error";
            case 3:
                return "No fill";
            default:
                return "";
        }
    }

    // ==========================================================================
    // Override
    // ==========================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finish a duplicate instance that is not the root of its task
        if (!isTaskRoot()) {
            // Returning here skips all setup, so bp stays null and purchase() on this instance
            // reports failure at once.
            finish();
            Log.w(LOG_TAG, "[Workaround] Ignore the activity started from icon!");
            return;
        } // isTaskRoot

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Configure native utils
        NativeUtils.configure(this);

        // Setup AdManager and Initialize
        AdManager.getInstance().setup(this);
        AdManager.getInstance().initAds();

        // The connector gets both id lists before connect(), and the listener is set right after
        // so that billing events reach this activity.
        bp = new BillingConnector(this, "license_key")
                .setConsumableIds(CreateConsumableIds()).setNonConsumableIds(CreateNonConsumableIds())
                .autoAcknowledge().autoConsume().enableLogging().connect();
        bp.setBillingEventListener(this);

        // Set only here, and the logging methods below use it without a null check, so they depend
        // on onCreate getting past the task-root check.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Setup app review
        _reviewManager = ReviewManagerFactory.create(getContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        AdManager.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // bp is released and set to null, so a later purchase() reports failure instead of using a
        // released connector.
        AdManager.getInstance().onDestroy();
        if (bp != null) {
            bp.release();
            bp = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        AdManager.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the share request code is handled; results other than OK or CANCELED log nothing,
        // and every result still goes to super.
        if (requestCode == UtilActivity.CODE_SHARE_LINK) {
            if (resultCode == RESULT_OK) {
                NativeUtils.logEvent("SHARE_DONE");
            } else if (resultCode == RESULT_CANCELED) {
                NativeUtils.logEvent("SHARE_CANCEL");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBillingError(@NonNull BillingConnector billingConnector, @NonNull BillingResponse response) {
        // Send failed events
        for (String productId : _requestedPurchaseIds) {
            // Every pending id is reported as failed whatever the error type, because the switch
            // below takes no action in any case.
            NativeFunction.onPurchaseCompleted(false, productId);
        }
        _requestedPurchaseIds.clear();

        switch (response.getErrorType()) {
            case USER_CANCELED:
                break;
            case ITEM_ALREADY_OWNED:
                break;
            default:
                break;
        }
    }

    @Override
    public void onProductsFetched(@NonNull List<ProductInfo> productDetails) {

    }

    @Override
    public void onPurchasedProductsFetched(@NonNull ProductType productType, @NonNull List<PurchaseInfo> purchases) {

    }

    @Override
    public void onProductsPurchased(@NonNull List<PurchaseInfo> purchases) {
        // Ids match ignoring case, and only the first matching pending entry is reported and
        // removed per purchase; a purchase with no pending entry is not reported. Example: with
        // pending ["hexfill.removeads"], a purchase of "HEXFILL.REMOVEADS" reports true and leaves
        // the list empty.
        for (PurchaseInfo purchase : purchases) {
            String productId = purchase.getProduct();
            for (int i = 0; i < _requestedPurchaseIds.size(); ++i) {
                if (productId.compareToIgnoreCase(_requestedPurchaseIds.get(i)) == 0) {
                    NativeFunction.onPurchaseCompleted(true, productId);
                    _requestedPurchaseIds.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onPurchaseAcknowledged(@NonNull PurchaseInfo purchase) {

    }

    @Override
    public void onPurchaseConsumed(@NonNull PurchaseInfo purchase) {

    }

    // ==========================================================================
    // Public
    // ==========================================================================

    public void purchase(String productId) {
        // With no connector, the caller gets a failure callback straight away.
        if (bp == null) {
            NativeFunction.onPurchaseCompleted(false, productId);
            return;
        }

        // When the connector is not ready, nothing is recorded and no callback is sent, so the
        // caller gets no result.
        if (bp.isReady()) {
            _requestedPurchaseIds.add(productId);
            bp.purchase(this, productId);
        }
    }

    public void restorePurchase() {
        if (bp == null)
            return;

        // Restoring starts a purchase for each non-consumable; an error from the connector then
        // reaches onBillingError, which reports every pending id as failed.
        final List<String> nonConsumableIds = CreateNonConsumableIds();
        for (int i = 0; i < nonConsumableIds.size(); ++i) {
            purchase(nonConsumableIds.get(i));
        }
    }

    public void postStatus(int currentLevel) {
        String resolvedText = "\nI got " + currentLevel + " points in Hex Fill. Can you beat me?\n\n";

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hex Fill");
        sendIntent.putExtra(Intent.EXTRA_TEXT, resolvedText + "https://play.google.com/store/apps/details?id=com.example.hexfill" + "\n\n");
        startActivity(Intent.createChooser(sendIntent, "Choose one"));
    }

    public void logEventWithValue(String eventName, int value) {
        Bundle params = new Bundle();
        params.putInt("value", value);
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    public void logEventWithMode(String eventName, String mode, int level) {
        Bundle params = new Bundle();
        params.putInt("value", level);
        params.putString("mode", mode);
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Expects an object such as {"event":"win","bundle":{"level":3}}; each bundle value is stored
     * as a string, so level becomes "3". Without "bundle", the event is logged with null params;
     * malformed JSON or a missing "event" only prints the stack trace.
     */
    public void logEventBundle(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String eventName = obj.getString("event");

            Bundle bundle = null;
            if (obj.has("bundle")) {
                JSONObject bundleData = obj.getJSONObject("bundle");

                bundle = new Bundle();
                Iterator<String> keys = bundleData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    bundle.putString(key, bundleData.getString(key));
                }
            }

            mFirebaseAnalytics.logEvent(eventName, bundle);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void logEvent(String eventName) {
        mFirebaseAnalytics.logEvent(eventName, null);
    }

    public void uploadStorage(String filename, String content) {
        FirebaseStorage storage = FirebaseStorage.getInstance();

        StorageReference storageRef = storage.getReference();
        // Uploads go under the "levels" folder, with the given filename as the object name.
        StorageReference yourLevelRef = storageRef.child("levels").child(filename);

        // The text is sent as UTF-8 bytes, and the upload starts without waiting; its outcome
        // arrives in the listeners below.
        UploadTask uploadTask = yourLevelRef.putBytes(content.getBytes(StandardCharsets.UTF_8));

        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.d("UPLOAD", exception.getMessage());
                Toast.makeText(UtilActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        });

        uploadTask.addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onComplete(@NonNull com.google.android.gms.tasks.Task<UploadTask.TaskSnapshot> task) {
                // Failures are reported by the failure listener
                if (!task.isSuccessful()) {
                    return;
                }
                // Reached only on success, since failures return early and are shown by the
                // failure listener.
                Log.d("UPLOAD", task.getResult().toString());
                Toast.makeText(UtilActivity.this, "Upload done", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Collects the editor's key-value pairs between startEditorBackup and endEditorBackup, and is
     * null at other times.
     */
    private JSONObject editorBackupJson = null;

    /**
     * Needs to run before setEditorLevel and endEditorBackup, since both use the object created
     * here; a second call discards anything collected so far.
     */
    public void startEditorBackup() {
        editorBackupJson = new JSONObject();
    }

    public void setEditorLevel(String key, String value) {
        try {
            // Putting a key that is already present replaces its earlier value.
            editorBackupJson.put(key, value);
        }
        catch (Exception e) {
            Log.d("SetEditorLevel", e.getMessage());
        }
    }

    public void endEditorBackup() {
        // The buffer is uploaded as levels/editor_backup.json and then cleared, so the next backup
        // needs a new startEditorBackup.
        uploadStorage("editor_backup.json", editorBackupJson.toString());
        editorBackupJson = null;
    }

    public void showAppReview() {
        Task<ReviewInfo> request = _reviewManager.requestReviewFlow();
        // The review is launched only if the request succeeds; onReviewTouchedYes fires once the
        // launched flow completes, whatever its result.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = _reviewManager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    NativeFunction.onReviewTouchedYes();
                });
            }
        });
    }

    /**
     * Has an empty body, like loginFb; isLoggedInFb always returns false.
     */
    public void logoutFb() {

    }

    public void loginFb() {

    }

    public boolean isLoggedInFb() {
        return false;
    }

    public void showLoading(String msg) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing())
            return;

        // Any dialog already showing is dismissed first, so at most one dialog is held at a time.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage(msg);
        this.progressDialog.setIndeterminate(true);
        // Touching outside does not close the dialog, so hideLoading has to be called to remove
        // it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    public void hideLoading() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public void trackScreen(String screenName) {
        // Logs an event named "view_" plus the screen name, so "menu" logs "view_menu", then sets
        // the name as both the current screen and its class.
        logEvent("view_" + screenName);
        mFirebaseAnalytics.setCurrentScreen(this, screenName, screenName);
    }

}
