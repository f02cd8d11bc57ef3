package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Stand-in for the Cast SDK's route button: choosing the item starts a session with the (stand-in)
 * device, or ends the current one.
 */
public class CastButtonFactory {

    public static void setUpMediaRouteButton(final Context context, Menu menu, int itemId) {
        // Here a click starts or ends a session at once, whereas the Cast SDK's button opens a
        // device chooser.
        menu.findItem(itemId).setVisible(true).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SessionManager sessionManager = CastContext.getSharedInstance(context).getSessionManager();
                if (sessionManager.getCurrentCastSession() == null) {
                    sessionManager.startSession();
                } else {
                    sessionManager.endCurrentSession(true);
                }
                return true;
            }
        });
    }
}
