package com.player.tube;

interface TimberService {
    void open(in long[] list, int position);
    void playPause();
    boolean isPlaying();
    String getTrackName();
    String getPath();
    int getAudioSessionId();
}
