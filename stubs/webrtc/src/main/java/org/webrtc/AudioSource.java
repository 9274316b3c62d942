// Stands in for libwebrtc's org.webrtc.AudioSource (no microphone here).
package org.webrtc;

public class AudioSource extends MediaSource {
  final MediaConstraints constraints;

  AudioSource(MediaConstraints constraints) { this.constraints = constraints; }
}
