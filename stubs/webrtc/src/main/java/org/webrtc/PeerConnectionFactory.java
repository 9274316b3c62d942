// Stands in for libwebrtc's org.webrtc.PeerConnectionFactory: makes the stand-in's peer connections, streams, sources and tracks.
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {
  private static volatile boolean initialized;

  public static class InitializationOptions {
    final Context applicationContext;

    private InitializationOptions(Context applicationContext) { this.applicationContext = applicationContext; }

    public static Builder builder(Context applicationContext) { return new Builder(applicationContext); }

    public static class Builder {
      private final Context applicationContext;

      Builder(Context applicationContext) { this.applicationContext = applicationContext; }

      /**
       * Ignores its argument and returns this; libwebrtc records whether to enable the internal
       * tracer.
       */
      public Builder setEnableInternalTracer(boolean enable) { return this; }

      public Builder setFieldTrials(String fieldTrials) { return this; }

      public InitializationOptions createInitializationOptions() { return new InitializationOptions(applicationContext); }
    }
  }

  public static class Options {
    public int networkIgnoreMask;
    public boolean disableEncryption;
    public boolean disableNetworkMonitor;
  }

  public static class Builder {
    private Options options;
    private VideoEncoderFactory videoEncoderFactory;
    private VideoDecoderFactory videoDecoderFactory;

    private Builder() {}

    public Builder setOptions(Options options) { this.options = options; return this; }

    public Builder setVideoEncoderFactory(VideoEncoderFactory factory) { videoEncoderFactory = factory; return this; }

    public Builder setVideoDecoderFactory(VideoDecoderFactory factory) { videoDecoderFactory = factory; return this; }

    public PeerConnectionFactory createPeerConnectionFactory() {
      if (!initialized) throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
      return new PeerConnectionFactory(videoEncoderFactory, videoDecoderFactory);
    }
  }

  public static void initialize(InitializationOptions options) {
    if (options == null || options.applicationContext == null) throw new NullPointerException("applicationContext");
    // Only sets the flag; libwebrtc loads and initializes its native library here.
    initialized = true;
  }

  public static Builder builder() { return new Builder(); }

  final String[] videoCodecs;
  private boolean disposed;

  private PeerConnectionFactory(VideoEncoderFactory encoders, VideoDecoderFactory decoders) {
    videoCodecs = encoders != null ? encoders.getSupportedCodecs() : decoders != null ? decoders.getSupportedCodecs() : new String[] {"VP8"};
  }

  private void checkFactoryExists() {
    if (disposed) throw new IllegalStateException("PeerConnectionFactory has been disposed.");
  }

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
    checkFactoryExists();
    return observer == null ? null : new PeerConnection(this, rtcConfig, observer);
  }

  public MediaStream createLocalMediaStream(String label) { checkFactoryExists(); return new MediaStream(label); }

  public VideoSource createVideoSource(boolean isScreencast) { checkFactoryExists(); return new VideoSource(isScreencast); }

  public VideoTrack createVideoTrack(String id, VideoSource source) {
    checkFactoryExists();
    VideoTrack track = new VideoTrack(id);
    source.addTrack(track);
    return track;
  }

  public AudioSource createAudioSource(MediaConstraints constraints) { checkFactoryExists(); return new AudioSource(constraints); }

  /**
   * Ignores source; in libwebrtc the track is built from the given audio source.
   */
  public AudioTrack createAudioTrack(String id, AudioSource source) { checkFactoryExists(); return new AudioTrack(id); }

  /**
   * Always false and records nothing; libwebrtc starts an AEC dump to the given descriptor.
   */
  public boolean startAecDump(int fileDescriptor, int filesizeLimitBytes) { return false; }

  public void stopAecDump() {}

  public void dispose() { disposed = true; }
}
