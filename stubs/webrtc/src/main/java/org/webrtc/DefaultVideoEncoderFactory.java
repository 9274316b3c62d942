// Stands in for libwebrtc's org.webrtc.DefaultVideoEncoderFactory: the codecs it offers (no encoding here).
package org.webrtc;

public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
  private final boolean enableH264HighProfile;

  public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    this.enableH264HighProfile = enableH264HighProfile;
  }

  @Override public String[] getSupportedCodecs() { return new String[] {"VP8", "VP9", "H264"}; }
}
