package com.garratia.hbmobile.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xxs.sdk.util.TransformUtil;

/**
 * Pull-to-refresh container around one scrolling child (a list or a scroll view, given in the
 * layout). Pulling down while the child is at its top reveals a header above it; released once
 * the header is fully out, it stays open and OnHeaderRefreshListener.onHeaderRefresh runs until
 * the screen calls onHeaderRefreshComplete. Pulling up at the bottom does the same with a footer
 * (load more), unless setEnablePullLoadMoreDataStatus(false) turned that off. The header and
 * footer are built here in code and lie outside the view's bounds; pulling scrolls this view so
 * they come into sight.
 *
 * View.setEnabled does not switch pulling off.
 */
public class PullToRefreshView extends FrameLayout {

	/** 拉动状态 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	/** 头部/底部状态 */
	private static final int STATE_PULL = 0;
	private static final int STATE_RELEASE = 1;
	private static final int STATE_REFRESHING = 2;

	private static final String HEADER_PULL = "下拉刷新";
	private static final String HEADER_RELEASE = "松开刷新";
	private static final String HEADER_REFRESHING = "正在刷新...";
	private static final String FOOTER_PULL = "上拉加载更多";
	private static final String FOOTER_RELEASE = "松开加载更多";
	private static final String FOOTER_REFRESHING = "正在加载...";

	private LinearLayout headerView, footerView;
	private TextView headerText, footerText;
	private ProgressBar headerProgress, footerProgress;

	private int headerState = STATE_PULL;
	private int footerState = STATE_PULL;
	private boolean enablePullLoadMore = true;

	private int pullState = PULL_NONE;
	private float downY, downX;
	private int touchSlop;

	private OnHeaderRefreshListener headerRefreshListener;
	private OnFooterRefreshListener footerRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerText = new TextView(context);
		headerView = buildLoadView(context, headerProgress, headerText, HEADER_PULL);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerText = new TextView(context);
		footerView = buildLoadView(context, footerProgress, footerText, FOOTER_PULL);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		scrollToOffset(0);
	}

	private LinearLayout buildLoadView(Context context, ProgressBar progress, TextView text, String hint) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		int padding = TransformUtil.dip2px(14);
		layout.setPadding(0, padding, 0, padding);
		progress.setVisibility(View.GONE);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressParams.rightMargin = TransformUtil.dip2px(8);
		layout.addView(progress, progressParams);
		text.setText(hint);
		text.setTextColor(Color.GRAY);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		layout.addView(text);
		return layout;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The header sits just above the top edge and the footer just below the bottom edge.
		int height = bottom - top;
		headerView.layout(getPaddingLeft(), -headerView.getMeasuredHeight(),
				getPaddingLeft() + headerView.getMeasuredWidth(), 0);
		footerView.layout(getPaddingLeft(), height,
				getPaddingLeft() + footerView.getMeasuredWidth(), height + footerView.getMeasuredHeight());
	}

	/** The scrolling child: the first visible child given in the layout. */
	private View getContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView && child.getVisibility() != View.GONE) {
				return child;
			}
		}
		return null;
	}

	private boolean isContentAtTop() {
		View content = getContentView();
		if (content == null) {
			return true;
		}
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			if (list.getCount() == 0 || list.getChildCount() == 0) {
				return true;
			}
			return list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		return !content.canScrollVertically(-1);
	}

	private boolean isContentAtBottom() {
		View content = getContentView();
		if (content == null) {
			return true;
		}
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			if (list.getCount() == 0 || list.getChildCount() == 0) {
				return true;
			}
			return list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(list.getChildCount() - 1).getBottom()
					<= list.getHeight() - list.getPaddingBottom();
		}
		return !content.canScrollVertically(1);
	}

	/** Whether a drag by dy (positive = down) may start a pull now. */
	private boolean canPull(float dy) {
		if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
			return false;
		}
		if (dy > 0) {
			return isContentAtTop();
		}
		return enablePullLoadMore && isContentAtBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getRawX();
			downY = e.getRawY();
			pullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startPullIfNeeded(e)) {
				// The child gets a cancel and the rest of the gesture comes to onTouchEvent.
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/** Starts a pull once the finger has moved vertically past the touch slop in a pullable way. */
	private boolean startPullIfNeeded(MotionEvent e) {
		float dy = e.getRawY() - downY;
		float dx = e.getRawX() - downX;
		if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && canPull(dy)) {
			pullState = dy > 0 ? PULL_DOWN : PULL_UP;
			// Measured from here on, so the header does not jump by the slop.
			downY = e.getRawY();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child takes the touch; keep the gesture so an empty area can be pulled.
			downX = e.getRawX();
			downY = e.getRawY();
			pullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pullState == PULL_NONE && !startPullIfNeeded(e)) {
				return true;
			}
			// Half the finger's distance, so the pull feels damped.
			int distance = (int) ((e.getRawY() - downY) / 2);
			if (pullState == PULL_DOWN) {
				int offset = Math.max(0, distance);
				scrollToOffset(-offset);
				setHeaderState(offset >= headerView.getMeasuredHeight() ? STATE_RELEASE : STATE_PULL);
			} else {
				int offset = Math.max(0, -distance);
				scrollToOffset(offset);
				setFooterState(offset >= footerView.getMeasuredHeight() ? STATE_RELEASE : STATE_PULL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean released = e.getAction() == MotionEvent.ACTION_UP;
			if (pullState == PULL_DOWN) {
				if (released && headerState == STATE_RELEASE) {
					headerRefreshing();
				} else {
					setHeaderState(STATE_PULL);
					scrollToOffset(0);
				}
			} else if (pullState == PULL_UP) {
				if (released && footerState == STATE_RELEASE) {
					footerRefreshing();
				} else {
					setFooterState(STATE_PULL);
					scrollToOffset(0);
				}
			}
			pullState = PULL_NONE;
			return true;
		default:
			break;
		}
		return super.onTouchEvent(e);
	}

	/** Scrolls this view: a negative offset shows the header, a positive one the footer. */
	private void scrollToOffset(int offset) {
		scrollTo(0, offset);
		headerView.setVisibility(offset < 0 ? View.VISIBLE : View.INVISIBLE);
		footerView.setVisibility(offset > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private void setHeaderState(int state) {
		headerState = state;
		headerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		headerText.setText(state == STATE_REFRESHING ? HEADER_REFRESHING
				: state == STATE_RELEASE ? HEADER_RELEASE : HEADER_PULL);
	}

	private void setFooterState(int state) {
		footerState = state;
		footerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		footerText.setText(state == STATE_REFRESHING ? FOOTER_REFRESHING
				: state == STATE_RELEASE ? FOOTER_RELEASE : FOOTER_PULL);
	}

	private void headerRefreshing() {
		setHeaderState(STATE_REFRESHING);
		scrollToOffset(-headerView.getMeasuredHeight());
		if (headerRefreshListener != null) {
			headerRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		setFooterState(STATE_REFRESHING);
		scrollToOffset(footerView.getMeasuredHeight());
		if (footerRefreshListener != null) {
			footerRefreshListener.onFooterRefresh(this);
		}
	}

	/** 下拉刷新完成: closes the header. Harmless when no refresh is running. */
	public void onHeaderRefreshComplete() {
		setHeaderState(STATE_PULL);
		if (footerState != STATE_REFRESHING) {
			scrollToOffset(0);
		}
	}

	/** 上拉加载完成: closes the footer. Harmless when no load is running. */
	public void onFooterRefreshComplete() {
		setFooterState(STATE_PULL);
		if (headerState != STATE_REFRESHING) {
			scrollToOffset(0);
		}
	}

	/** 是否允许上拉加载更多 (default true). */
	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		enablePullLoadMore = enable;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		this.headerRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		this.footerRefreshListener = footerRefreshListener;
	}

	/** 下拉刷新监听 */
	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载监听 */
	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
