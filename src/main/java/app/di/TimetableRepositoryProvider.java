/*
 * Builds a Repository from four dependencies through RepositoryModule.timetableRepository. Unlike
 * the marks and schedule factories it takes no DataMapper, so its inputs are only the ApiService,
 * the remote and local sources and the WorkScheduler. Each input is a Provider stored at
 * construction and resolved inside get(), which delegates to the static
 * provideTimetableRepository.
 */
package app.di;

import api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.LocalSource;
import data.RemoteSource;
import data.WorkScheduler;
import domain.Repository;

public final class TimetableRepositoryProvider implements Factory<Repository> {
  public final RepositoryModule module;

  /**
   * Holds an ApiService provider even though the name says cache; it feeds the first argument of
   * timetableRepository.
   */
  public final Provider<ApiService> cacheProvider;

  public final Provider<RemoteSource> remoteSourceProvider;

  public final Provider<LocalSource> localSourceProvider;

  public final Provider<WorkScheduler> schedulerProvider;

  public TimetableRepositoryProvider(RepositoryModule module,
      Provider<ApiService> cacheProvider,
      Provider<RemoteSource> remoteSourceProvider,
      Provider<LocalSource> localSourceProvider,
      Provider<WorkScheduler> schedulerProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static TimetableRepositoryProvider create(RepositoryModule module,
      Provider<ApiService> cacheProvider,
      Provider<RemoteSource> remoteSourceProvider,
      Provider<LocalSource> localSourceProvider,
      Provider<WorkScheduler> schedulerProvider) {
    return new TimetableRepositoryProvider(module, cacheProvider, remoteSourceProvider, localSourceProvider, schedulerProvider);
  }

  public static Repository provideTimetableRepository(RepositoryModule module,
      ApiService cache, RemoteSource remoteSource, LocalSource localSource, WorkScheduler scheduler) {
    return Preconditions.checkNotNullFromProvides(module.timetableRepository(cache, remoteSource, localSource, scheduler));
  }

  @Override
  public Repository get() {
    // The four providers are queried on every call in the order cache, remote, local, scheduler,
    // matching provideTimetableRepository; a null result throws a NullPointerException.
    return provideTimetableRepository(module, cacheProvider.get(), remoteSourceProvider.get(), localSourceProvider.get(), schedulerProvider.get());
  }
}
