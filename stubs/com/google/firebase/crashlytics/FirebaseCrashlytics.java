// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which needs a
// Firebase project's keys: only the members the project calls; it keeps the values it is given.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  public final Map<String, String> keys = new HashMap<>();
  public String userId;

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setUserId(String id) {
    userId = id;
  }

  public void setCustomKey(String key, String value) {
    keys.put(key, value);
  }
}
