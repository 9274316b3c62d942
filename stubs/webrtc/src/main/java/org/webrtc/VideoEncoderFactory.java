// Stands in for libwebrtc's org.webrtc.VideoEncoderFactory.
package org.webrtc;

public interface VideoEncoderFactory {
  String[] getSupportedCodecs();
}
