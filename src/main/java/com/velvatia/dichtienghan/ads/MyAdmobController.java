package com.velvatia.dichtienghan.ads;

/**
 * The ad network is not part of this build: there is never a full-screen ad to show, so the
 * action runs at once and there are no ad callbacks to release.
 */
public class MyAdmobController {
    public static void showAdsFullBeforeDoAction(Idelegate delegate) {
        delegate.callBack(null, 0);
    }

    public static void releaseQC_Callbacks() {
    }
}
