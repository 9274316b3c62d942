/*
 * Connects event logging and event listeners to an analytics connector that a deferred provider
 * delivers later. Until then, events go to a no-op logger, and handlers are kept in
 * pendingListeners as well as passed to a no-op listener. On delivery a listener is registered
 * under the "clx" origin, or failing that "crash". If that succeeds, the pending handlers are
 * copied into a broadcast listener, and both volatile fields switch to it and to a logger with a
 * 500 ms timeout.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CrashlyticsAnalyticsConnector {
    public final DeferredProvider<AnalyticsConnector> analyticsProvider;
    public final List<AnalyticsEventCallback> pendingListeners;

    /**
     * Volatile so that calls on other threads see the objects switched in once analytics is
     * available.
     */
    public volatile EventLogger eventLogger;
    public volatile AnalyticsEventListener listener;

    public CrashlyticsAnalyticsConnector(DeferredProvider<AnalyticsConnector> analyticsProvider) {
        this(analyticsProvider, new NoOpListener(), new NoOpEventLogger());
    }

    public CrashlyticsAnalyticsConnector(DeferredProvider<AnalyticsConnector> analyticsProvider, AnalyticsEventListener initListener, EventLogger initEventLogger) {
        this.analyticsProvider = analyticsProvider;
        this.listener = initListener;
        pendingListeners = new ArrayList<>();
        this.eventLogger = initEventLogger;
        subscribeToAnalytics();
    }

    private void logEvent(String name, Bundle params) {
        eventLogger.logEvent(name, params);
    }

    private void addListener(AnalyticsEventCallback handler) {
        // The lock is shared with the switch in onAnalyticsAvailable. A handler therefore either
        // lands in pendingListeners before the switch and is copied over, or reaches the broadcast
        // listener directly after it.
        synchronized (this) {
            // Remember handlers added before analytics is available so they can be handed over later
            if (listener instanceof NoOpListener) {
                pendingListeners.add(handler);
            }
            listener.registerCallback(handler);
        }
    }

    private void onAnalyticsAvailable(AnalyticsTask analytics) {
        Logger2.getLogger().info("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) analytics.get();

        AnalyticsConnectorWrapper wrapper = new AnalyticsConnectorWrapper(connector);

        ListenerRegistration registration = new ListenerRegistration();
        // Null means both origins were refused; the no-op objects then stay in place.
        AnalyticsConnector.Listener handler = CrashlyticsAnalyticsConnector.registerCrashlyticsListener(connector, registration);

        if (handler != null) {
            Logger2.getLogger().info("Registered Firebase Analytics listener.");
            BroadcastListener broadcastListener = new BroadcastListener();
            TimeoutListener timeoutListener = new TimeoutListener(wrapper, 500, TimeUnit.MILLISECONDS);
            // Pending handlers are copied and both fields are switched in one locked step.
            synchronized (this) {
                for (AnalyticsEventCallback listener : pendingListeners) {
                    broadcastListener.add(listener);
                }
                registration.setBroadcastListener(broadcastListener);
                registration.setTimeoutListener(timeoutListener);
                this.listener = broadcastListener;
                this.eventLogger = timeoutListener;
            }
        } else {
            Logger2.getLogger().warn("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    public static AnalyticsConnector.Listener registerCrashlyticsListener(AnalyticsConnector analyticsConnector, ListenerRegistration registration) {
        // Asks for "crash" only when "clx" returns null, so the result is null only when both are
        // refused.
        AnalyticsConnector.Listener handler = analyticsConnector.registerAnalyticsListener("clx", registration);
        if (handler == null) {
            Logger2.getLogger().info("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            // Fall back to the "crash" origin
            handler = analyticsConnector.registerAnalyticsListener("crash", registration);

            if (handler != null) {
                Logger2.getLogger().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return handler;
    }


    public EventLogger createEventLogger() {
        // The lambda reads eventLogger on each call instead of capturing it, so the returned
        // logger follows the switch.
        return (name, params) -> logEvent(name, params);
    }

    public AnalyticsEventListener createListener() {
        return handler -> addListener(handler);
    }

    public final void subscribeToAnalytics() {
        analyticsProvider.whenAvailable(analytics -> onAnalyticsAvailable(analytics));
    }
}
