/*
 * Turns horizontal drags on a list row into a horizontal scroll of the row itself, so the content
 * slides left and the holder area on its right comes into view. onInterceptTouchEvent and
 * onTouchEvent share the down point and the dragging flag. Whichever of them first sees a
 * horizontal move past the touch slop starts the drag. From then on, onTouchEvent moves the row,
 * and on release settle() animates it fully open or shut through the Scroller and computeScroll.
 * The listener hears each drag start and each settle, but shrink() closes the row without telling
 * it.
 */
package com.melnerix.kuyu.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.melnerix.kuyu.R;

/**
 * List row that can be swiped left to uncover a delete area (id holder) at its right. The row's
 * own view goes in through setContentView. A tap on an opened row closes it instead of clicking.
 */
public class SwipeItemView extends LinearLayout {
    /**
     * Slide states passed to OnSlideListener: closed, being dragged, opened.
     */
    private static final int SLIDE_STATUS_OFF = 0;
    private static final int SLIDE_STATUS_START_SCROLL = 1;
    private static final int SLIDE_STATUS_ON = 2;

    private final FrameLayout viewContent;
    private final View holder;
    private final Scroller scroller;
    /**
     * Distance in pixels a finger must travel before a move counts as a drag, so small jitters
     * still give taps.
     */
    private final int touchSlop;
    private OnSlideListener onSlideListener;
    /**
     * Last settled state; only SLIDE_STATUS_OFF or SLIDE_STATUS_ON are ever stored here, while the
     * drag-start value goes only to the listener.
     */
    private int status = SLIDE_STATUS_OFF;
    private boolean dragging;
    private float downX;
    private float downY;
    /**
     * X of the previous event, so each move scrolls by the step since that event, not since the
     * down.
     */
    private float lastX;

    public SwipeItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // With attachToRoot true, the layout's views go straight into this LinearLayout, where
        // view_content and holder are then looked up.
        LayoutInflater.from(context).inflate(R.layout.view_swipe_item, this, true);
        viewContent = (FrameLayout) findViewById(R.id.view_content);
        holder = findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        // Added views sit inside viewContent, so they scroll with the whole row when it opens.
        viewContent.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /**
     * Closes the row (animated) if it is open or half open.
     */
    public void shrink() {
        // Status becomes closed at once, before the animation ends, so an up during the slide back
        // is not treated as a tap on an open row.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
        status = SLIDE_STATUS_OFF;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 子控件收到按下事件时，横向拖动一开始就由本行接管
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is stored here as well, because a child that takes the down keeps
                // it from reaching onTouchEvent.
                recordDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag(ev)) {
                    // Returning true takes the rest of the gesture from the child, which then
                    // receives ACTION_CANCEL; the later moves arrive in onTouchEvent with dragging
                    // already true.
                    startDrag();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recordDown(event);
                // super keeps the row's own press handling, and returning true makes sure the
                // moves and up of this gesture come here even if the row is not clickable.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(event)) {
                    startDrag();
                    // A drag found here, when no child took the down, must also end the press the
                    // super call started, or lifting the finger would click the row.
                    cancelClick(event);
                }
                if (dragging) {
                    // A finger moving left makes lastX minus x positive and widens the scroll:
                    // holder 200 px, scrollX 150, finger from 300 to 230 gives 220, clamped to
                    // 200, so the row never opens past the holder or scrolls right of 0.
                    int x = getScrollX() + (int) (lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(x, holder.getWidth())), 0);
                    lastX = event.getX();
                    return true;
                }
                lastX = event.getX();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // A released or cancelled drag snaps open or shut and consumes the event, so
                    // no click follows.
                    settle();
                    return true;
                }
                // A plain tap on an open row only closes it. A cancel with the row open falls
                // through to super.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && status == SLIDE_STATUS_ON) {
                    cancelClick(event);
                    shrink();
                    return true;
                }
                return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private void recordDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        lastX = downX;
        dragging = false;
        // A new touch stops a running open or close animation where it stands, so the finger takes
        // over from that scroll position.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private boolean isHorizontalDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        // The move must be beyond the slop and more horizontal than vertical: with slop 16, dx 20
        // and dy 12 counts, while dx 20 and dy 25 is left to the list to scroll.
        return dx > touchSlop && dx > dy;
    }

    private void startDrag() {
        dragging = true;
        // 拖动期间列表不再拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        if (onSlideListener != null) {
            onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
        }
    }

    /**
     * Ends the pressed state without a click.
     */
    private void cancelClick(MotionEvent event) {
        // A copy of the event with action CANCEL goes through the base handler, which clears the
        // pressed state and drops the pending click; the copy comes from the pool, so it is
        // recycled.
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Opens the row when more than half of the delete area shows, otherwise closes it.
     */
    private void settle() {
        // With a 200 px holder, release at scrollX 120 opens fully, and release at exactly 100
        // closes, since the test is strictly greater.
        if (getScrollX() > holder.getWidth() / 2) {
            smoothScrollTo(holder.getWidth());
            status = SLIDE_STATUS_ON;
        } else {
            smoothScrollTo(0);
            status = SLIDE_STATUS_OFF;
        }
        if (onSlideListener != null) {
            onSlideListener.onSlide(this, status);
        }
    }

    private void smoothScrollTo(int destX) {
        int dx = destX - getScrollX();
        // The duration is 3 ms per pixel, so opening from 120 to 200 takes 240 ms and a full 200
        // px close takes 600 ms. invalidate starts the drawing that calls computeScroll.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row to the Scroller's current position and asks for another frame,
        // until computeScrollOffset reports the run is over.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * status: 0 closed, 1 drag started, 2 opened.
     */
    public interface OnSlideListener {
        void onSlide(View view, int status);
    }
}
