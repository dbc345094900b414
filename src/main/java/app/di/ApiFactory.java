/*
 * Supplies an Api by passing an OkHttpClient and a Converter.Factory into
 * RepositoryModule.provideApi, each taken from its own provider, and rejects a null result.
 * Nothing is cached, so every get() reads both providers again and asks the module for a new Api.
 */
package app.di;

import dagger.internal.Preconditions;

import remote.Api;
import dagger.internal.Factory;
import dagger.internal.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * Builds the Api from the client and converter providers' values. Java's left-to-right argument order
 * resolves the client provider first on each get().
 */
public final class ApiFactory implements Factory<Api> {
  public final RepositoryModule module;
  public final Provider<OkHttpClient> clientProvider;
  public final Provider<Converter.Factory> converterProvider;

  public ApiFactory(RepositoryModule module, Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
  }

  public static ApiFactory create(RepositoryModule module, Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterProvider) {
    return new ApiFactory(module, clientProvider, converterProvider);
  }

  /**
   * get() calls this static entry. checkNotNullFromProvides throws NullPointerException when the
   * module returns null, so a caller gets either an Api or an exception, never null.
   */
  public static Api provideApi(RepositoryModule instance, OkHttpClient client, Converter.Factory converter) {
    return Preconditions.checkNotNullFromProvides(instance.provideApi(client, converter));
  }

  @Override
  public Api get() {
    return provideApi(module, clientProvider.get(), converterProvider.get());
  }
}
