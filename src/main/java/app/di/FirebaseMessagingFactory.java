package app.di;

import static yf.f_2.d;

import com.google.firebase.messaging.FirebaseMessaging;

import yf.c_2;

/**
 * Takes no providers. The module alone supplies the FirebaseMessaging instance, and it is asked
 * anew on every get().
 */
public final class FirebaseMessagingFactory implements c_2<FirebaseMessaging> {
  public final AppModule module;

  public FirebaseMessagingFactory(AppModule module) {
    this.module = module;
  }

  public static FirebaseMessagingFactory create(AppModule module) {
    return new FirebaseMessagingFactory(module);
  }

  public static FirebaseMessaging provideFirebaseMessaging(AppModule instance) {
    return d(instance.provideFirebaseMessaging());
  }

  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging(module);
  }
}
