/*
 * Builds a Repository from five dependencies through RepositoryModule.marksRepository. Each
 * dependency arrives as a Provider stored at construction, and get() resolves all five at call
 * time before handing them to the static provideMarksRepository, which callers holding ready
 * instances may use directly. ScheduleRepositoryProvider and TimetableRepositoryProvider produce
 * the same Repository type from different module methods and inputs.
 */
package app.di;

import api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.DataMapper;
import data.LocalSource;
import data.RemoteSource;
import data.WorkScheduler;
import domain.Repository;

public final class MarksRepositoryProvider implements Factory<Repository> {
  public final RepositoryModule module;

  /**
   * Holds an ApiService provider even though the parameter is named cache; it feeds the first
   * argument of marksRepository.
   */
  public final Provider<ApiService> cacheProvider;

  public final Provider<DataMapper> mapperProvider;

  public final Provider<RemoteSource> remoteSourceProvider;

  public final Provider<LocalSource> localSourceProvider;

  public final Provider<WorkScheduler> schedulerProvider;

  public MarksRepositoryProvider(RepositoryModule module,
      Provider<ApiService> cacheProvider,
      Provider<DataMapper> mapperProvider,
      Provider<RemoteSource> remoteSourceProvider,
      Provider<LocalSource> localSourceProvider,
      Provider<WorkScheduler> schedulerProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.mapperProvider = mapperProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MarksRepositoryProvider create(RepositoryModule module,
      Provider<ApiService> cacheProvider,
      Provider<DataMapper> mapperProvider,
      Provider<RemoteSource> remoteSourceProvider,
      Provider<LocalSource> localSourceProvider,
      Provider<WorkScheduler> schedulerProvider) {
    return new MarksRepositoryProvider(module, cacheProvider, mapperProvider, remoteSourceProvider, localSourceProvider, schedulerProvider);
  }

  /**
   * Parameter order here (cache, mapper, remoteSource, localSource, scheduler) differs from
   * ScheduleRepositoryProvider, where the mapper follows localSource, so copying arguments between
   * the two factories needs care.
   */
  public static Repository provideMarksRepository(RepositoryModule module, ApiService cache,
      DataMapper mapper, RemoteSource remoteSource, LocalSource localSource, WorkScheduler scheduler) {
    return Preconditions.checkNotNullFromProvides(module.marksRepository(cache, mapper, remoteSource, localSource, scheduler));
  }

  @Override
  public Repository get() {
    // All five providers are queried on every call, and a null result from the module throws a
    // NullPointerException.
    return provideMarksRepository(module, cacheProvider.get(), mapperProvider.get(), remoteSourceProvider.get(), localSourceProvider.get(), schedulerProvider.get());
  }
}
