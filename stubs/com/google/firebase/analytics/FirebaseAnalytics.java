// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which needs a Firebase
// project's keys: only the members the project calls; it records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
  private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

  public static FirebaseAnalytics getInstance(Context context) {
    return INSTANCE;
  }
}
