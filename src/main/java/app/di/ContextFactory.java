package app.di;

import static yf.f_2.d;

import android.content.Context;

import com.tornetra.client.app.TorneTraApp;

import yf.c_2;
import yf.g_2;

/**
 * Yields the Context that the AppModule derives from the application object. Each get() asks the
 * module again instead of reusing an earlier result.
 */
public final class ContextFactory implements c_2<Context> {
  public final AppModule module;
  public final g_2<TorneTraApp> appProvider;

  public ContextFactory(AppModule module, g_2<TorneTraApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static ContextFactory create(AppModule module, g_2<TorneTraApp> appProvider) {
    return new ContextFactory(module, appProvider);
  }

  public static Context provideContext(AppModule instance, TorneTraApp app) {
    return d(instance.provideContext(app));
  }

  @Override
  public Context get() {
    return provideContext(module, appProvider.get());
  }
}
