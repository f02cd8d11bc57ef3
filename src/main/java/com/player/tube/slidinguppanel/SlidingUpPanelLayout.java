/*
 * Lays out the content child to fill the view and slides the panel child over it according to
 * slideOffset. A gesture that starts on the panel is intercepted once it moves past the touch
 * slop. Moves then set the offset from the drag distance, and a release snaps it to 0 or 1. Every
 * offset change requests a layout and reports onPanelSlide; a release also reports collapsed or
 * expanded. Only children 0 and 1 are used.
 */
package com.player.tube.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children: the content, filling the layout, and a panel whose top 64dp show at the
 * bottom while collapsed. A vertical drag on the panel slides it open.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    /**
     * 64dp converted to pixels; at density 2 it is 128px.
     */
    private final int collapsedHeight = (int) (64 * getResources().getDisplayMetrics().density);
    /**
     * Smallest movement in pixels that counts as a drag, so taps on controls inside the panel
     * still reach them.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private PanelSlideListener panelSlideListener;
    /**
     * 0 when collapsed, 1 when fully open.
     */
    private float slideOffset;
    /**
     * Y of the last ACTION_DOWN in this view's coordinates; downOffset is the offset at that
     * moment, so a drag is measured from where it began.
     */
    private float downY;
    private float downOffset;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size of both specs whatever their mode; the panel's final bounds are set
        // in onLayout.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        getChildAt(0).layout(0, 0, r - l, b - t);
        // The panel top moves from height minus collapsedHeight at offset 0 to 0 at offset 1. With
        // height 1000 and collapsedHeight 128 the range is 872, so offset 0.5 gives a top of 1000
        // - 128 - 436 = 436.
        int top = b - t - collapsedHeight - (int) (slideOffset * slideRange());
        // The panel gets the full layout height, so when open it covers the content exactly; when
        // collapsed, most of it lies below the bottom edge.
        getChildAt(1).layout(0, top, r - l, top + b - t);
    }

    private int slideRange() {
        // Distance the panel top travels between collapsed and open.
        return getHeight() - collapsedHeight;
    }

    private boolean startedOnPanel() {
        // Compares with the panel's current top, so while open, every touch inside the layout
        // counts as on the panel.
        return downY >= getChildAt(1).getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downOffset = slideOffset;
            // Never intercepts the down itself, so children still receive it and can handle a tap.
            return false;
        }
        // Takes over a gesture that began on the panel once it moves more than the slop in either
        // direction; the children then receive a cancel.
        return startedOnPanel() && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaching here was not consumed by a child; claiming it only over the
                // panel is what lets the later moves arrive.
                return startedOnPanel();
            case MotionEvent.ACTION_MOVE:
                // Dragging up raises the offset: downOffset + (downY - y) / range, clamped to
                // 0..1. With a range of 872, a drag 218px up from collapsed gives 0.25.
                setSlideOffset(Math.max(0, Math.min(1, downOffset + (downY - ev.getY()) / slideRange())));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles at whichever end is nearer.
                boolean expanded = slideOffset > 0.5f;
                // Exactly 0.5 counts as collapsed.
                setSlideOffset(expanded ? 1 : 0);
                // The listener has already heard onPanelSlide with the final 0 or 1 before this
                // end-state call.
                if (panelSlideListener != null) {
                    if (expanded) {
                        panelSlideListener.onPanelExpanded(getChildAt(1));
                    } else {
                        panelSlideListener.onPanelCollapsed(getChildAt(1));
                    }
                }
                return true;
        }
        return false;
    }

    private void setSlideOffset(float offset) {
        slideOffset = offset;
        // The panel moves by relayout, not translation, so onLayout recomputes its top from the
        // new offset.
        requestLayout();
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(getChildAt(1), offset);
        }
    }

    /**
     * This class only ever calls onPanelSlide, onPanelCollapsed and onPanelExpanded.
     */
    public interface PanelSlideListener {

        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }
}
