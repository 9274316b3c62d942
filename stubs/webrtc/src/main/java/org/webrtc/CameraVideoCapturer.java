// Stands in for libwebrtc's org.webrtc.CameraVideoCapturer: a camera capturer that reports start and stop to its observer; the camera is a device, no frames come from it.
package org.webrtc;

import android.content.Context;

public interface CameraVideoCapturer extends VideoCapturer {
  interface CameraEventsHandler {
    void onCameraError(String errorDescription);

    void onCameraDisconnected();

    void onCameraFreezed(String errorDescription);

    void onCameraOpening(String cameraName);

    void onFirstFrameAvailable();

    void onCameraClosed();
  }

  interface CameraSwitchHandler {
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorDescription);
  }

  void switchCamera(CameraSwitchHandler switchEventsHandler);

  /** One camera of an enumerator, opened by name. */
  class Camera implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private String name;
    private final CameraEventsHandler events;
    private CapturerObserver observer;
    private boolean capturing, disposed;

    Camera(CameraEnumerator enumerator, String name, CameraEventsHandler events) {
      this.enumerator = enumerator; this.name = name; this.events = events;
    }

    public String getCameraName() { return name; }

    public boolean isCapturing() { return capturing; }

    @Override public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver capturerObserver) {
      observer = capturerObserver;
    }

    /**
     * Opens no camera: the observer hears onCapturerStarted(true) at once and no frame or
     * onFirstFrameAvailable follows, while libwebrtc first opens the camera on its own thread.
     */
    @Override public void startCapture(int width, int height, int framerate) {
      if (observer == null) throw new RuntimeException("CameraCapturer must be initialized before calling startCapture.");
      if (disposed || capturing) return;
      capturing = true;
      if (events != null) events.onCameraOpening(name);
      observer.onCapturerStarted(true);
    }

    @Override public void stopCapture() {
      if (!capturing) return;
      capturing = false;
      observer.onCapturerStopped();
      if (events != null) events.onCameraClosed();
    }

    /**
     * Does nothing; libwebrtc restarts capture in the new format.
     */
    @Override public void changeCaptureFormat(int width, int height, int framerate) {}

    @Override public void dispose() { stopCapture(); disposed = true; }

    @Override public boolean isScreencast() { return false; }

    @Override public void switchCamera(CameraSwitchHandler handler) {
      String[] names = enumerator.getDeviceNames();
      if (names.length < 2) {
        if (handler != null) handler.onCameraSwitchError("No camera to switch to.");
        return;
      }
      int i = java.util.Arrays.asList(names).indexOf(name);
      name = names[(i + 1) % names.length];
      if (handler != null) handler.onCameraSwitchDone(enumerator.isFrontFacing(name));
    }
  }
}
