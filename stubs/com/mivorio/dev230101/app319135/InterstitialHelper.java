// Stand-in for the interstitial ad service: the app names no ad network, so no ad is ever ready
// and showWithCallback runs its action at once.
package com.mivorio.dev230101.app319135;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase
{
    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean canShowFrom(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return AdState.AFTER_SHOW;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isReadyToShow() {
        return false;
    }

    @Override
    protected void load() {
    }
}
