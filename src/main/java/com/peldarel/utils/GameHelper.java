/*
 * Wraps Google Play Games sign-in and leaderboards around one Activity that setup stores. Every
 * public call returns early, or returns false, until setup has supplied that Activity. Sign-in
 * starts an intent whose result comes back through the Activity and must be passed to
 * onActivityResult. Leaderboard calls run on the UI thread and confirm the last signed-in account
 * through isSignedIn. They then use the Games leaderboards client for that account.
 */
package com.peldarel.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.peldarel.hexfill.R;

import java.util.concurrent.Semaphore;

public class GameHelper {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static GameHelper _instance = null;
    private Activity _context = null;
    private static final int RC_SIGN_IN = 1806301;
    private static final int RC_LEADERBOARD_UI = 1806302;
    /**
     * Static and shared by every caller. isSignedIn resets and refills it on each call, and the
     * leaderboard methods read it again after calling isSignedIn.
     */
    private static boolean _isSignedIn = false;

    public static GameHelper getInstance() {
        if (_instance == null) {
            _instance = new GameHelper();
        }

        return _instance;
    }

    private void signInSilently() {
        if (_context == null) return;
        GoogleSignInClient signInClient = GoogleSignIn.getClient(_context,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        // The listener is registered against the Activity, so it is dropped if that Activity stops
        // before the task completes.
        signInClient.silentSignIn().addOnCompleteListener(_context,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        task.isSuccessful();
                    }
                });
    }

    private void startSignInIntent() {
        if (_context == null) return;
        GoogleSignInClient signInClient = GoogleSignIn.getClient(_context,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        // The result arrives in the Activity's onActivityResult with RC_SIGN_IN, and the Activity
        // has to forward it to this class's onActivityResult.
        _context.startActivityForResult(intent, RC_SIGN_IN);
    }

    public boolean isSignedIn() {
        if (_context == null) return false;
        // Reset first so the value returned at the end comes only from this call's lookup.
        _isSignedIn = false;
        // The lookup runs on the UI thread while the caller blocks on this zero-permit semaphore
        // until the release. When the caller is already on the UI thread, as in
        // showAllLeaderboards and submitScore, runOnUiThread runs the task at once. The release
        // then comes before the acquire, and nothing waits.
        final Semaphore semaphore = new Semaphore(0);
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _isSignedIn = GoogleSignIn.getLastSignedInAccount(_context) != null;
                semaphore.release();
            }
        });
        try {
            semaphore.acquire();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _isSignedIn;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with RC_SIGN_IN is reported as handled, and a non-OK result also shows a
        // failure message. Every other request code, including RC_LEADERBOARD_UI, returns false so
        // the caller can handle it.
        if (requestCode == RC_SIGN_IN) {
            if (resultCode != Activity.RESULT_OK) {
                if (_context != null) {
                    MessageHelper.complain(_context,
                            _context.getString(R.string.gamehelper_sign_in_failed));
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be called before any other method, because the stored Activity is used for every
     * client, intent and UI-thread post.
     */
    public void setup(Activity context) {
        _context = context;
    }

    public void showAllLeaderboards() {
        if (_context == null) return;

        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSignedIn()) return;

                GoogleSignInAccount acct =
                        GoogleSignIn.getLastSignedInAccount(_context);

                // The account is fetched a second time because isSignedIn keeps only the boolean,
                // not the account.
                if (acct != null && _isSignedIn) {
                    Games.getLeaderboardsClient(_context, acct)
                            .getAllLeaderboardsIntent()
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    _context.startActivityForResult(intent, RC_LEADERBOARD_UI);
                                }
                            });
                }
            }
        });
    }

    public void signin() {
        if (_context == null) return;

        startSignInIntent();
    }

    /**
     * The score goes to the leaderboard whose id is ldId. When nobody is signed in, the call does
     * nothing and gives no feedback.
     */
    public void submitScore(final String ldId, final long score) {
        if (_context == null) return;

        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSignedIn()) return;

                GoogleSignInAccount acct =
                        GoogleSignIn.getLastSignedInAccount(_context);

                if (acct != null && _isSignedIn) {
                    Games.getLeaderboardsClient(_context, acct)
                            .submitScore(ldId, score);
                }
            }
        });
    }
}
