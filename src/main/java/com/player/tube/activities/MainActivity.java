/*
 * Main screen that binds to the music playback service, listens for the player's broadcast actions
 * and passes each one on to the registered PlaybackListener objects, and tracks a Cast session.
 * The service binding is made in onCreate and released in onDestroy. The broadcast receiver is
 * registered in onStart and unregistered in onStop, so broadcast events arrive only while the
 * activity is started. onServiceConnected stores the service interface in MusicPlayer.service and
 * triggers a metadata refresh; onResume does the same refresh. Cast callbacks are attached in
 * onResume and removed in onPause, and they start or stop a CastHelper as sessions begin, resume
 * or end. The quick-controls fragment is placed through an AsyncTask, and the sliding panel fades
 * that fragment's content as the panel opens.
 */
package com.player.tube.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.appthemeengine.ATE;
import com.afollestad.appthemeengine.ATEActivity;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.player.tube.MusicPlayer;
import com.player.tube.R;
import com.player.tube.TimberService;
import com.player.tube.cast.CastHelper;
import com.player.tube.cast.CastSessionCallback;
import com.player.tube.fragments.QuickControlsFragment;
import com.player.tube.listeners.PlaybackListener;
import com.player.tube.slidinguppanel.SlidingUpPanelLayout;
import com.player.tube.utils.MusicUtils;
import com.player.tube.utils.Navigator;
import com.player.tube.utils.ThemeUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainActivity extends ATEActivity implements ServiceConnection, PlaybackListener {

    /**
     * Set true in onCreate only after sessionManager is assigned; it gates every Cast call in
     * onResume, onPause and onCreateOptionsMenu.
     */
    public boolean castEnabled = false;
    /**
     * Filled through addListener, which rejects null and the activity itself; duplicates are kept,
     * so a listener added twice is notified twice per event. Cleared in onDestroy.
     */
    private final ArrayList<PlaybackListener> listeners = new ArrayList<PlaybackListener>();
    /**
     * A single instance, so the object added in onResume is the same one removed in onPause.
     */
    private final SessionManagerListener castCallback = new CastCallback();
    /**
     * Set to null after unbinding, so onDestroy unbinds at most once.
     */
    private MusicPlayer.PlayerBinding playerBinding;
    private PlaybackReceiver playbackReceiver;
    private SessionManager sessionManager;
    /**
     * Refreshed on resume and on session start or resume; set to null on pause and on session end.
     * Exposed through getCastSession.
     */
    private CastSession castSession;
    /**
     * Replaced by a new instance on every start; stopCastHelper leaves the old reference in place.
     */
    private CastHelper castHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // MusicPlayer.service stays unset until onServiceConnected runs for this binding.
        playerBinding = MusicPlayer.bindService(this, this);
        playbackReceiver = new PlaybackReceiver(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setupSlidingPanel(findViewById(R.id.sliding_layout));
        // The empty-string argument reaches loadQuickControls but is never read there.
        new LoadQuickControlsTask().execute("");

        sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        castEnabled = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These five actions must match the strings PlaybackReceiver compares against; a filtered
        // action with no branch there is received and ignored.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.player.playstatechanged");
        filter.addAction("com.example.player.metachanged");
        filter.addAction("com.example.player.refresh");
        filter.addAction("com.example.player.playlistchanged");
        filter.addAction("com.example.player.trackerror");
        registerReceiver(playbackReceiver, filter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart; onResume refreshes listeners on return.
        unregisterReceiver(playbackReceiver);
    }

    @Override
    public void onResume() {
        // sessionManager is dereferenced here, so it must be set before castEnabled becomes true.
        if (castEnabled) {
            castSession = sessionManager.getCurrentCastSession();
            sessionManager.addSessionManagerListener(castCallback);
        }
        notifyMetaChanged();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (castEnabled) {
            sessionManager.removeSessionManagerListener(castCallback);
            castSession = null;
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        // The binder is wrapped in the service interface and stored statically, so other code
        // reaches the service through MusicPlayer; listeners are then told to re-read metadata now
        // that it is available.
        MusicPlayer.service = TimberService.Stub.asInterface(service);
        notifyMetaChanged();
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        // After this, code that reads MusicPlayer.service must handle null until a new connection
        // arrives.
        MusicPlayer.service = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerBinding != null) {
            MusicPlayer.unbindService(playerBinding);
            playerBinding = null;
        }
        // onStop has normally unregistered the receiver already, in which case unregisterReceiver
        // throws IllegalArgumentException; the catch absorbs that case.
        try {
            unregisterReceiver(playbackReceiver);
        } catch (final Throwable ignored) {
        }
        listeners.clear();
    }


    @Override
    public void notifyMetaChanged() {
        // Notifies in insertion order. Adding a listener from inside a callback would make the
        // ArrayList iterator throw ConcurrentModificationException.
        for (final PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.notifyMetaChanged();
            }
        }
    }

    @Override
    public void notifyRefresh() {
        for (final PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.notifyRefresh();
            }
        }
    }

    @Override
    public void notifyPlaylistChanged() {
        for (final PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.notifyPlaylistChanged();
            }
        }
    }

    /**
     * Adding the activity itself is refused because its own notify methods do the fan-out; as a
     * listener, notifyMetaChanged would call itself without end.
     */
    public void addListener(final PlaybackListener listener) {
        if (listener == this) {
            throw new UnsupportedOperationException("Override the method, don't add a listener");
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // menu_main and menu_cast are inflated into the same menu object.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        getMenuInflater().inflate(R.menu.menu_cast, menu);

        // The invalidateOptionsMenu calls in the session callbacks run this method again,
        // rebuilding the route button.
        if (castEnabled) {
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item);
        }

        if (!MusicUtils.isEqualizerAvailable(this)) {
            menu.removeItem(R.id.action_equalizer);
        }

        // Tints the finished menu with the current theme key.
        ATE.applyMenu(this, getATEKey(), menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;

            case R.id.action_settings:
                Navigator.openSettings(MainActivity.this);
                break;

            case R.id.action_equalizer:
                Navigator.openEqualizer(MainActivity.this);
                break;

            case R.id.action_shuffle:

                // Shuffle runs 80 ms later on a Handler tied to the main thread's looper, rather
                // than inside the menu callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MusicPlayer.shuffleAll(MainActivity.this);
                    }
                }, 80);
                break;

            default:
                // Ids not handled here go to the superclass, and its result is returned.
                ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public String getATEKey() {
        return ThemeUtils.getThemeName(this);
    }

    public void setupSlidingPanel(SlidingUpPanelLayout slidingPanel) {
        // Fades the static QuickControlsFragment.contentView as the panel moves, with alpha = 1 -
        // slideOffset; at offset 0.25 the controls are 75% opaque. Collapsed forces alpha 1 and
        // expanded forces 0. contentView must be set before the panel first moves.
        slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                QuickControlsFragment.contentView.setAlpha(1 - slideOffset);
            }

            @Override
            public void onPanelHidden(View panel) {}

            @Override
            public void onPanelCollapsed(View panel) {
                QuickControlsFragment.contentView.setAlpha(1);
            }

            @Override
            public void onPanelExpanded(View panel) {
                QuickControlsFragment.contentView.setAlpha(0);
            }

            @Override
            public void onPanelAnchored(View panel) {}

        });
    }

    /**
     * doInBackground builds a QuickControlsFragment and commits a replace into
     * quickcontrols_container. commitAllowingStateLoss does not throw if the activity's state is
     * already saved. The result "Executed" goes to onQuickControlsLoaded.
     */
    public class LoadQuickControlsTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected String doInBackground(String... params) {
            return loadQuickControls(params);
        }

        protected String loadQuickControls(String... params) {
            QuickControlsFragment quickControlsFragment = new QuickControlsFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.quickcontrols_container, quickControlsFragment).commitAllowingStateLoss();

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            onQuickControlsLoaded(result);
        }

        /**
         * Hook for subclasses; the result it receives is always "Executed".
         */
        protected void onQuickControlsLoaded(String result) {}
    }

    /**
     * Starting and resuming sessions start a new CastHelper; an ended session or a failed resume
     * stops it. Started and resumed sessions rebuild the menu and re-read castSession; only a
     * started session calls onCastConnected.
     */
    private class CastCallback extends CastSessionCallback {

        @Override
        public void onSessionStarting(Session session) {
            super.onSessionStarting(session);
            startCastHelper();
        }

        @Override
        public void onSessionStarted(Session session, String sessionId) {
            invalidateOptionsMenu();
            castSession = sessionManager.getCurrentCastSession();
            onCastConnected();
        }

        @Override
        public void onSessionResumed(Session session, boolean wasSuspended) {
            invalidateOptionsMenu();
            castSession = sessionManager.getCurrentCastSession();
        }

        @Override
        public void onSessionEnded(Session session, int error) {
            // Cleared before onCastDisconnected, so an override that calls getCastSession sees
            // null.
            castSession = null;
            onCastDisconnected();
            stopCastHelper();
        }

        @Override
        public void onSessionResuming(Session session, String sessionId) {
            super.onSessionResuming(session, sessionId);
            startCastHelper();
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            super.onSessionResumeFailed(session, error);
            stopCastHelper();
        }

    }

    /**
     * Static and holding only a weak reference, so the registered receiver does not keep the
     * activity reachable; events that arrive after the activity is collected are dropped.
     */
    private static final class PlaybackReceiver extends BroadcastReceiver {

        private final WeakReference<MainActivity> activityRef;

        public PlaybackReceiver(final MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            MainActivity activity = activityRef.get();
            if (activity != null) {
                if (action.equals("com.example.player.metachanged")) {
                    activity.notifyMetaChanged();
                } else if (action.equals("com.example.player.playstatechanged")) {
                    // play state changes need no handling here
                } else if (action.equals("com.example.player.refresh")) {
                    activity.notifyRefresh();
                } else if (action.equals("com.example.player.playlistchanged")) {
                    activity.notifyPlaylistChanged();
                } else if (action.equals("com.example.player.trackerror")) {
                    // The track name extra is formatted into the error string and shown briefly.
                    Toast.makeText(activity,
                            context.getString(R.string.error_playing_track, intent.getStringExtra("trackname")),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Override to get notified when a Cast session is started
     */
    public void onCastConnected() {
        // Do nothing...
    }

    /**
     * Override to get notified when a Cast session is ended
     */
    public void onCastDisconnected() {
        // Do nothing...
    }

    /**
     * @return The current CastSession
     */
    public CastSession getCastSession() {
        // Null while paused or when no session is active.
        return castSession;
    }


    /**
     * An IOException from start is only printed, and castHelper still refers to the new instance.
     */
    private void startCastHelper() {
        // A helper left from an earlier start or resume is stopped first, freeing its port.
        stopCastHelper();
        castHelper = new CastHelper(this);
        try {
            castHelper.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * stop is called but the reference is kept, so a later call stops the same instance again.
     */
    private void stopCastHelper() {
        if (castHelper != null) {
            castHelper.stop();
        }
    }
}
