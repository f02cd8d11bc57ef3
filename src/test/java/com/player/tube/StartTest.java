/*
 * Robolectric test that gets the main activity from Launch.main() and checks, in one run, the
 * application class, a Paper write-then-read round trip, the type of MusicPlayer.service and where
 * the quick controls end up.
 */
package com.player.tube;

import static org.junit.Assert.*;

import android.view.View;

import com.player.tube.activities.MainActivity;
import com.player.tube.fragments.QuickControlsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsMainWithServiceAndQuickControls() throws Exception {
        MainActivity activity = Launch.main().get();

        assertTrue(activity.getApplication() instanceof App);
        Paper.book().write("key", "value");
        assertEquals("value", Paper.book().read("key"));
        assertTrue(MusicPlayer.service instanceof TimberService.Stub);
        View container = activity.findViewById(R.id.quickcontrols_container);
        // assertSame checks identity, so the fragment's static contentView must be the very view
        // tree placed inside quickcontrols_container, not a separate copy.
        assertSame(QuickControlsFragment.contentView.findViewById(R.id.title), container.findViewById(R.id.title));
    }
}
