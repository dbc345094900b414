/*
 * Produces the FirebaseAnalytics instance that CoreModule builds from a Context. get() reads
 * contextProvider and hands the result to provideFirebaseAnalytics, and nothing is kept between
 * calls.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  public final CoreModule module;
  public final Provider<Context> contextProvider;

  public FirebaseAnalyticsFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FirebaseAnalyticsFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new FirebaseAnalyticsFactory(module, contextProvider);
  }

  /**
   * A null from the module is reported as NullPointerException, so a FirebaseAnalytics obtained
   * through this path is never null.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(CoreModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(context));
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(module, contextProvider.get());
  }
}
