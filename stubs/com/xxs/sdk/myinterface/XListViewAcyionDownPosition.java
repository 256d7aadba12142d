// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: touch-down row of a swipe list.
package com.xxs.sdk.myinterface;

public interface XListViewAcyionDownPosition {
    /** The adapter position under the finger at ACTION_DOWN. */
    void onXListViewAcyionDownPosition(int position);
}
