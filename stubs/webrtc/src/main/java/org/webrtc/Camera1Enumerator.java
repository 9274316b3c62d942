// Stands in for libwebrtc's org.webrtc.Camera1Enumerator: the cameras that android.hardware.Camera reports.
package org.webrtc;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public class Camera1Enumerator implements CameraEnumerator {
  private final boolean captureToTexture;

  public Camera1Enumerator() { this(true); }

  public Camera1Enumerator(boolean captureToTexture) { this.captureToTexture = captureToTexture; }

  @Override public String[] getDeviceNames() {
    String[] names = new String[Camera.getNumberOfCameras()];
    for (int i = 0; i < names.length; i++) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(i, info);
      names[i] = "Camera " + i + ", Facing " + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back") + ", Orientation " + info.orientation;
    }
    return names;
  }

  @Override public boolean isFrontFacing(String deviceName) { return deviceName != null && deviceName.contains("Facing front"); }

  @Override public boolean isBackFacing(String deviceName) { return deviceName != null && deviceName.contains("Facing back"); }

  /**
   * The capturer opens no camera and sends no frames, and captureToTexture has no effect, unlike
   * libwebrtc's Camera1Capturer.
   */
  @Override public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new CameraVideoCapturer.Camera(this, deviceName, eventsHandler);
  }
}
