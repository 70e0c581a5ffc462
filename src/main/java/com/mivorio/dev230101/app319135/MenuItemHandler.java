package com.mivorio.dev230101.app319135;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The options items that every screen shares.
 */
public final class MenuItemHandler
{
    private MenuItemHandler() {
    }

    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Index of the activity's class among its getActivityClasses() names, which are relative to
     * the package, or -1.
     */
    public static int getCategoryId(MivorioActivity activity) {
        String[] classNames = activity.getActivityClasses();
        String prefix = activity.getPackageName() + ".";
        for (int index = 0; index < classNames.length; index++) {
            if (activity.getClass().getName().equals(prefix + classNames[index])) {
                return index;
            }
        }
        return -1;
    }
}
