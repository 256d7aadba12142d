// Stand-in for the outside helper SDK, written for this project: a sliding menu. It takes the place
// of an activity's content view; the menu lies behind it and is shown by sliding the content aside
// (toggle/showMenu, or dragging the content sideways), leaving a strip of the content in view.
package com.xxs.sdk.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class XSlidingMenu extends FrameLayout {

    /** Lets a caller draw the menu or the content transformed by how far the menu is open. */
    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    /** setMode: the menu is on the left / on the right. */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    /** setTouchModeAbove: drag from the edge only / anywhere on the content / never. */
    private static final int TOUCHMODE_MARGIN = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;
    private static final int TOUCHMODE_NONE = 2;
    private static final long MAX_ANIM_MS = 250L;

    private final FrameLayout behindFrame;
    private final FrameLayout aboveFrame;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int marginWidth;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float behindScrollScale = 0.33f;
    private float fadeDegree;
    private CanvasTransformer behindTransformer;
    private CanvasTransformer aboveTransformer;

    private boolean menuShowing;
    private float percentOpen;
    private ValueAnimator animator;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float startPercent;
    private boolean dragging;
    private boolean unableToDrag;

    public XSlidingMenu(Context context) {
        this(context, null);
    }

    public XSlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
        marginWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        behindFrame = new FrameLayout(context);
        aboveFrame = new FrameLayout(context);
        addView(behindFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(aboveFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behindFrame.setVisibility(INVISIBLE);
    }

    /**
     * Puts this menu in the place of the activity's content view, which becomes the view above the
     * menu. slideStyle 1 slides the content view (the style this app uses; others act the same).
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            return;
        }
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
            aboveFrame.removeAllViews();
            aboveFrame.addView(content);
        }
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu layout behind the content. */
    public void setMenu(int layoutRes) {
        View menu = LayoutInflater.from(getContext()).inflate(layoutRes, behindFrame, false);
        behindFrame.removeAllViews();
        behindFrame.addView(menu);
    }

    /** 0 = menu on the left, 1 = on the right. */
    public void setMode(int mode) {
        this.mode = mode == RIGHT ? RIGHT : LEFT;
        requestLayout();
    }

    /** 0 = drag from the edge, 1 = drag anywhere on the content, 2 = no dragging. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** How much of the content (a dimension resource) stays in view while the menu is open. */
    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelOffset(dimenRes);
        requestLayout();
    }

    /** How far the menu moves with the content: 0 = it stays put, 1 = it moves as far. */
    public void setBehindScrollScale(float f) {
        behindScrollScale = f;
        applyOpen();
    }

    /** How dark the closed menu starts: 0 = no fading, 1 = from fully faded. */
    public void setFadeDegree(float f) {
        fadeDegree = Math.max(0f, Math.min(1f, f));
        applyOpen();
    }

    public void setBehindCanvasTransformer(CanvasTransformer t) {
        behindTransformer = t;
        invalidate();
    }

    public void setAboveCanvasTransformer(CanvasTransformer t) {
        aboveTransformer = t;
        invalidate();
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Opens the menu if closed, closes it if open. */
    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        menuShowing = true;
        animateTo(1f);
    }

    public void showContent() {
        menuShowing = false;
        animateTo(0f);
    }

    private int behindWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        aboveFrame.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
        behindFrame.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset),
                MeasureSpec.EXACTLY), h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        aboveFrame.layout(0, 0, width, height);
        int menuWidth = behindFrame.getMeasuredWidth();
        int left = mode == LEFT ? 0 : width - menuWidth;
        behindFrame.layout(left, 0, left + menuWidth, height);
        applyOpen();
    }

    /** Places the content and the menu for the current degree of opening. */
    private void applyOpen() {
        float sign = mode == LEFT ? 1f : -1f;
        int menuWidth = behindWidth();
        aboveFrame.setTranslationX(sign * menuWidth * percentOpen);
        behindFrame.setTranslationX(-sign * menuWidth * (1f - percentOpen) * behindScrollScale);
        behindFrame.setAlpha(1f - fadeDegree * (1f - percentOpen));
        behindFrame.setVisibility(percentOpen > 0f ? VISIBLE : INVISIBLE);
        invalidate();
    }

    private void setPercentOpen(float percent) {
        percentOpen = Math.max(0f, Math.min(1f, percent));
        applyOpen();
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        if (percentOpen == target) {
            applyOpen();
            return;
        }
        animator = ValueAnimator.ofFloat(percentOpen, target);
        animator.setDuration((long) (MAX_ANIM_MS * Math.abs(target - percentOpen)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPercentOpen((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }
        });
        animator.start();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        CanvasTransformer transformer = child == behindFrame ? behindTransformer
                : child == aboveFrame ? aboveTransformer : null;
        if (transformer == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int save = canvas.save();
        transformer.transformCanvas(canvas, percentOpen);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return more;
    }

    /** Whether x lies on the part of the content left in view beside the open menu. */
    private boolean onOpenContent(float x) {
        float contentLeft = aboveFrame.getLeft() + aboveFrame.getTranslationX();
        return x >= contentLeft && x < contentLeft + aboveFrame.getWidth();
    }

    /** Whether a drag starting at x may move the closed menu. */
    private boolean mayStartDrag(float x) {
        if (menuShowing) {
            return onOpenContent(x);
        }
        switch (touchModeAbove) {
            case TOUCHMODE_FULLSCREEN:
                return true;
            case TOUCHMODE_MARGIN:
                return mode == LEFT ? x < marginWidth : x > getWidth() - marginWidth;
            case TOUCHMODE_NONE:
            default:
                return false;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startPercent = percentOpen;
        dragging = false;
        unableToDrag = !mayStartDrag(downX);
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    /** Starts dragging once the finger has clearly moved sideways. */
    private void checkDragStart(MotionEvent ev) {
        if (dragging || unableToDrag) {
            return;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            float opening = mode == LEFT ? dx : -dx;
            if (menuShowing || opening > 0) {
                dragging = true;
                if (animator != null) {
                    animator.cancel();
                }
                downX = ev.getX();
                startPercent = percentOpen;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            } else {
                unableToDrag = true;
            }
        } else if (Math.abs(dy) > touchSlop) {
            unableToDrag = true;
        }
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                track(ev);
                // With the menu open, the content strip only closes it (by tap or drag).
                return menuShowing && onOpenContent(downX);
            case MotionEvent.ACTION_MOVE:
                track(ev);
                checkDragStart(ev);
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return !unableToDrag;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    float sign = mode == LEFT ? 1f : -1f;
                    int menuWidth = behindWidth();
                    if (menuWidth > 0) {
                        setPercentOpen(startPercent + sign * (ev.getX() - downX) / menuWidth);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity() * (mode == LEFT ? 1f : -1f);
                    boolean open;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        open = velocity > 0;
                    } else {
                        open = percentOpen > 0.5f;
                    }
                    if (open) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (menuShowing && onOpenContent(ev.getX())) {
                    showContent();
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (menuShowing) {
                        showMenu();
                    } else {
                        showContent();
                    }
                }
                endGesture();
                return true;
            default:
                return true;
        }
    }

    private void endGesture() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
