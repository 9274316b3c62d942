// Stands in for ExoPlayer 2's Player (com.google.android.exoplayer2), which Maven Central does not serve.
package com.google.android.exoplayer2;

/** A media player's controls, state and events, as the app's AudioPlayer and chat items use them. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player events; each has an empty default. */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void play();

    void pause();

    void stop();

    void release();

    void seekTo(long positionMs);

    int getPlaybackState();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();
}
