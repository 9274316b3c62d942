// Stands in for libwebrtc's org.webrtc.VideoTrack: passes its source's frames to its sinks while enabled.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
  private final List<VideoSink> sinks = new ArrayList<>();

  VideoTrack(String id) { super(id); }

  @Override public String kind() { return VIDEO_TRACK_KIND; }

  public void addSink(VideoSink sink) {
    if (sink == null) throw new IllegalArgumentException("The VideoSink is not allowed to be null");
    checkTrackExists();
    if (!sinks.contains(sink)) sinks.add(sink);
  }

  public void removeSink(VideoSink sink) { sinks.remove(sink); }

  void deliver(VideoFrame frame) {
    // Drops frames while disabled; in libwebrtc, sinks get black frames instead.
    if (!enabled()) return;
    for (VideoSink sink : new ArrayList<>(sinks)) sink.onFrame(frame);
  }

  @Override public void dispose() { sinks.clear(); super.dispose(); }
}
