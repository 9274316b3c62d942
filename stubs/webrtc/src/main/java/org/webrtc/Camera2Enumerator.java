// Stands in for libwebrtc's org.webrtc.Camera2Enumerator: the cameras that the system's CameraManager lists.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Camera2Enumerator implements CameraEnumerator {
  private final CameraManager cameraManager;

  public Camera2Enumerator(Context context) {
    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
  }

  /**
   * Only checks that a camera service exists; libwebrtc also returns false when any camera reports
   * the LEGACY hardware level.
   */
  public static boolean isSupported(Context context) {
    return context.getSystemService(Context.CAMERA_SERVICE) != null;
  }

  @Override public String[] getDeviceNames() {
    try {
      return cameraManager.getCameraIdList();
    } catch (CameraAccessException e) {
      return new String[0];
    }
  }

  private Integer facing(String deviceName) {
    try {
      return cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
    } catch (CameraAccessException | IllegalArgumentException e) {
      return null;
    }
  }

  @Override public boolean isFrontFacing(String deviceName) {
    Integer f = facing(deviceName);
    return f != null && f == CameraCharacteristics.LENS_FACING_FRONT;
  }

  @Override public boolean isBackFacing(String deviceName) {
    Integer f = facing(deviceName);
    return f != null && f == CameraCharacteristics.LENS_FACING_BACK;
  }

  @Override public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new CameraVideoCapturer.Camera(this, deviceName, eventsHandler);
  }
}
