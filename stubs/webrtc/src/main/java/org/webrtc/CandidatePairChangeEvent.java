// Stands in for libwebrtc's org.webrtc.CandidatePairChangeEvent.
package org.webrtc;

public final class CandidatePairChangeEvent {
  public final IceCandidate local;
  public final IceCandidate remote;
  public final String reason;

  CandidatePairChangeEvent(IceCandidate local, IceCandidate remote, String reason) {
    this.local = local; this.remote = remote; this.reason = reason;
  }
}
