/*
 * Sets up the launcher screen: keeps the action bar visible, turns ads off, lists the screen names
 * from a string array resource and uses the app name as the title.
 */
package com.mivorio.dev230101.app319135;

/**
 * The launcher: a dashboard of the screens in R.array.activity_000_classes.
 */
public class Dashboard extends DashboardActivity
{
    private static AdHelper adHelper = new AdHelper();

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowAds() {
        // Passing "none" makes isEnabled return false, so this screen never shows ads.
        return adHelper.isEnabled(this, "none");
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }
}
