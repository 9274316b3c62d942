// Stands in for libwebrtc's org.webrtc.DataChannel (a label only; no data channels are opened here).
package org.webrtc;

public class DataChannel {
  private final String label;

  DataChannel(String label) { this.label = label; }

  public String label() { return label; }
}
