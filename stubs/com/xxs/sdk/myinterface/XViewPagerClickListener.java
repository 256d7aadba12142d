// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: page click of AdapterPagerBase.
package com.xxs.sdk.myinterface;

public interface XViewPagerClickListener {
    /** The raw pager position of the clicked page. */
    void onViewpagerItemClick(int position);
}
