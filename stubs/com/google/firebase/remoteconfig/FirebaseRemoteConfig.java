// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which needs a Firebase
// project's keys: only the members the project calls; it holds no values.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
  private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

  public static FirebaseRemoteConfig getInstance() {
    return INSTANCE;
  }
}
