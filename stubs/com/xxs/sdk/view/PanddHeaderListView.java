// Stand-in for the outside helper SDK, written for this project: a ListView that keeps the title of
// the current section pinned at its top (its adapter is a PandHeaderListAdapter).
package com.xxs.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xxs.sdk.adapter.PandHeaderListAdapter;

public class PanddHeaderListView extends ListView {

    private View header;
    private boolean headerShown;
    private int headerTop;
    private int headerAlpha = 255;

    public PanddHeaderListView(Context context) {
        super(context);
    }

    public PanddHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view drawn pinned at the top; the adapter fills it in configurePinnedHeader. */
    public void setPinnedHeaderView(View view) {
        header = view;
        if (header != null) {
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
            }
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places the pinned header for the given first visible list position. */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        if (header == null || !(adapter instanceof PandHeaderListAdapter)) {
            return;
        }
        PandHeaderListAdapter pand = (PandHeaderListAdapter) adapter;
        int row = position - getHeaderViewsCount();
        int state = pand.getPinnedHeaderState(row);
        if (state == PandHeaderListAdapter.PINNED_HEADER_GONE) {
            headerShown = false;
            invalidate();
            return;
        }
        int height = header.getHeight();
        int top = 0;
        int alpha = 255;
        if (state == PandHeaderListAdapter.PINNED_HEADER_PUSHED_UP) {
            View first = getChildAt(0);
            if (first != null && height > 0) {
                int bottom = first.getBottom();
                if (bottom < height) {
                    top = bottom - height;
                    alpha = 255 * (height + top) / height;
                }
            }
        }
        pand.configurePinnedHeader(header, row, alpha);
        if (header.isLayoutRequested()) {
            measureChild(header, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        headerTop = top;
        headerAlpha = alpha;
        headerShown = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && headerShown) {
            int save = canvas.saveLayerAlpha(0, headerTop, header.getWidth(),
                    headerTop + header.getHeight(), headerAlpha);
            canvas.translate(0, headerTop);
            header.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
