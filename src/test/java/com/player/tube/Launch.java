/*
 * Robolectric helpers. main builds MainActivity from the launcher intent and drains the main
 * looper. menu pulls out the options menu the window created, and idle advances the paused main
 * looper by simulated time. song inserts a music row into the media store and tells
 * ShadowMediaPlayer how opening its path behaves. Tests call song before main when songs must
 * exist at launch.
 */
package com.player.tube;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.Window;

import com.player.tube.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.time.Duration;

/** Starts the app as its launcher does, and puts songs in the device's media store. */
final class Launch {

    static ActivityController<MainActivity> main() {
        // AsyncTasks run inline on the calling thread, so background work started at launch
        // finishes before the test goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Runs whatever startup posted to the main looper before returning.
        idle(0);
        return controller;
    }

    /** The options menu that the framework created for the activity's action bar. */
    static Menu menu(Activity activity) {
        // Reaches the window's options-panel state reflectively, then reads its menu field.
        Object panel = ReflectionHelpers.callInstanceMethod(activity.getWindow(), "getPanelState",
                ClassParameter.from(int.class, Window.FEATURE_OPTIONS_PANEL), ClassParameter.from(boolean.class, false));
        return ReflectionHelpers.getField(panel, "menu");
    }

    static void idle(long millis) {
        // Advances the simulated clock and runs every queued task due by then; idle(0) runs only
        // what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Adds a song of one second, playable or failing to open; returns its file's path. */
    static String song(String title, boolean playable) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        // IS_MUSIC 1 makes the row match shuffleAll's filter.
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        Context app = RuntimeEnvironment.getApplication();
        // DATA is not set in the values; the file path is read back from the inserted row.
        Cursor cursor = app.getContentResolver().query(app.getContentResolver().insert(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values), new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        DataSource source = DataSource.toDataSource(path);
        if (playable) {
            // A duration of 1000ms with no preparation delay, so the song completes after one
            // second of looper time.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        } else {
            // Opening this path throws IOException, so MusicService reports a track error and
            // skips it.
            ShadowMediaPlayer.addException(source, new IOException());
        }
        return path;
    }
}
