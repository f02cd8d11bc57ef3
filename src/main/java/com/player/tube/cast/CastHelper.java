/*
 * Embedded HTTP server on a fixed port. On each request it asks the bound playback service for the
 * current song's path and streams that file only when the request URI equals the path exactly. Any
 * other URI gets 404, and a failure to reach the service or open the file gets 500 with the
 * exception text.
 */
package com.player.tube.cast;

import android.content.Context;
import android.os.RemoteException;

import com.player.tube.MusicPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the playing song's file, at its own path, to the Cast receiver.
 */
public class CastHelper extends NanoHTTPD {
    /**
     * Clients append the song's absolute file path after this port to build the request.
     */
    public static final int PORT = 8089;

    public CastHelper(Context context) {
        super(PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            String path = MusicPlayer.service == null ? null : MusicPlayer.service.getPath();
            // Exact match on the absolute path: a URI for /music/a.mp3 is served only while that
            // song is current, so after a track change the old URI gets 404.
            if (path != null && path.equals(session.getUri())) {
                File file = new File(path);
                // The length comes from the file size, and NanoHTTPD reads the stream while
                // sending the body.
                return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(path),
                        new FileInputStream(file), file.length());
            }
        } catch (RemoteException | IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
    }
}
