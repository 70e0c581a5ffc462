package com.mivorio.dev230101.app319135;

/**
 * When InterstitialHelperBase runs its caller's action, relative to the ad.
 */
public final class AdState
{
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_CLOSE_OR_FAIL = 3;

    private AdState() {
    }
}
