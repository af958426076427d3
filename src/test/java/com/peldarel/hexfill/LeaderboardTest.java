/*
 * Checks GameHelper's Google sign-in and leaderboard calls from a launched GameActivity. The
 * signed-in state is set directly on the GoogleSignIn class, and submitted scores are read back
 * from LeaderboardsClient.boards.
 */
package com.peldarel.hexfill;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.peldarel.utils.GameHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaderboardTest extends GameTest {
    /**
     * Has to equal the request code that GameHelper starts sign-in with; the test checks this,
     * then feeds the same code back as results.
     */
    private static final int RC_SIGN_IN = 1806301;

    @Test
    public void signedInPlayerSubmitsScoresAndSeesTheBoards() {
        GameActivity game = StartGame.launch().get();
        // Assigning an account is enough for isSignedIn to answer true.
        GoogleSignIn.signedInAccount = new GoogleSignInAccount("player@example.com");
        GameHelper helper = GameHelper.getInstance();

        assertTrue(helper.isSignedIn());
        helper.submitScore("best_score", 4200);
        helper.showAllLeaderboards();

        // Boards map a board id to each account's score, stored as a long, so 4200 reads back as
        // 4200L.
        assertEquals(Collections.singletonMap("player@example.com", 4200L), LeaderboardsClient.boards.get("best_score"));
        ShadowActivity.IntentForResult boards = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(LeaderboardsClient.ACTION_SHOW_LEADERBOARDS, boards.intent.getAction());
    }

    @Test
    public void signedOutPlayerGetsNeitherBoardsNorScores() {
        GameActivity game = StartGame.launch().get();
        GameHelper helper = GameHelper.getInstance();

        assertFalse(helper.isSignedIn());
        helper.submitScore("best_score", 4200);
        helper.showAllLeaderboards();

        assertTrue(LeaderboardsClient.boards.isEmpty());
        // When signed out, no leaderboard activity starts and no score is stored.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void signInResultIsConsumedAndAFailureIsShown() {
        GameActivity game = StartGame.launch().get();
        GameHelper helper = GameHelper.getInstance();

        helper.signin();
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(RC_SIGN_IN, signIn.requestCode);

        // Goes through GameActivity, which forwards the result to GameHelper; a cancelled sign-in
        // shows the gamehelper_sign_in_failed dialog.
        game.onActivityResult(RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.gamehelper_sign_in_failed), shadowOf(dialog).getMessage().toString());

        // GameHelper answers true for its own request code and false for any other, whatever the
        // result code.
        assertTrue(helper.onActivityResult(RC_SIGN_IN, Activity.RESULT_OK, null));
        assertFalse(helper.onActivityResult(RC_SIGN_IN + 1, Activity.RESULT_OK, null));
    }
}
