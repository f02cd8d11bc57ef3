/*
 * Shows the current song title and a play/pause button tied to the playback service. onCreateView
 * builds the view and registers the fragment as a PlaybackListener with MainActivity. Every
 * listener callback and every button press re-reads the title and playing state from
 * MusicPlayer.service, so the view mirrors the service and keeps no state of its own. The inflated
 * view also sits in a static field that other classes read directly.
 */
package com.player.tube.fragments;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.player.tube.MusicPlayer;
import com.player.tube.R;
import com.player.tube.activities.MainActivity;
import com.player.tube.listeners.PlaybackListener;

/**
 * The playing song's title and a play/pause button, shown in the sliding panel.
 */
public class QuickControlsFragment extends Fragment implements PlaybackListener {
    /**
     * Static, so it points at the view of the most recently created instance.
     */
    public static View contentView;
    private TextView title;
    private Button playPause;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_quick_controls, container, false);
        title = contentView.findViewById(R.id.title);
        playPause = contentView.findViewById(R.id.play_pause);
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MusicPlayer.service.playPause();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Refreshes straight after the call, so the label changes without waiting for the
                // playstatechanged broadcast.
                notifyMetaChanged();
            }
        });
        ((MainActivity) getActivity()).addListener(this);
        // Fills the view at once in case a song is already loaded, since no broadcast may follow.
        notifyMetaChanged();
        return contentView;
    }

    @Override
    public void notifyMetaChanged() {
        // Before the service is connected there is nothing to read, so the views keep their layout
        // defaults.
        if (MusicPlayer.service == null) {
            return;
        }
        try {
            title.setText(MusicPlayer.service.getTrackName());
            // The label names the action the button will take: pause while playing, play
            // otherwise.
            playPause.setText(MusicPlayer.service.isPlaying() ? R.string.pause : R.string.play);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyRefresh() {
        // A refresh needs the same re-read of title and state as a metadata change.
        notifyMetaChanged();
    }

    @Override
    public void notifyPlaylistChanged() {
        // A new playlist also starts a song, so the same re-read applies.
        notifyMetaChanged();
    }
}
