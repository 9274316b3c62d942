// Stands in for libwebrtc's org.webrtc.AudioTrack (no real audio).
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
  private double volume = 1;

  AudioTrack(String id) { super(id); }

  @Override public String kind() { return AUDIO_TRACK_KIND; }

  public void setVolume(double volume) { checkTrackExists(); this.volume = volume; }

  public double getVolume() { return volume; }
}
