// Stands in for ExoPlayer 2's Timeline: what a prepared source holds (here only its duration).
package com.google.android.exoplayer2;

public final class Timeline {
    static final long C_TIME_UNSET = Long.MIN_VALUE + 1;
    public static final Timeline EMPTY = new Timeline(C_TIME_UNSET);

    private final long durationMs;

    public Timeline(long durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isEmpty() {
        return durationMs == C_TIME_UNSET;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
