package app.di;

import static yf.f_2.d;

import remote.Api;
import yf.c_2;
import yf.g_2;

/**
 * Builds the Api from the wi.z_2 and pj.a_2 providers' values. Java's left-to-right argument order
 * resolves the wi.z_2 provider first on each get().
 */
public final class ApiFactory implements c_2<Api> {
  public final RepositoryModule module;
  public final g_2<wi.z_2> firstProvider;
  public final g_2<pj.a_2> secondProvider;

  public ApiFactory(RepositoryModule module, g_2<wi.z_2> firstProvider,
      g_2<pj.a_2> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static ApiFactory create(RepositoryModule module, g_2<wi.z_2> firstProvider,
      g_2<pj.a_2> secondProvider) {
    return new ApiFactory(module, firstProvider, secondProvider);
  }

  public static Api provideApi(RepositoryModule instance, wi.z_2 client, pj.a_2 converter) {
    return d(instance.provideApi(client, converter));
  }

  @Override
  public Api get() {
    return provideApi(module, firstProvider.get(), secondProvider.get());
  }
}
