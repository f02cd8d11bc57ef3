/*
 * Static entry point to the playback service. bindService starts and binds MusicService and
 * returns a PlayerBinding holding what unbindService later needs, while the static service field
 * holds the remote interface that other classes call. shuffleAll reads every music ID from the
 * media store, shuffles them and hands the list to that service.
 */
package com.player.tube;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.MediaStore;

import java.util.Random;

public class MusicPlayer {
    public static TimberService service = null;

    public static PlayerBinding bindService(Context context, ServiceConnection callback) {
        Intent intent = new Intent(context, MusicService.class);
        // Returns null when the system refuses the binding, so a caller must check before passing
        // the result to unbindService.
        return context.bindService(intent, callback, Context.BIND_AUTO_CREATE) ? new PlayerBinding(context, callback) : null;
    }

    public static void unbindService(PlayerBinding binding) {
        binding.context.unbindService(binding.callback);
    }

    /**
     * Plays every song of the media store, in a random order, from the first.
     */
    public static void shuffleAll(Context context) {
        // Does nothing until a service interface has been stored here.
        if (service == null) {
            return;
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.IS_MUSIC + "=?", new String[]{"1"}, null);
        // Sized from the row count, so the loop fills every slot exactly once.
        long[] list = new long[cursor.getCount()];
        Random random = new Random();
        // Inside-out shuffle: each new ID lands in a random slot j from 0 to i, and the ID already
        // there moves to slot i. With IDs a then b: i=0 puts a at 0; i=1 with j=0 gives [b, a].
        for (int i = 0; cursor.moveToNext(); i++) {
            int j = random.nextInt(i + 1);
            list[i] = list[j];
            list[j] = cursor.getLong(0);
        }
        cursor.close();
        try {
            // Playback starts at index 0 of the shuffled list.
            service.open(list, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs the context and callback used to bind, so that exact pair is handed back to
     * unbindService.
     */
    public static final class PlayerBinding {
        private final Context context;
        private final ServiceConnection callback;

        PlayerBinding(Context context, ServiceConnection callback) {
            this.context = context;
            this.callback = callback;
        }
    }
}
