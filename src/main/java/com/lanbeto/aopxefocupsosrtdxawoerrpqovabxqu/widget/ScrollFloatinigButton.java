/*
 * Moves the view with the finger, measured in raw screen coordinates from the touch-down point and
 * added to the view's position at that moment. A drag begins only once the finger moves past the
 * system touch slop; before that, lifting the finger counts as a click. When a drag ends, the
 * view's X snaps to the left or right edge of its parent, its Y stays where it was dropped, and
 * the listener is told which side.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 悬浮按钮: can be dragged over its parent; let go, it snaps to the nearer side and tells the
 * listener which side that is. A tap without a drag is a click.
 */
public class ScrollFloatinigButton extends AppCompatImageView {
    public interface ScrollStateListener {
        void onSideChanged(boolean isLeftSide);
    }

    private ScrollStateListener scrollStateListener;
    /**
     * These are recorded on ACTION_DOWN, and every move is measured from them.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    public ScrollFloatinigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListeners(View.OnClickListener clickListener, ScrollStateListener listener) {
        if (clickListener != null) {
            setOnClickListener(clickListener);
        }
        scrollStateListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                // Once the drag has begun it stays on even if the finger comes back near the
                // start. With a slop of 8 px, a move of (6, 8) is 10 px, so it starts the drag.
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    setX(startX + dx);
                    setY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // With no drag, the touch ends as a click, which runs the listener given to
                    // setListeners.
                    return performClick();
                }
                View parent = (View) getParent();
                // The side is chosen by comparing the view's centre with the parent's centre. For
                // a parent 1080 wide, a view 120 wide at X 400 has its centre at 460, which is
                // below 540, so the view goes left and X becomes 0.
                boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
                setX(left ? 0 : parent.getWidth() - getWidth());
                if (scrollStateListener != null) {
                    scrollStateListener.onSideChanged(left);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
