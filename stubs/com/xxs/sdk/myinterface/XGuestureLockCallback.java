// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: result of a drawn gesture pattern.
package com.xxs.sdk.myinterface;

public interface XGuestureLockCallback {
    /**
     * 1 = too few points; 2 = wrong pattern (verify) or second drawing differs (set);
     * 3 = correct (verify) or confirmed twice (set); 4 = first drawing taken in set mode.
     */
    void onXGuestureLockCallback(int type);
}
