// Stand-in for the outside helper SDK, written for this project: base adapter of a sectioned list
// whose current section title stays pinned at the top of a PanddHeaderListView.
package com.xxs.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.xxs.sdk.view.PanddHeaderListView;

import java.util.List;

public abstract class PandHeaderListAdapter extends BaseAdapter
        implements SectionIndexer, AbsListView.OnScrollListener {

    /** No pinned header (empty list). */
    public static final int PINNED_HEADER_GONE = 0;
    /** Pinned header shown at the top. */
    public static final int PINNED_HEADER_VISIBLE = 1;
    /** Pinned header being pushed up by the next section. */
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    protected final Context context;
    private final List<?> datas;
    private final List<?> sections;
    private final List<Integer> sectionStarts;

    /**
     * @param datas         the rows
     * @param sections      the section titles (Strings)
     * @param sectionStarts the first row position of each section
     */
    public PandHeaderListAdapter(Context context, List<?> datas, List<?> sections,
            List<Integer> sectionStarts) {
        this.context = context;
        this.datas = datas;
        this.sections = sections;
        this.sectionStarts = sectionStarts;
    }

    /** First row whose initial is the given character code, or -1. */
    public abstract int getPositionForsideSwction(int section);

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return sections == null ? new Object[0] : sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        if (sectionStarts == null || section < 0 || section >= sectionStarts.size()) {
            return -1;
        }
        return sectionStarts.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        if (sectionStarts != null) {
            for (int i = 0; i < sectionStarts.size(); i++) {
                if (sectionStarts.get(i) <= position) {
                    section = i;
                } else {
                    break;
                }
            }
        }
        return section;
    }

    /** How the pinned header looks while {@code position} is the first visible row. */
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount() || sections == null || sections.isEmpty()) {
            return PINNED_HEADER_GONE;
        }
        int next = getPositionForSection(getSectionForPosition(position) + 1);
        if (next != -1 && position == next - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * Called by the list while scrolling, before it draws the pinned header. Subclasses set the
     * header's title here; alpha (0..255) is how opaque the list draws it.
     */
    public void configurePinnedHeader(View header, int position, int alpha) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (view instanceof PanddHeaderListView) {
            ((PanddHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
