// Stand-in for the outside helper SDK, written for this project: a ListView whose rows can be
// dragged left to reveal an action area (e.g. a delete button) laid out just past the row's right
// edge. The row's root view is scrolled sideways (View.scrollTo), so the row layout puts that area,
// setRightLength px wide, right of the row's visible width (e.g. a horizontal LinearLayout: the
// content at match_parent width, then the action FrameLayout).
package com.xxs.sdk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xxs.sdk.myinterface.XListViewAcyionDownPosition;

public class XListView2 extends ListView {

    /** No sideways drag. */
    private static final int MODE_NONE = 0;
    /** The touched row may be dragged left to reveal the right-hand area. */
    private static final int MODE_RIGHT = 2;
    private static final long ANIM_MS = 200L;

    private final int touchSlop;
    private int hscrollMode = MODE_NONE;
    private int rightLength;
    private XListViewAcyionDownPosition downListener;

    /** The row under the current touch, the row left open, and the gesture state. */
    private View touchedRow;
    private View openRow;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean decided;
    private boolean dragging;
    private boolean swallowing;

    public XListView2(Context context) {
        this(context, null);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 0 = rows stay put; 2 = the touched row may be dragged left by up to setRightLength px. */
    public void setHscrollMode(int mode) {
        hscrollMode = mode;
    }

    /** Width in px of the area a dragged row reveals. */
    public void setRightLength(int px) {
        rightLength = Math.max(0, px);
    }

    /** Told the adapter position of the row under each new touch, before any drag starts. */
    public void setXListViewAcyionDownPosition(XListViewAcyionDownPosition l) {
        downListener = l;
    }

    /** Slides an opened row back shut. */
    public void scrollBack() {
        if (openRow != null) {
            slide(openRow, 0);
            openRow = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(ev);
            case MotionEvent.ACTION_MOVE:
                if (swallowing) {
                    return true;
                }
                if (!decided) {
                    decide(ev);
                }
                if (dragging) {
                    int scroll = startScroll + Math.round(downX - ev.getX());
                    touchedRow.scrollTo(Math.max(0, Math.min(rightLength, scroll)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swallowing) {
                    swallowing = false;
                    return true;
                }
                if (dragging) {
                    dragging = false;
                    boolean open = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && touchedRow.getScrollX() > rightLength / 2;
                    slide(touchedRow, open ? rightLength : 0);
                    openRow = open ? touchedRow : null;
                    return true;
                }
                break;
            default:
                if (swallowing || dragging) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        decided = false;
        dragging = false;
        swallowing = false;
        int listPosition = pointToPosition((int) downX, (int) downY);
        touchedRow = listPosition == INVALID_POSITION
                ? null : getChildAt(listPosition - getFirstVisiblePosition());
        if (openRow != null && openRow != touchedRow) {
            // A touch anywhere but on the open row only closes it.
            scrollBack();
            swallowing = true;
            return true;
        }
        ListAdapter adapter = getAdapter();
        int row = listPosition - getHeaderViewsCount();
        if (downListener != null && adapter != null && listPosition != INVALID_POSITION
                && row >= 0 && row < adapter.getCount()) {
            downListener.onXListViewAcyionDownPosition(row);
        }
        startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
        return super.dispatchTouchEvent(ev);
    }

    /** Decides from the first clear movement whether this touch drags a row or scrolls the list. */
    private void decide(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            decided = true;
            if (hscrollMode == MODE_RIGHT && touchedRow != null && rightLength > 0) {
                dragging = true;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // The list and the row forget the press, so no click follows the drag.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        } else if (Math.abs(dy) > touchSlop) {
            decided = true;
            if (openRow != null) {
                scrollBack();
            }
        }
    }

    private void slide(final View row, int to) {
        int from = row.getScrollX();
        if (from == to) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIM_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                row.scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}
