// Stands in for libwebrtc's org.webrtc.MediaSource.
package org.webrtc;

public class MediaSource {
  public enum State { INITIALIZING, LIVE, ENDED, MUTED }

  State state = State.LIVE;

  public State state() { return state; }

  /**
   * state() then reports ENDED, where libwebrtc throws instead.
   */
  public void dispose() { state = State.ENDED; }
}
