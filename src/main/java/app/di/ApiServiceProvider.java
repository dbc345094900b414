/*
 * Supplies the ApiService from RepositoryModule.apiService, which takes no dependencies, so the
 * factory holds only the module. Each get() calls the module again, and a null result becomes a
 * NullPointerException.
 */
package app.di;

import api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceProvider implements Factory<ApiService> {
  public final RepositoryModule module;

  public ApiServiceProvider(RepositoryModule module) {
    this.module = module;
  }

  public static ApiServiceProvider create(RepositoryModule module) {
    return new ApiServiceProvider(module);
  }

  public static ApiService provideApiService(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.apiService());
  }

  @Override
  public ApiService get() {
    return provideApiService(module);
  }
}
