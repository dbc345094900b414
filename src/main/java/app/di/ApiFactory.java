package app.di;

import dagger.internal.Preconditions;

import remote.Api;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the Api from the client and converter providers' values. Java's left-to-right argument order
 * resolves the client provider first on each get().
 */
public final class ApiFactory implements Factory<Api> {
  public final RepositoryModule module;
  public final Provider<okhttp3.OkHttpClient> firstProvider;
  public final Provider<retrofit2.Converter.Factory> secondProvider;

  public ApiFactory(RepositoryModule module, Provider<okhttp3.OkHttpClient> firstProvider,
      Provider<retrofit2.Converter.Factory> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ApiFactory create(RepositoryModule module, Provider<okhttp3.OkHttpClient> firstProvider,
      Provider<retrofit2.Converter.Factory> secondProvider) {
    return new ApiFactory(module, firstProvider, secondProvider);
  }

  public static Api provideApi(RepositoryModule instance, okhttp3.OkHttpClient client, retrofit2.Converter.Factory converter) {
    return Preconditions.checkNotNullFromProvides(instance.provideApi(client, converter));
  }

  @Override
  public Api get() {
    return provideApi(module, firstProvider.get(), secondProvider.get());
  }
}
