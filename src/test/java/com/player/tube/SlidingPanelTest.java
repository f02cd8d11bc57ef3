/*
 * Drives the sliding layout with synthetic touches and checks the quick controls' alpha, which
 * follows 1 minus slideOffset, and where the panel settles on release.
 */
package com.player.tube;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.player.tube.fragments.QuickControlsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {

    @Test
    public void draggingThePanelFadesTheQuickControlsAndSettlesAtTheNearerEnd() {
        View layout = Launch.main().get().findViewById(R.id.sliding_layout);
        // One pixel above the bottom edge, inside the collapsed panel's 64dp strip.
        float bottom = layout.getHeight() - 1;
        // The same slide range the layout computes from its height and 64dp.
        float range = layout.getHeight() - 64 * layout.getResources().getDisplayMetrics().density;

        touch(layout, MotionEvent.ACTION_DOWN, bottom);
        // A quarter of the range up gives offset 0.25 and alpha 0.75.
        touch(layout, MotionEvent.ACTION_MOVE, bottom - range / 4);
        assertEquals(0.75f, QuickControlsFragment.contentView.getAlpha(), 0.01f);
        // 0.25 is below half, so the release collapses the panel and alpha returns to 1.
        touch(layout, MotionEvent.ACTION_UP, bottom - range / 4);
        assertEquals(1f, QuickControlsFragment.contentView.getAlpha(), 0f);

        touch(layout, MotionEvent.ACTION_DOWN, bottom);
        // 0.6 is past half, so the release expands the panel and alpha ends at 0.
        touch(layout, MotionEvent.ACTION_MOVE, bottom - range * 0.6f);
        touch(layout, MotionEvent.ACTION_UP, bottom - range * 0.6f);
        assertEquals(0f, QuickControlsFragment.contentView.getAlpha(), 0f);
    }

    private static void touch(View layout, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Single-pointer event at x 1 with equal down and event times.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, y, 0));
    }
}
