/*
 * Consumes every down, move, up and cancel, so the layout owns the whole gesture; other actions
 * fall through to FrameLayout. The position saved at the down event is the base for each move. The
 * edge snap, when enabled, runs only on up or cancel.
 */
package com.it.lepandiscount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Follows a drag by raw screen coordinates, so children may forward their own touch events to
 * onTouchEvent. With setNearScreenEdge(true) it settles at the nearer side edge when released.
 */
public class FloatDragLayout extends FrameLayout {

    /**
     * False by default; a released drag then stays where it was left.
     */
    private boolean nearScreenEdge;

    /**
     * Saved on ACTION_DOWN and read by each MOVE. A MOVE that arrives without an earlier DOWN uses
     * old or zero values.
     */
    private float downRawX, downRawY, downX, downY;

    public FloatDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNearScreenEdge(boolean nearScreenEdge) {
        this.nearScreenEdge = nearScreenEdge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates stay fixed while the view moves; local ones would shift with
                // each setX. Example: down at raw 300 with x 50, then a move to raw 340 gives x
                // 90.
                setX(downX + event.getRawX() - downRawX);
                setY(downY + event.getRawY() - downRawY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (nearScreenEdge) {
                    int parentWidth = ((View) getParent()).getWidth();
                    // The snap compares the view's centre with the parent's middle. With parent
                    // width 1080 and width 200: at x 400 the centre is 500 < 540, so x goes to 0.
                    // At x 500 the centre is 600, so x goes to 880.
                    animate().x(getX() + getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - getWidth()).setDuration(200).start();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
