/*
 * Turns the application object from appProvider into a Context through AppModule.provideContext.
 * The application provider is read on each get(), and this factory keeps no Context of its own
 * between calls.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.tornetra.client.app.TorneTraApp;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextFactory implements Factory<Context> {
  public final AppModule module;
  public final Provider<TorneTraApp> appProvider;

  public ContextFactory(AppModule module, Provider<TorneTraApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static ContextFactory create(AppModule module, Provider<TorneTraApp> appProvider) {
    return new ContextFactory(module, appProvider);
  }

  /**
   * A null Context from the module becomes a NullPointerException here.
   */
  public static Context provideContext(AppModule instance, TorneTraApp app) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(app));
  }

  @Override
  public Context get() {
    return provideContext(module, appProvider.get());
  }
}
