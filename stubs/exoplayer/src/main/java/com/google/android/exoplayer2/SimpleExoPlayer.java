// Stands in for ExoPlayer 2's SimpleExoPlayer: plays one media item through Android's MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.CopyOnWriteArrayList;

/** Prepares its item asynchronously; state changes and errors reach the listeners on the main thread. */
public class SimpleExoPlayer implements Player {

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer media;
    private MediaItem item;
    private int state = STATE_IDLE;
    private boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setMediaItem(MediaItem item) {
        this.item = item;
    }

    /** Loads the item; the player goes BUFFERING, then READY (or IDLE with an error). */
    public void prepare() {
        releaseMedia();
        if (item == null) return;
        media = new MediaPlayer();
        MediaPlayer current = media;
        media.setOnPreparedListener(mp -> {
            if (media != current) return;
            setState(STATE_READY);
            Timeline timeline = new Timeline(mp.getDuration());
            for (EventListener l : listeners) l.onTimelineChanged(timeline, 0);
            if (playWhenReady) play();
        });
        media.setOnCompletionListener(mp -> {
            if (media != current) return;
            notifyPlaying(false);
            setState(STATE_ENDED);
        });
        media.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
        try {
            media.setDataSource(context, item.uri);
            setState(STATE_BUFFERING);
            media.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException("Cannot open " + item.uri, e));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (playWhenReady) play();
        else pause();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void play() {
        playWhenReady = true;
        if (media == null && item != null && state != STATE_BUFFERING) prepare();
        if (media != null && (state == STATE_READY || state == STATE_ENDED)) {
            if (state == STATE_ENDED) media.seekTo(0);
            media.start();
            setState(STATE_READY);
            notifyPlaying(true);
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (media != null && state == STATE_READY && media.isPlaying()) {
            media.pause();
            notifyPlaying(false);
        }
    }

    @Override
    public void stop() {
        playWhenReady = false;
        boolean wasPlaying = isPlaying();
        releaseMedia();
        if (wasPlaying) notifyPlaying(false);
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    @Override
    public void seekTo(long positionMs) {
        if (media != null && state != STATE_IDLE && state != STATE_BUFFERING) media.seekTo((int) positionMs);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean isPlaying() {
        return media != null && state == STATE_READY && media.isPlaying();
    }

    @Override
    public long getDuration() {
        return media != null && state != STATE_IDLE && state != STATE_BUFFERING ? media.getDuration() : Timeline.C_TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return media != null && state != STATE_IDLE && state != STATE_BUFFERING ? media.getCurrentPosition() : 0;
    }

    private void fail(ExoPlaybackException error) {
        releaseMedia();
        setState(STATE_IDLE);
        main.post(() -> {
            for (EventListener l : listeners) l.onPlayerError(error);
        });
    }

    private void releaseMedia() {
        if (media != null) {
            media.release();
            media = null;
        }
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        main.post(() -> {
            for (EventListener l : listeners) l.onPlaybackStateChanged(newState);
        });
    }

    private void notifyPlaying(boolean playing) {
        main.post(() -> {
            for (EventListener l : listeners) l.onIsPlayingChanged(playing);
        });
    }
}
