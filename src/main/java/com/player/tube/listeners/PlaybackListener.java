/*
 * Hears metadata, refresh and playlist changes through MainActivity's registered listeners.
 */
package com.player.tube.listeners;

public interface PlaybackListener {

    void notifyMetaChanged();

    void notifyRefresh();

    void notifyPlaylistChanged();
}
