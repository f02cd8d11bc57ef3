/*
 * Plays a list of media-store song IDs in order on one MediaPlayer and reports each change by a
 * package-scoped broadcast. Bound clients drive it through the binder: open replaces the list and
 * starts at an index, and playPause toggles the player. play walks forward from an index, skipping
 * songs that are missing or fail to open. onCompletion calls play with the next index, so playback
 * advances until the list runs out. The binder and the completion callback share list, position,
 * trackName and path.
 */
package com.player.tube;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.MediaStore;

/**
 * Plays a list of media-store songs one after another and broadcasts each change.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {
    private final MediaPlayer player = new MediaPlayer();
    /**
     * Empty until open is called, so play run before then finds nothing and just clears the track.
     */
    private long[] list = new long[0];
    /**
     * Index of the current song; it equals list.length once play has run past the end.
     */
    private int position;
    private String trackName;
    /**
     * File path of the current song, or null once the list is exhausted; playPause will not start
     * the player without it.
     */
    private String path;

    private final TimberService.Stub binder = new TimberService.Stub() {
        @Override
        public void open(long[] songs, int start) {
            list = songs;
            notifyChange("playlistchanged");
            play(start);
        }

        @Override
        public void playPause() {
            if (player.isPlaying()) {
                player.pause();
            } else if (path != null) {
                player.start();
            }
            notifyChange("playstatechanged");
        }

        @Override
        public boolean isPlaying() {
            return player.isPlaying();
        }

        @Override
        public String getTrackName() {
            return trackName;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public int getAudioSessionId() {
            return player.getAudioSessionId();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player.setOnCompletionListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances to the next index; past the last song, play clears the title and path and only
        // broadcasts.
        play(position + 1);
    }

    /**
     * Starts the song at index, or the first after it that opens; a song that fails is reported
     * as a track error.
     */
    private void play(int index) {
        // position is the loop variable itself, so after the loop it holds either the song that
        // started or list.length.
        for (position = index; position < list.length; position++) {
            try (Cursor cursor = getContentResolver().query(
                    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, list[position]),
                    new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null)) {
                // Skips IDs whose media-store row no longer exists; try-with-resources still
                // closes the cursor.
                if (!cursor.moveToFirst()) {
                    continue;
                }
                // Set before the player is tried, so a trackerror broadcast carries this song's
                // title.
                trackName = cursor.getString(0);
                path = cursor.getString(1);
            }
            try {
                // reset returns the player to idle, which a new setDataSource needs after an
                // earlier song.
                player.reset();
                player.setDataSource(path);
                player.prepare();
                player.start();
                break;
            } catch (Exception e) {
                // Reports the failure and moves on to the next index instead of stopping.
                notifyChange("trackerror");
            }
        }
        // Nothing could be started, so listeners and playPause see an empty state.
        if (position >= list.length) {
            trackName = path = null;
        }
        // Sent both when a song started and when the list ran out.
        notifyChange("metachanged");
        notifyChange("playstatechanged");
    }

    private void notifyChange(String what) {
        // Action is "com.example.player." plus the event name, and setPackage keeps the broadcast
        // inside this app. The current title rides along as "trackname", which is null after the
        // list runs out.
        sendBroadcast(new Intent("com.example.player." + what).setPackage(getPackageName())
                .putExtra("trackname", trackName));
    }
}
