/*
 * Checks through a test subclass when an action passed to showWithCallback runs for each ad state.
 * BEFORE_SHOW and AFTER_SHOW run it at once, as does ON_CLOSE when no ad is ready. With an ad
 * ready, ON_CLOSE waits for a close and ignores a failure, and ON_CLOSE_OR_FAIL runs it on a
 * failure.
 */
package com.mivorio.dev230101.app319135;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class InterstitialHelperBaseTest
{
    private static final class Ad extends InterstitialHelperBase
    {
        /**
         * Both fields are assigned before showWithCallback runs, because the base reads them
         * through getState and isReadyToShow during that call.
         */
        private final int state;
        private final boolean ready;
        int runs;

        Ad(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
            showWithCallback(() -> runs++);
        }

        @Override protected boolean isAvailable() { return true; }
        @Override protected boolean canShowFrom(Activity activity) { return true; }
        @Override protected int getState() { return state; }
        @Override protected boolean isLoaded() { return ready; }
        @Override protected boolean isReadyToShow() { return ready; }
        @Override protected void load() { }
    }

    @Test
    public void runsTheActionOnceAtTheMomentItsStateNames() {
        Ad before = new Ad(AdState.BEFORE_SHOW, true);
        assertEquals(1, before.runs);
        // A later close must not run the action a second time.
        before.onAdClosed();
        assertEquals(1, before.runs);
        assertEquals(1, new Ad(AdState.AFTER_SHOW, true).runs);
        assertEquals(1, new Ad(AdState.ON_CLOSE, false).runs);

        Ad onClose = new Ad(AdState.ON_CLOSE, true);
        onClose.onAdFailed();
        assertEquals(0, onClose.runs);
        // Two closes still leave runs at 1.
        onClose.onAdClosed();
        onClose.onAdClosed();
        assertEquals(1, onClose.runs);

        Ad onFail = new Ad(AdState.ON_CLOSE_OR_FAIL, true);
        assertEquals(0, onFail.runs);
        onFail.onAdFailed();
        assertEquals(1, onFail.runs);
    }
}
