/*
 * Builds a Repository from six dependencies through RepositoryModule.scheduleRepository. Every
 * dependency is a Provider stored at construction and resolved inside get(), which then delegates
 * to the static provideScheduleRepository. The Preferences input has the type produced by
 * PreferencesProvider, and the mapper factories for attendance, grades and lessons each take a
 * Provider<Repository> under the name scheduleRepositoryProvider. MarksRepositoryProvider and
 * TimetableRepositoryProvider produce the same Repository type from other module methods.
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
import prefs.Preferences;

public final class ScheduleRepositoryProvider implements Factory<Repository> {
  public final RepositoryModule module;

  public final Provider<ApiService> cacheProvider;

  public final Provider<RemoteSource> remoteSourceProvider;

  public final Provider<LocalSource> localSourceProvider;

  public final Provider<DataMapper> mapperProvider;

  /**
   * Holds a Preferences provider despite the name network; its value becomes the fifth argument to
   * scheduleRepository.
   */
  public final Provider<Preferences> networkProvider;

  public final Provider<WorkScheduler> schedulerProvider;

  public ScheduleRepositoryProvider(RepositoryModule module,
      Provider<ApiService> cacheProvider,
      Provider<RemoteSource> remoteSourceProvider,
      Provider<LocalSource> localSourceProvider,
      Provider<DataMapper> mapperProvider,
      Provider<Preferences> networkProvider,
      Provider<WorkScheduler> schedulerProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
    this.mapperProvider = mapperProvider;
    this.networkProvider = networkProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static ScheduleRepositoryProvider create(RepositoryModule module,
      Provider<ApiService> cacheProvider,
      Provider<RemoteSource> remoteSourceProvider,
      Provider<LocalSource> localSourceProvider,
      Provider<DataMapper> mapperProvider,
      Provider<Preferences> networkProvider,
      Provider<WorkScheduler> schedulerProvider) {
    return new ScheduleRepositoryProvider(module, cacheProvider, remoteSourceProvider, localSourceProvider, mapperProvider, networkProvider, schedulerProvider);
  }

  /**
   * Order here is cache, remoteSource, localSource, mapper, network, scheduler, which differs from
   * MarksRepositoryProvider where the mapper comes second; keep get() and this signature in step
   * when editing.
   */
  public static Repository provideScheduleRepository(RepositoryModule module, ApiService cache,
      RemoteSource remoteSource, LocalSource localSource, DataMapper mapper, Preferences network,
      WorkScheduler scheduler) {
    return Preconditions.checkNotNullFromProvides(module.scheduleRepository(cache, remoteSource, localSource, mapper, network, scheduler));
  }

  @Override
  public Repository get() {
    // All six providers are queried on every call, and a null result from the module throws a
    // NullPointerException.
    return provideScheduleRepository(module, cacheProvider.get(), remoteSourceProvider.get(), localSourceProvider.get(), mapperProvider.get(), networkProvider.get(), schedulerProvider.get());
  }
}
