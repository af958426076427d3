/*
 * Checks GameActivity's services other than ads and billing: sharing, Firebase Analytics events
 * and screens, editor backups uploaded to Firebase Storage, the review prompt and the loading
 * dialog. events() and describe() turn the recorded analytics events into strings that can be
 * compared.
 */
package com.peldarel.hexfill;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.peldarel.nativeutils.ShadowNativeFunction;
import com.peldarel.nativeutils.UtilActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends GameTest {
    /** Each analytics event as "name {key=value, ...}", in order. */
    private static List<String> events(Activity game) {
        return FirebaseAnalytics.getInstance(game).events.stream().map(ServicesTest::describe).collect(Collectors.toList());
    }

    private static String describe(Pair<String, Bundle> event) {
        // An event with no bundle prints as its name alone.
        if (event.second == null) return event.first;
        // Keys are sorted because a Bundle gives no fixed order; for example, level_up with value
        // 5 prints as "level_up [value=5]".
        return event.first + " " + event.second.keySet().stream().sorted()
                .map(key -> key + "=" + event.second.get(key)).collect(Collectors.toList());
    }

    @Test
    public void shareOpensAChooserAndItsResultIsLogged() {
        GameActivity game = StartGame.launch().get();

        // The score is placed in the share text of a send intent, which is wrapped in a chooser.
        game.postStatus(1234);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("I got 1234 points"));

        game.onActivityResult(UtilActivity.CODE_SHARE_LINK, Activity.RESULT_OK, null);
        game.onActivityResult(UtilActivity.CODE_SHARE_LINK, Activity.RESULT_CANCELED, null);
        // Only results for CODE_SHARE_LINK are logged: OK gives SHARE_DONE, cancel gives
        // SHARE_CANCEL, and request code 1 adds nothing.
        game.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("SHARE_DONE", "SHARE_CANCEL"), events(game));
    }

    @Test
    public void analyticsEventsAndScreens() {
        GameActivity game = StartGame.launch().get();

        game.logEvent("play");
        game.logEventWithValue("level_up", 5);
        game.logEventWithMode("win", "classic", 3);
        game.logEventBundle("{\"event\":\"buy\",\"bundle\":{\"coins\":5,\"item\":\"bomb\"}}");
        game.logEventBundle("{\"event\":\"open\"}");
        // Invalid JSON and JSON with no event name both log nothing, which is why seven logging
        // calls yield five events before trackScreen.
        game.logEventBundle("{not json");
        game.logEventBundle("{\"bundle\":{}}");
        // Logs a view_menu event and also sets the current screen to menu.
        game.trackScreen("menu");

        assertEquals(Arrays.asList("play", "level_up [value=5]", "win [mode=classic, value=3]",
                "buy [coins=5, item=bomb]", "open", "view_menu"), events(game));
        // The number 5 from the JSON is stored as the string "5".
        assertEquals("5", FirebaseAnalytics.getInstance(game).events.get(3).second.get("coins"));
        assertEquals("menu", FirebaseAnalytics.getInstance(game).currentScreen);
    }

    @Test
    public void editorBackupUploadsOneJsonObject() throws Exception {
        GameActivity game = StartGame.launch().get();

        game.startEditorBackup();
        game.setEditorLevel("1", "aaa");
        game.setEditorLevel("2", "bbb");
        // A second value for level 1 replaces the first, so the upload holds ccc for it.
        game.setEditorLevel("1", "ccc");
        game.endEditorBackup();

        // endEditorBackup uploads the collected levels as editor_backup.json under levels/.
        byte[] stored = FirebaseStorage.bucket.get("levels/editor_backup.json");
        assertEquals("{\"1\":\"ccc\",\"2\":\"bbb\"}", new String(stored, StandardCharsets.UTF_8));
        assertEquals("Upload done", ShadowToast.getTextOfLatestToast());

        FirebaseStorage.reachable = false;
        // A failed upload shows the "Upload failed" toast and stores nothing at levels/other.json.
        game.uploadStorage("other.json", "{}");
        assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
        assertFalse(FirebaseStorage.bucket.containsKey("levels/other.json"));
    }

    @Test
    public void appReviewEndsWithTheGameHearingYes() {
        StartGame.launch().get().showAppReview();
        // The review prompt ends by calling onReviewTouchedYes on the native game.
        assertTrue(ShadowNativeFunction.received.containsKey("onReviewTouchedYes"));
    }

    @Test
    public void oneLoadingDialogAtATime() {
        GameActivity game = StartGame.launch().get();

        game.showLoading("Loading");
        Dialog first = ShadowDialog.getLatestDialog();
        // A second showLoading dismisses the first dialog before showing its own, so only one is
        // on screen at a time.
        game.showLoading("Saving");
        Dialog second = ShadowDialog.getLatestDialog();

        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals("Saving", shadowOf((ProgressDialog) second).getMessage().toString());
        game.hideLoading();
        assertFalse(second.isShowing());
    }
}
