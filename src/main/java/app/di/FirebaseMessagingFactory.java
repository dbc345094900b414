/*
 * Supplies FirebaseMessaging from AppModule, which takes no arguments. Every get() asks the module
 * again, and a null return is turned into a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import com.google.firebase.messaging.FirebaseMessaging;

import dagger.internal.Factory;

public final class FirebaseMessagingFactory implements Factory<FirebaseMessaging> {
  public final AppModule module;

  public FirebaseMessagingFactory(AppModule module) {
    this.module = module;
  }

  public static FirebaseMessagingFactory create(AppModule module) {
    return new FirebaseMessagingFactory(module);
  }

  /**
   * Static form of get() for callers that hold only the module.
   */
  public static FirebaseMessaging provideFirebaseMessaging(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseMessaging());
  }

  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging(module);
  }
}
