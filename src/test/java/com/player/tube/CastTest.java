/*
 * End-to-end Cast tests. The first adds a fake song, shuffles it into the service and presses the
 * media-route item to start a session that serves the file over HTTP on CastHelper.PORT; a second
 * press ends the session and the server. The second test runs a CastHelper directly and checks
 * that a path other than the playing song's gets 404.
 */
package com.player.tube;

import static org.junit.Assert.*;

import android.view.Menu;

import com.google.android.gms.cast.framework.CastContext;
import com.player.tube.activities.MainActivity;
import com.player.tube.cast.CastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CastTest {

    @Test
    public void castItemStartsASessionServingThePlayingSongAndEndsIt() throws Exception {
        // Launch.song registers a playable media-store row and returns its path; the bytes are
        // written there so the server has a real file to stream.
        File song = new File(Launch.song("Song", true));
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        MainActivity activity = Launch.main().get();
        // Makes the fake song current, so the service's getPath returns its path.
        MusicPlayer.shuffleAll(activity);
        Menu menu = Launch.menu(activity);

        // The first press starts a session, which must be the framework's current Cast session.
        menu.performIdentifierAction(R.id.media_route_menu_item, 0);
        assertNotNull(activity.getCastSession());
        assertSame(CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession(), activity.getCastSession());
        // The URL path is the file path itself, matching CastHelper's exact comparison.
        URL url = new URL("http://localhost:" + CastHelper.PORT + song);
        assertArrayEquals(new byte[]{1, 2, 3}, url.openStream().readAllBytes());

        // The second press ends the session and stops the server, so connecting then fails.
        menu.performIdentifierAction(R.id.media_route_menu_item, 0);
        assertNull(activity.getCastSession());
        assertThrows(IOException.class, url::openStream);
    }

    @Test
    public void castHelperAnswersNotFoundForAnythingElse() throws Exception {
        CastHelper helper = new CastHelper(Launch.main().get());
        helper.start();
        try {
            // This path never equals the playing song's path, so the server answers 404.
            URL url = new URL("http://localhost:" + CastHelper.PORT + "/etc/passwd");
            assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());
        } finally {
            // Stopped in finally so the fixed port is free for later tests.
            helper.stop();
        }
    }
}
