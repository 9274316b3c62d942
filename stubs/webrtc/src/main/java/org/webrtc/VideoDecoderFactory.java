// Stands in for libwebrtc's org.webrtc.VideoDecoderFactory.
package org.webrtc;

public interface VideoDecoderFactory {
  String[] getSupportedCodecs();
}
