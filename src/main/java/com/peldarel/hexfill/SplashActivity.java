/*
 * Shows a splash layout while three steps run: a five-second timer, a Firebase Remote Config fetch
 * whose values are copied into ConfigUtils static fields, and a User Messaging Platform consent
 * step that decides whether Mobile Ads may start. The fetch begins in onPostResume, and its
 * completion listener runs the consent step, which reaches doneMakeConsentForm on its skip,
 * failure and no-form paths and once consent is obtained. The timer and doneMakeConsentForm each
 * call checkAndStartGame, and whichever runs last with all flags set opens GameActivity and
 * finishes the splash. The flags are static, so they keep their values for the life of the
 * process.
 */
package com.peldarel.hexfill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.peldarel.nativeutils.ConfigUtils;

public class SplashActivity extends Activity {

    /**
     * Starts true and nothing in this class changes it, so the start gate rests on the timeout and
     * consent flags.
     */
    private static boolean _didLoadConfig = true;
    private static boolean _didTimeout = false;
    private static boolean _didMakeConsentForm = false;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Minimum splash time in milliseconds, used as the delay of the timeout runnable.
     */
    private int SPLASH_TIME = 5000;

    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    /**
     * Built in a field initialiser, so it binds to the looper of the thread creating the activity;
     * onDestroy clears its queue.
     */
    private final Handler handler = new Handler();

    /**
     * Runs after onConfigFetchSuccess because CAN_SHOW_UMP_SDK is read from the freshly copied
     * config; consentInformation is assigned here before any path reaches doneMakeConsentForm,
     * which reads it.
     */
    private void CheckLoadConsentMessage() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // With the consent step disabled, stored consent is reset and the step ends at once with
        // ads allowed.
        if (!ConfigUtils.CAN_SHOW_UMP_SDK) {
            consentInformation.reset();
            doneMakeConsentForm();
            return;
        }

        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // A form is loaded only when one is available; otherwise, as on an update
                        // failure, the step ends without showing anything.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        } else {
                            doneMakeConsentForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        doneMakeConsentForm();
                    }
                });
    }

    /**
     * Called from the timer and from doneMakeConsentForm. For example, consent done at 2 s waits
     * for the timer at 5 s, while consent done at 8 s starts the game at 8 s.
     */
    private void checkAndStartGame() {
        if (_didLoadConfig && _didTimeout && _didMakeConsentForm) {
            startActivity(new Intent(this, GameActivity.class));
            finish();
        }
    }

    /**
     * Sets CAN_REQUEST_ADS to the consent answer when the step is enabled and to true otherwise;
     * Mobile Ads is initialised only when the result is true.
     */
    private void doneMakeConsentForm() {
        _didMakeConsentForm = true;
        if (ConfigUtils.CAN_SHOW_UMP_SDK) {
            ConfigUtils.CAN_REQUEST_ADS = consentInformation.canRequestAds();
        } else {
            ConfigUtils.CAN_REQUEST_ADS = true;
        }

        if (ConfigUtils.CAN_REQUEST_ADS) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
        }

        checkAndStartGame();
    }

    /**
     * Called on each post-resume, so every return to this screen starts another fetch and consent
     * round.
     */
    private void fetchConfig() {
        mFirebaseRemoteConfig.fetchAndActivate().addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        onConfigFetchFail();
                    }
                })
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    // The complete listener fires on success and failure alike, so the consent
                    // step runs even when the fetch fails and ConfigUtils keeps its earlier
                    // values.
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            onConfigFetchSuccess();
                        } else {
                            onConfigFetchFail();
                        }
                        CheckLoadConsentMessage();
                    }
                });
    }

    /**
     * Empty; a failed fetch reaches it from both the failure and the complete listener.
     */
    private void onConfigFetchFail() {
    }

    /**
     * Reads the activated values, falling back to the XML defaults set in onCreate for keys never
     * fetched. The (int) casts keep only the low 32 bits of each long, and each long flag counts
     * as true when non-zero.
     */
    private void onConfigFetchSuccess() {
        FirebaseRemoteConfig firebase = FirebaseRemoteConfig.getInstance();
        ConfigUtils.MIN_ADS = (int) firebase.getLong("min_ads");
        ConfigUtils.MAX_ADS = (int) firebase.getLong("max_ads");
        ConfigUtils.MIN_TIME_ADS = (int) firebase.getLong("min_time_ads");
        ConfigUtils.ADMOB_BANNER_ID = firebase.getString("admob_banner_id");
        ConfigUtils.ADMOB_INTER_ID = firebase.getString("admob_inter_id");
        ConfigUtils.ADMOB_REWARD_ID = firebase.getString("admob_reward_id");
        ConfigUtils.ADMOB_PRIORITY = firebase.getString("admob_pri");

        ConfigUtils.UNITY_ADS_ID = firebase.getString("unity_ads_id");
        ConfigUtils.UNITY_VIDEO_ID = firebase.getString("unity_video_id");
        ConfigUtils.UNITY_REWARD_ID = firebase.getString("unity_reward_id");
        ConfigUtils.UNITY_BANNER_ID = firebase.getString("unity_banner_id");
        ConfigUtils.UNITY_PRIORITY = firebase.getString("unity_pri");

        ConfigUtils.VUNGLE_ADS_ID = firebase.getString("vungle_ads_id");
        ConfigUtils.VUNGLE_VIDEO_ID = firebase.getString("vungle_video_id");
        ConfigUtils.VUNGLE_REWARD_ID = firebase.getString("vungle_reward_id");
        ConfigUtils.VUNGLE_PRIORITY = firebase.getString("vungle_pri");

        ConfigUtils.APPLOVIN_BANNER_ENABLED = (firebase.getLong("applovin_banner_enabled") != 0);
        ConfigUtils.APPLOVIN_INTER_ENABLED = (firebase.getLong("applovin_inter_enabled") != 0);
        ConfigUtils.APPLOVIN_REWARD_ENABLED = (firebase.getLong("use_applovin_reward") != 0);
        ConfigUtils.APPLOVIN_PRIORITY = firebase.getString("applovin_pri");

        ConfigUtils.SHARE_LINK = firebase.getString("share_link");
        ConfigUtils.CUSTOM_SHARE_ENABLED = (firebase.getLong("custom_share") != 0);

        ConfigUtils.BONUS_POS = (int) firebase.getLong("bonus_pos");
        ConfigUtils.MIN_BONUS_TIME = (int) firebase.getLong("min_time_bonus");
        ConfigUtils.MAX_BONUS_TIME = (int) firebase.getLong("max_time_bonus");
        ConfigUtils.MIN_BONUS_VALUE = (int) firebase.getLong("min_bonus_val");
        ConfigUtils.MAX_BONUS_VALUE = (int) firebase.getLong("max_bonus_val");
        ConfigUtils.MAX_BONUS_COUNT = (int) firebase.getLong("max_bonus_count");
        ConfigUtils.BONUS_ENABLED = ((int) firebase.getLong("ig_bonus_enabled") != 0);
        ConfigUtils.BONUS_LIFETIME = (int) firebase.getLong("bonus_life_time");
        ConfigUtils.SHOP_FREECOIN_ENABLED = ((int) firebase.getLong("s_free_coin_enabled") != 0);
        ConfigUtils.SHOP_FREECOIN_VALUE = (int) firebase.getLong("s_free_coin_val");
        ConfigUtils.SHOP_FREE_COIN_MAX_COUNT = (int) firebase.getLong("s_free_coin_max");

        ConfigUtils.INTERNAL_CONFIG = firebase.getString("internal_config");
        ConfigUtils.CAN_SHOW_UMP_SDK = firebase.getBoolean("can_show_ump_sdk");
        // Set to false whatever the remote values are.
        ConfigUtils.FORGROUND_ADS_ENABLED = false;

        ConfigUtils.EXCLUDE_BLOCKS_STR = firebase.getString("exclude_blocks");
        ConfigUtils.N_POS_BLOCK_STR = firebase.getString("n_block_pos");
        ConfigUtils.BALLANCE_STR = firebase.getString("balance");
    }

    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        SplashActivity.this.consentForm = consentForm;
                        // Only REQUIRED status shows the form; any other status ends the step
                        // right after loading.
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    SplashActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // Only OBTAINED counts as done. Otherwise the form is
                                            // reloaded and shows again while the status stays
                                            // REQUIRED, so a dismissal without consent does not
                                            // finish the splash.
                                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                doneMakeConsentForm();
                                                return;
                                            }

                                            loadForm();
                                        }
                                    });
                        } else {
                            doneMakeConsentForm();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // A load failure ends the step as well, so the game can still start.
                        doneMakeConsentForm();
                    }
                }
        );
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splashscreen);
        // Marks the timeout and tries to start the game; if consent is not yet done, the later
        // doneMakeConsentForm call starts it instead.
        handler.postDelayed(new Runnable() {
            public void run() {
                _didTimeout = true;
                checkAndStartGame();
            }
        }, SPLASH_TIME);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Ads start here only on consent given before; otherwise after the consent step.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // The fetch starts here, after the activity is visible, rather than in onCreate.
        fetchConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left with back must not start the game later.
        handler.removeCallbacksAndMessages(null);
    }
}
