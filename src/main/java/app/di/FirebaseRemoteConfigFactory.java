package app.di;

import static yf.f_2.d;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import yf.c_2;

/**
 * Depends only on CoreModule. Each get() calls provideRemoteConfig again, and this class keeps no
 * FirebaseRemoteConfig of its own.
 */
public final class FirebaseRemoteConfigFactory implements c_2<FirebaseRemoteConfig> {
  public final CoreModule module;

  public FirebaseRemoteConfigFactory(CoreModule module) {
    this.module = module;
  }

  public static FirebaseRemoteConfigFactory create(CoreModule module) {
    return new FirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig provideRemoteConfig(CoreModule instance) {
    return d(instance.provideRemoteConfig());
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideRemoteConfig(module);
  }
}
