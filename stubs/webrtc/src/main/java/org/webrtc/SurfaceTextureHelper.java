// Stands in for libwebrtc's org.webrtc.SurfaceTextureHelper: a capture thread's handler, no GL texture.
package org.webrtc;

import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceTextureHelper {
  private final HandlerThread thread;
  private final Handler handler;

  /**
   * Ignores sharedContext and makes no SurfaceTexture or GL texture, unlike libwebrtc.
   */
  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
    return new SurfaceTextureHelper(threadName);
  }

  private SurfaceTextureHelper(String threadName) {
    thread = new HandlerThread(threadName);
    thread.start();
    handler = new Handler(thread.getLooper());
  }

  public Handler getHandler() { return handler; }

  public void stopListening() {}

  public void dispose() { thread.quitSafely(); }
}
