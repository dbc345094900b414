/*
 * Builds an AnnouncementApi from a Repository and a DataSource through
 * RepositoryModule.lessonMapper. Both providers are held from construction and read only in get(),
 * so their instances are resolved each time a result is requested.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.AnnouncementApi;
import domain.Repository;
import source.DataSource;

public final class LessonMapperProvider implements Factory<AnnouncementApi> {
  public final RepositoryModule module;

  public final Provider<Repository> scheduleRepositoryProvider;

  public final Provider<DataSource> sourceProvider;

  public LessonMapperProvider(RepositoryModule module, Provider<Repository> scheduleRepositoryProvider,
      Provider<DataSource> sourceProvider) {
    this.module = module;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.sourceProvider = sourceProvider;
  }

  public static LessonMapperProvider create(RepositoryModule module,
      Provider<Repository> scheduleRepositoryProvider, Provider<DataSource> sourceProvider) {
    return new LessonMapperProvider(module, scheduleRepositoryProvider, sourceProvider);
  }

  public static AnnouncementApi provideLessonMapper(RepositoryModule module,
      Repository scheduleRepository, DataSource source) {
    // checkNotNullFromProvides converts a null from lessonMapper into a NullPointerException, so a
    // null never reaches callers.
    return Preconditions.checkNotNullFromProvides(module.lessonMapper(scheduleRepository, source));
  }

  @Override
  public AnnouncementApi get() {
    // The repository precedes the source, matching provideLessonMapper's order; nothing is cached
    // between calls.
    return provideLessonMapper(module, scheduleRepositoryProvider.get(), sourceProvider.get());
  }
}
