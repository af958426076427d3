/*
 * Chooses among ad sources for banner, interstitial and rewarded ads. initAds creates the AdMob
 * and Unity Ads helpers once and puts both in all three lists. It orders each list by each
 * helper's priority digit for that kind, and show calls then go to the first helper in that order
 * that reports it can show. setup must run before initAds, because the helpers receive the stored
 * Activity when they are built. Last show times are kept per type in the "adtime" shared
 * preferences.
 */
package com.peldarel.utils.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.peldarel.nativeutils.NativeFunction;
import com.peldarel.utils.MessageHelper;

import java.util.ArrayList;

public class AdManager {

    private static final AdManager ourInstance = new AdManager();
    /**
     * Static copy of the last canShowRewardAds result, overwritten by each call.
     */
    public static boolean _canShowRewardAds = false;
    private Activity _context;

    public static AdManager getInstance() {
        return ourInstance;
    }

    private ArrayList<BaseAdHelper> bannerAdArray = new ArrayList<>();
    private ArrayList<BaseAdHelper> interAdArray = new ArrayList<>();
    private ArrayList<BaseAdHelper> rewardAdArray = new ArrayList<>();

    private boolean _isRandomAds = false;
    /**
     * Next position tried in random mode. It persists between calls, so the sources take turns.
     */
    private int _currentAdsIdx = 0;
    private boolean _wasInBackground = false;
    private long _enterBackgroundTime = 0;
    private long _lastShowTime = 0;
    private boolean _didInit = false;

    private AdManager() {
    }

    /**
     * Sorts in place, highest digit first, by swapping whenever a later entry beats an earlier
     * one. With AdMob priority 213 and Unity 122, the banner digits 2 and 1 keep AdMob first,
     * while the interstitial digits 1 and 2 move Unity ahead. Equal digits cause no swap, so two
     * tied entries keep the order they were added in.
     */
    private void sortArrayByIndex(ArrayList<BaseAdHelper> array, int index) {
        if (array.size() == 0) return;
        int length = array.size();
        for (int i = 0; i < length; ++i) {
            for (int j = i + 1; j < length; ++j) {
                int pi = array.get(i).getPriorityByIndex(index);
                int pj = array.get(j).getPriorityByIndex(index);
                if (pi < pj) {
                    BaseAdHelper tmp = array.get(i);
                    array.set(i, array.get(j));
                    array.set(j, tmp);
                }
            }
        }
    }

    public boolean canShowInterAds() {
        for (int i = 0; i < interAdArray.size(); ++i) {
            if (interAdArray.get(i).canShowInterAds()) {
                return true;
            }
        }

        return false;
    }

    public boolean canShowRewardAds() {
        _canShowRewardAds = false;
        for (int i = 0; i < rewardAdArray.size(); ++i) {
            if (rewardAdArray.get(i).canShowRewardAds()) {
                _canShowRewardAds = true;
                break;
            }
        }

        return _canShowRewardAds;
    }

    public void didEnterBackground() {

    }

    public void didEnterForeground() {

    }

    /**
     * With no Activity there is nowhere to read from, so the current time is returned. The store
     * call has no effect here, because setLastShowTime also returns early without an Activity.
     * With an Activity, a type that was never recorded reads as 0.
     */
    public long getLastShowTime(String type) {
        if (_context == null) {
            long now = System.currentTimeMillis();
            setLastShowTime(type, now);
            return now;
        } else {
            SharedPreferences preferences = _context.getSharedPreferences("adtime", Context.MODE_PRIVATE);
            return preferences.getLong("last_show_time_" + type, 0);
        }
    }

    public boolean getRandomAdsEnabled() {
        return _isRandomAds;
    }

    public void hideBannerAds() {
        for (int i = 0; i < bannerAdArray.size(); ++i) {
            bannerAdArray.get(i).hideBannerAds();
        }
    }

    public void initAds() {
        // The guard keeps a second call from creating more helpers and adding duplicates to the
        // lists.
        if(_didInit) return;

        _didInit = true;

        // Each helper's initAds sets its priority and starts interstitial and reward loading, so
        // priorities are in place before the sorts below.
        AdmobHelper ahelper = new AdmobHelper(_context);
        ahelper.initAds();

        UnityAdsHelper uhelper = new UnityAdsHelper(_context);
        uhelper.initAds();

        bannerAdArray.add(ahelper);
        bannerAdArray.add(uhelper);

        interAdArray.add(ahelper);
        interAdArray.add(uhelper);

        rewardAdArray.add(ahelper);
        rewardAdArray.add(uhelper);

        sortArrayByIndex(bannerAdArray, 1);
        sortArrayByIndex(interAdArray, 2);
        sortArrayByIndex(rewardAdArray, 3);

        // Banners are built only after sorting, and only for helpers whose banner checks pass.
        for (int i = 0; i < bannerAdArray.size(); ++i) {
            BaseAdHelper helper = bannerAdArray.get(i);
            if (helper.canShowBannerAds()) {
                helper.initBannerAds();
            }
        }
    }

    public boolean isAdsEnabled() {
        return NativeFunction.getAdsEnabled();
    }

    public boolean isGoodTimeToShowAds(String type) {
        return true;
    }

    /**
     * rewardAdArray holds every helper that initAds adds, so this loop and the other lifecycle
     * loops reach each helper. Before initAds they do nothing.
     */
    public void onDestroy() {
        for (int i = 0; i < rewardAdArray.size(); ++i) {
            rewardAdArray.get(i).onDestroy();
        }
    }

    public void onPause() {
        for (int i = 0; i < rewardAdArray.size(); ++i) {
            rewardAdArray.get(i).onPause();
        }
    }

    public void onResume() {
        for (int i = 0; i < rewardAdArray.size(); ++i) {
            rewardAdArray.get(i).onResume();
        }
    }

    public void onRewardAdsCallback(boolean rewarded) {
        NativeFunction.onRewardVideoCompleted(rewarded);
    }

    public void onStart() {
        for (int i = 0; i < rewardAdArray.size(); ++i) {
            rewardAdArray.get(i).onStart();
        }
    }

    public void onStop() {
        for (int i = 0; i < rewardAdArray.size(); ++i) {
            rewardAdArray.get(i).onStop();
        }
    }

    public void setLastShowTime(String type, long lastShowTime) {
        if (_context == null) return;

        SharedPreferences preferences = _context.getSharedPreferences("adtime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_show_time_" + type, lastShowTime);
        // commit writes synchronously, so a getLastShowTime call straight afterwards sees the new
        // value.
        editor.commit();
    }

    public void setRandomAdsEnabled(boolean enabled) {
        _isRandomAds = enabled;
    }

    public void setup(Activity context) {
        _context = context;
    }

    public void showBannerAds() {
        for (int i = 0; i < bannerAdArray.size(); ++i) {
            bannerAdArray.get(i).showBannerAds();
        }
    }

    public void showInterAds() {
        if (!NativeFunction.getAdsEnabled()) {
            return;
        }

        // Round-robin: starting at _currentAdsIdx, each helper is tried at most once, wrapping to
        // 0 past the end. With two helpers and index 1, helper 1 is tried and the index wraps to
        // 0. If helper 1 cannot show, helper 0 is tried and the index becomes 1. This branch
        // neither checks isGoodTimeToShowAds nor records a show time, and an empty list skips the
        // loop.
        if (_isRandomAds) {
            int total = interAdArray.size();
            int len = total;
            while (len > 0) {
                --len;
                BaseAdHelper helper = interAdArray.get(_currentAdsIdx);
                ++_currentAdsIdx;
                if (_currentAdsIdx >= total || _currentAdsIdx < 0) {
                    _currentAdsIdx = 0;
                }
                if (helper.canShowInterAds()) {
                    helper.showInterAds();
                    return;
                }
            }
        } else {
            // isGoodTimeToShowAds returns true for every type as written, so this branch always
            // goes on to the priority-ordered search.
            if (!isGoodTimeToShowAds("inter")) {
                return;
            }

            for (int i = 0; i < interAdArray.size(); ++i) {
                BaseAdHelper helper = interAdArray.get(i);
                if (helper.canShowInterAds()) {
                    helper.showInterAds();
                    // Only the first helper that can show is used, and the show time is saved
                    // under "inter".
                    updateNowShowTime("inter");
                    break;
                }
            }
        }
    }

    public void showRewardAds() {
        boolean didShow = false;

        for (int i = 0; i < rewardAdArray.size(); ++i) {
            BaseAdHelper helper = rewardAdArray.get(i);
            if (helper.canShowRewardAds()) {
                helper.showRewardAds();
                didShow = true;
                break;
            }
        }

        // When no helper has a loaded ad, the player gets a message instead, and no reward
        // callback is sent from here.
        if (!didShow) {
            MessageHelper.showRewardNoAds(_context);
        }
    }

    public void updateNowShowTime(String type) {
        setLastShowTime(type, System.currentTimeMillis());
    }
}
