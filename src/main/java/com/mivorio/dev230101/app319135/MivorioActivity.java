package com.mivorio.dev230101.app319135;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: applies the theme, then lets initActivity set the layout, title and
 * ads that each subclass names.
 */
public abstract class MivorioActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected void initActivity() {
        setLayout();
        setTitle(getActivityTitle());
        if (shouldShowAds()) {
            setupAds();
        }
    }

    protected abstract void setLayout();

    protected abstract String getActivityTitle();

    /**
     * Names of the app's screens, relative to the package.
     */
    public abstract String[] getActivityClasses();

    protected abstract boolean shouldShowAds();

    /**
     * Nothing of its own to load; subclasses fill their ad layout.
     */
    public void setupAds() {
    }

    protected boolean isPromoEnabled() {
        return false;
    }

    protected boolean supportsCaptions() {
        return false;
    }

    public static class AdHelper
    {
        /**
         * "none" turns ads off; any other value names the network to show.
         */
        public boolean isEnabled(Context context, String network) {
            return !"none".equals(network);
        }
    }
}
