// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): reports go to the log, no service.
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs it; the library saves a non-fatal report for later upload.
     */
    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal (user " + userId + ", keys " + customKeys + ")", throwable);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
