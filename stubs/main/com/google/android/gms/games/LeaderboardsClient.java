// Stand-in for Google Play Games leaderboards. The boards are the static map below: board id to
// each player's score there.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final Map<String, Map<String, Long>> boards = new HashMap<>();

    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void submitScore(String leaderboardId, long score) {
        // Keeps the latest score even when worse; Play Games keeps each player's best.
        boards.computeIfAbsent(leaderboardId, id -> new HashMap<>()).put(account.toString(), score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Task.finished(new Intent(ACTION_SHOW_LEADERBOARDS), null);
    }
}
