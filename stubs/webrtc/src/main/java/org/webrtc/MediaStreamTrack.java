// Stands in for libwebrtc's org.webrtc.MediaStreamTrack: id, kind, enabled flag and state.
package org.webrtc;

public abstract class MediaStreamTrack {
  public static final String AUDIO_TRACK_KIND = "audio";
  public static final String VIDEO_TRACK_KIND = "video";

  public enum State { LIVE, ENDED }

  private final String id;
  private boolean enabled = true;
  private State state = State.LIVE;

  MediaStreamTrack(String id) { this.id = id; }

  public String id() { checkTrackExists(); return id; }

  public abstract String kind();

  public boolean enabled() { checkTrackExists(); return enabled; }

  /**
   * Always returns true; libwebrtc returns the native call's result.
   */
  public boolean setEnabled(boolean enable) { checkTrackExists(); enabled = enable; return true; }

  public State state() { checkTrackExists(); return state; }

  public void dispose() { state = State.ENDED; disposed = true; }

  private boolean disposed;

  void checkTrackExists() { if (disposed) throw new IllegalStateException("MediaStreamTrack has been disposed."); }
}
