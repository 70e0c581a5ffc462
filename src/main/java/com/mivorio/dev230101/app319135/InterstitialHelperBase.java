/*
 * Shared flow for interstitial ads. Subclasses report a state code and readiness, and this base
 * decides when the caller's pending action runs relative to showing, closing or failing.
 * showWithCallback stores the action, then runs it at once or leaves it for onAdClosed or
 * onAdFailed, depending on getState(); each of these paths notifies AdManager. Static fields hold
 * a local broadcast manager and an audio-playback receiver whose state is shared by all instances.
 */
package com.mivorio.dev230101.app319135;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public abstract class InterstitialHelperBase {

    static LocalBroadcastManager localBroadcastManager = null;
    static AudioServiceReceiver
        audioReceiver = null;
    static boolean audioPending = false;
    static AudioItem currentAudioItem = null;

    static Context appContext = null;
    /**
     * Holds at most one action; a new showWithCallback replaces any action that has not run yet.
     */
    private Runnable pendingAction;
    boolean isReady = true;

    /**
     * Unregisters the receiver from the local broadcast manager, which drops its records.
     */
    static void unregisterAudioReceiver() {
        if (audioReceiver != null) {
            try {
                // An IllegalArgumentException, thrown when the receiver is not registered, is
                // logged, and the field is reset to null either way.
                localBroadcastManager.unregisterReceiver(audioReceiver);
            }
            catch (IllegalArgumentException iae) {
                Log.e("InterstitialHelperBase", "IllegalArgumentException calling unRegisterReceiver: " + iae.getMessage());
                iae.printStackTrace();
            }
            audioReceiver = null;
        }
    }

    protected abstract boolean isAvailable();

    protected abstract boolean canShowFrom(Activity activity);

    /**
     * BEFORE_SHOW and AFTER_SHOW run the action now. Any other state runs it now only when
     * isReadyToShow() is false, and otherwise leaves it for onAdClosed or onAdFailed. E.g. in
     * state ON_CLOSE with the ad ready, the action waits for the close. Returns the
     * isReadyToShow() result.
     */
    public final boolean showWithCallback(Runnable pendingAction) {        
        this.pendingAction = pendingAction;
        if (getState() == AdState.BEFORE_SHOW)
        {        	    	            
           runPendingAction();
           AdManager.onInterstitialEvent();
        }
        boolean loaded = isReadyToShow();        
        if (getState() != AdState.BEFORE_SHOW && (!loaded || (getState() == AdState.AFTER_SHOW)))
        {	         	
            runPendingAction();
            AdManager.onInterstitialEvent();
        }
        return loaded;
    }

    protected abstract int getState();

    protected abstract boolean isLoaded();

    protected abstract boolean isReadyToShow();

    protected abstract void load();

    protected void onClosed() {

    }

    protected final void onAdClosed() {
        // ON_CLOSE and ON_CLOSE_OR_FAIL run the deferred action on close; AdManager is notified
        // whatever the state.
        if ((getState() == AdState.ON_CLOSE) || (getState() ==  AdState.ON_CLOSE_OR_FAIL))
            runPendingAction();
        AdManager.onInterstitialEvent();
    }

    protected final void onAdFailed() {
        // Only ON_CLOSE_OR_FAIL runs the action on failure; under ON_CLOSE the action keeps
        // waiting for a close.
        if (getState() == AdState.ON_CLOSE_OR_FAIL)
            runPendingAction();
        AdManager.onInterstitialEvent();
    }

    private void runPendingAction() {
        // Cleared after running, so a stored action runs at most once, even when several callbacks
        // fire.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;        	
        }
    }

    /**
     * For a matching broadcast, reads the playback state name. When the state is Paused and
     * audioPending is set, it stores the intent's AudioItem in currentAudioItem and clears the
     * flag; the other states change nothing.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent
                        .getAction())) {
                    String playbackState = intent
                            .getStringExtra("");
                    switch (AudioPlayer.PlaybackState
                            .valueOf(playbackState)) {
                        case Paused:
                            if (audioPending) {
                                currentAudioItem = intent
                                        .getParcelableExtra("");
                                audioPending = false;
                            }
                            break;
                        case Playing:
                        case Preparing:
                            break;
                        case Stopped:
                            break;
                    }
                }
            }
        }
    }
}
