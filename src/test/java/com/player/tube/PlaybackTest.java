/*
 * Tests playback through the real UI. Shuffle plays each playable song once and skips a failing
 * one with a toast, and MainActivity routes each broadcast action to every registered listener.
 */
package com.player.tube;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.player.tube.activities.MainActivity;
import com.player.tube.fragments.QuickControlsFragment;
import com.player.tube.listeners.PlaybackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @Test
    public void shufflePlaysEachPlayableSongOnceAndReportsTheFailingOne() throws Exception {
        // Two one-second songs and one that fails to open, added before launch so shuffleAll finds
        // them.
        Launch.song("One", true);
        Launch.song("Two", true);
        Launch.song("Broken", false);
        MainActivity activity = Launch.main().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_shuffle));
        // 80ms is far below the one-second song length, so the first playable song is still
        // playing.
        Launch.idle(80);

        TextView title = (TextView) QuickControlsFragment.contentView.findViewById(R.id.title);
        TextView playPause = (TextView) QuickControlsFragment.contentView.findViewById(R.id.play_pause);
        // Pause then play, checking that the button text follows the service state each time.
        playPause.performClick();
        assertFalse(MusicPlayer.service.isPlaying());
        assertEquals("Play", playPause.getText().toString());
        playPause.performClick();
        assertTrue(MusicPlayer.service.isPlaying());
        assertEquals("Pause", playPause.getText().toString());

        List<String> played = new ArrayList<>();
        // Each second of looper time ends a song and completion starts the next; the loop ends
        // when play runs past the list. Shuffle order is random, so the titles are compared as a
        // set.
        while (MusicPlayer.service.isPlaying()) {
            played.add(title.getText().toString());
            Launch.idle(1000);
        }
        assertEquals(2, played.size());
        assertEquals(new HashSet<>(Arrays.asList("One", "Two")), new HashSet<>(played));
        // The failing song surfaces as a toast wherever it fell in the shuffle.
        assertTrue(ShadowToast.showedToast("Error playing track Broken"));
    }

    @Test
    public void broadcastsReachEveryListener() {
        MainActivity activity = Launch.main().get();
        final StringBuilder heard = new StringBuilder();
        activity.addListener(new PlaybackListener() {
            public void notifyMetaChanged() { heard.append("meta "); }
            public void notifyRefresh() { heard.append("refresh "); }
            public void notifyPlaylistChanged() { heard.append("playlist "); }
        });
        // playstatechanged maps to no listener callback, so only three entries are heard, in the
        // order sent.
        for (String action : new String[]{"metachanged", "refresh", "playlistchanged", "playstatechanged"}) {
            activity.sendBroadcast(new Intent("com.example.player." + action));
        }
        Launch.idle(0);
        assertEquals("meta refresh playlist ", heard.toString());
        // Registering the activity as its own listener is refused with
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> activity.addListener(activity));
    }
}
