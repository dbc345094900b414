package app.di;

import static yf.f_2.d;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import yf.c_2;
import yf.g_2;

/**
 * Gets FirebaseAnalytics from CoreModule using the injected Context. On every get() the Context
 * provider is resolved before the module call, and no instance is held here.
 */
public final class FirebaseAnalyticsFactory implements c_2<FirebaseAnalytics> {
  public final CoreModule module;
  public final g_2<Context> contextProvider;

  public FirebaseAnalyticsFactory(CoreModule module, g_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FirebaseAnalyticsFactory create(CoreModule module,
      g_2<Context> contextProvider) {
    return new FirebaseAnalyticsFactory(module, contextProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(CoreModule instance, Context context) {
    return d(instance.provideFirebaseAnalytics(context));
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(module, contextProvider.get());
  }
}
