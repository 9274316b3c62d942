// Stands in for libwebrtc's org.webrtc.SurfaceViewRenderer: a SurfaceView that keeps the renderer's state and counts frames; rendering is a device, nothing is drawn.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
  private EglBase.Context eglContext;
  private RendererCommon.RendererEvents events;
  private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
  private boolean mirror, hardwareScaler, paused;
  private int frames, frameWidth, frameHeight, frameRotation;

  public SurfaceViewRenderer(Context context) { super(context); }

  public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    if (eglContext != null) throw new IllegalStateException(getResourceName() + "Already initialized");
    eglContext = sharedContext; events = rendererEvents; frames = 0; paused = false;
  }

  public void release() { eglContext = null; events = null; }

  public boolean isInitialized() { return eglContext != null; }

  public void setMirror(boolean mirror) { this.mirror = mirror; }

  public boolean isMirror() { return mirror; }

  public void setScalingType(RendererCommon.ScalingType scalingType) { this.scalingType = scalingType; requestLayout(); }

  public RendererCommon.ScalingType getScalingType() { return scalingType; }

  public void setEnableHardwareScaler(boolean enabled) { hardwareScaler = enabled; }

  public void pauseVideo() { paused = true; }

  public void disableFpsReduction() { paused = false; }

  public void clearImage() { frameWidth = frameHeight = 0; }

  public int getFrameCount() { return frames; }

  /**
   * Draws nothing; it only counts frames and reports the first frame and size changes, where
   * libwebrtc renders through EGL.
   */
  @Override public void onFrame(VideoFrame frame) {
    if (eglContext == null || paused) return;
    if (frames++ == 0 && events != null) events.onFirstFrameRendered();
    if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight || frame.getRotation() != frameRotation) {
      frameWidth = frame.getRotatedWidth(); frameHeight = frame.getRotatedHeight(); frameRotation = frame.getRotation();
      if (events != null) events.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
    }
  }

  private String getResourceName() {
    try { return getResources().getResourceEntryName(getId()) + ": "; } catch (RuntimeException e) { return ""; }
  }
}
