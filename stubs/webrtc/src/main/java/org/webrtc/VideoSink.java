// Stands in for libwebrtc's org.webrtc.VideoSink.
package org.webrtc;

public interface VideoSink {
  void onFrame(VideoFrame frame);
}
