package com.mivorio.dev230101.app319135;

/**
 * The playback states that the audio service broadcasts.
 */
public final class AudioPlayer
{
    public enum PlaybackState {
        Preparing, Playing, Paused, Stopped
    }

    private AudioPlayer() {
    }
}
