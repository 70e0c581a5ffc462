// Stand-in for the ad service's settings: the app names no ad network and shows no ad.
package com.mivorio.dev230101.app319135;

public final class AdSettings
{
    public enum AdType {
        CONTENT
    }

    private AdSettings() {
    }
}
