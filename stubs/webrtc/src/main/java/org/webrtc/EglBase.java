// Stands in for libwebrtc's org.webrtc.EglBase: no GL here, a context is only a handle shared by renderers and codecs.
package org.webrtc;

public interface EglBase {
  interface Context {
    long getNativeEglContext();
  }

  static EglBase create() {
    Context context = () -> 0L;
    return new EglBase() {
      boolean released;

      @Override public Context getEglBaseContext() {
        if (released) throw new IllegalStateException("EglBase released");
        return context;
      }

      @Override public void release() { released = true; }
    };
  }

  Context getEglBaseContext();

  void release();
}
