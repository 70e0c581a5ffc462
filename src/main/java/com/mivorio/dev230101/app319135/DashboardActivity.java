/*
 * Abstract base for dashboard screens in which subclasses choose whether the action bar is hidden
 * and whether ads show. onCreate hides the bar or otherwise resolves classIndex, loads a content
 * ad into contentAdLayout and notifies AdLoader. The options menu combines an inflated menu with a
 * share action added in code. A selected item is tried as share first, then by MenuItemHandler,
 * then by the superclass.
 */
package com.mivorio.dev230101.app319135;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressWarnings("unused")
public abstract class DashboardActivity extends MivorioRecyclerActivity
{
    private ImageView bannerImage;

    /**
     * Index of this activity's class in getActivityClasses(). It stays -1 if the action bar is
     * hidden or no name matches.
     */
    int classIndex = -1;

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Both hooks are read once, in onCreate.
     */
    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        boolean shouldHideActionBar = shouldHideActionBar();

        if (shouldHideActionBar) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (classIndex == -1) {
            classIndex = MenuItemHandler.getCategoryId(this);
        }

        if (shouldShowAds()) {
            // findViewById here relies on the content view having been set by the time
            // super.onCreate returns, and the cast requires contentAdLayout to be a LinearLayout.
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdLoader.loadContentAd(this, adLayout);
        }

        AdLoader.notifyActivityCreated();
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) inflater.inflate(R.menu.dashboard_options_menu, menu);

        // Share is added after inflation and always placed on the action bar with its own icon.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Drops the banner's drawables and reference so they are not held past destruction.
        if (bannerImage != null) {
            bannerImage.setImageDrawable(null);
            bannerImage.setBackgroundDrawable(null);
            bannerImage = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();

        if (itemId == R.id.share) {
            startActivity(ShareUtils.createShareIntent(this));
            return true;
        }

        // Returning true stops handling; an item no handler takes falls through and reports false.
        if (MenuItemHandler.handleOptionsItem(this, item)) {
            return true;
        }

        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
    }

    protected void onStart()
    {
        super.onStart();
    }

    protected void onStop()
    {
        super.onStop();
    }
}
