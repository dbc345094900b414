/*
 * Supplies the Android ConnectivityManager by passing the Context from contextProvider to
 * AppModule.connectivityManager. The static provideConnectivityManager serves callers that already
 * hold a Context; both paths throw a NullPointerException if the module returns null.
 */
package app.di;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConnectivityManagerProvider implements Factory<ConnectivityManager> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ConnectivityManagerProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ConnectivityManagerProvider create(AppModule module,
      Provider<Context> contextProvider) {
    return new ConnectivityManagerProvider(module, contextProvider);
  }

  public static ConnectivityManager provideConnectivityManager(AppModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.connectivityManager(context));
  }

  @Override
  public ConnectivityManager get() {
    // No instance is kept here, so every call fetches the Context again and repeats the module
    // call.
    return provideConnectivityManager(module, contextProvider.get());
  }
}
