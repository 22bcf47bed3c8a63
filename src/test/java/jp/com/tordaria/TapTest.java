/*
 * Checks that tapping a switch creates a media player for that switch's raw sound and starts it.
 * It also checks that the player from the earlier tap has already ended by the time the next one
 * is created. A create listener records every new player, together with the state of the previous
 * player at that moment.
 */
package jp.com.tordaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

/** Job: tap to play. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class TapTest {
    @Test
    public void tapPlaysTheSwitchsSoundAfterReleasingThePlayerBefore() throws Exception {
        Activity activity = StartApp.launch();
        List<MediaPlayer> players = new ArrayList<>();
        List<State> stateOfPlayerBefore = new ArrayList<>();
        // Runs when each player is created. The previous player's state is captured at that point,
        // so END proves it was released before the new player was made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            if (!players.isEmpty()) {
                stateOfPlayerBefore.add(shadowOf(players.get(players.size() - 1)).getState());
            }
            players.add(player);
        });

        activity.findViewById(R.id.pt_0_1).performClick();
        assertEquals(1, players.size());
        assertEquals(R.raw.switch01_rocket_on, shadowOf(players.get(0)).getSourceResId());
        assertEquals(State.STARTED, shadowOf(players.get(0)).getState());

        // A tap on a different switch must make a second player and find the first one already
        // ended.
        activity.findViewById(R.id.pt_0_5).performClick();
        assertEquals(2, players.size());
        assertEquals(List.of(State.END), stateOfPlayerBefore);
        assertEquals(R.raw.switch02_launcher_on, shadowOf(players.get(1)).getSourceResId());
        assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
    }
}
