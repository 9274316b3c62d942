// Stands in for libwebrtc's org.webrtc.VideoFrame: size, rotation and time of a frame, no pixel buffer (no real media).
package org.webrtc;

public class VideoFrame {
  private final int width, height, rotation;
  private final long timestampNs;

  public VideoFrame(int width, int height, int rotation, long timestampNs) {
    this.width = width; this.height = height; this.rotation = rotation; this.timestampNs = timestampNs;
  }

  public int getRotatedWidth() { return rotation % 180 == 0 ? width : height; }
  public int getRotatedHeight() { return rotation % 180 == 0 ? height : width; }
  public int getRotation() { return rotation; }
  public long getTimestampNs() { return timestampNs; }
}
