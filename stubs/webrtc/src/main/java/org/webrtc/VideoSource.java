// Stands in for libwebrtc's org.webrtc.VideoSource: its capturer observer hands captured frames to the tracks made from it.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoSource extends MediaSource {
  private final boolean isScreencast;
  private final List<VideoTrack> tracks = new ArrayList<>();
  private final CapturerObserver capturerObserver = new CapturerObserver() {
    @Override public void onCapturerStarted(boolean success) { state = success ? State.LIVE : State.ENDED; }

    // Sets MUTED, where libwebrtc's VideoSource marks the source ENDED on stop.
    @Override public void onCapturerStopped() { state = State.MUTED; }

    @Override public void onFrameCaptured(VideoFrame frame) { for (VideoTrack t : tracks) t.deliver(frame); }
  };

  VideoSource(boolean isScreencast) { this.isScreencast = isScreencast; }

  public boolean isScreencast() { return isScreencast; }

  public CapturerObserver getCapturerObserver() { return capturerObserver; }

  void addTrack(VideoTrack track) { tracks.add(track); }
}
