// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: an endless pager adapter over a list of views.
package com.xxs.sdk.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.xxs.sdk.myinterface.XViewPagerClickListener;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages are the given views, repeated without end when there are two or more
 * (getCount() = Integer.MAX_VALUE, page p shows views.get(p % size)).
 */
public class AdapterPagerBase extends PagerAdapter {

    private final List<View> views;
    /** The page each view is currently shown for. */
    private final Map<View, Integer> shownAt = new IdentityHashMap<>();
    private XViewPagerClickListener clickListener;

    public AdapterPagerBase(List<View> views) {
        this.views = views;
    }

    /** A click on a page calls l.onViewpagerItemClick(raw pager position). */
    public void setOnXViewPagerClickListener(XViewPagerClickListener l) {
        clickListener = l;
    }

    @Override
    public int getCount() {
        int size = views == null ? 0 : views.size();
        return size > 1 ? Integer.MAX_VALUE : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position % views.size());
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        shownAt.put(view, position);
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onViewpagerItemClick(position);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The view may already be shown again for another page: leave it there.
        Integer at = shownAt.get(view);
        if (at != null && at == position) {
            shownAt.remove(view);
            container.removeView(view);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
