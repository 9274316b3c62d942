// Stands in for libwebrtc's org.webrtc.DefaultVideoDecoderFactory: the codecs it offers (no decoding here).
package org.webrtc;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
  public DefaultVideoDecoderFactory(EglBase.Context eglContext) {}

  @Override public String[] getSupportedCodecs() { return new String[] {"VP8", "VP9", "H264"}; }
}
