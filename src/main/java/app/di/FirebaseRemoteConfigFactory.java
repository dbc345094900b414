/*
 * Supplies FirebaseRemoteConfig from CoreModule with no dependencies. Whether each get() yields
 * the same instance depends only on provideRemoteConfig, because this factory caches nothing; a
 * null result is rejected with NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

public final class FirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  public final CoreModule module;

  public FirebaseRemoteConfigFactory(CoreModule module) {
    this.module = module;
  }

  public static FirebaseRemoteConfigFactory create(CoreModule module) {
    return new FirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig provideRemoteConfig(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfig());
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideRemoteConfig(module);
  }
}
