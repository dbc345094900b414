/*
 * Builds a GradeMapper from a Repository and a DataSource through RepositoryModule.gradeMapper.
 * The providers are only stored at construction and are read inside get(), so both dependencies
 * are resolved when a mapper is requested.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.GradeMapper;
import domain.Repository;
import source.DataSource;

public final class GradeMapperProvider implements Factory<GradeMapper> {
  public final RepositoryModule module;

  public final Provider<Repository> scheduleRepositoryProvider;

  public final Provider<DataSource> sourceProvider;

  public GradeMapperProvider(RepositoryModule module, Provider<Repository> scheduleRepositoryProvider,
      Provider<DataSource> sourceProvider) {
    this.module = module;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.sourceProvider = sourceProvider;
  }

  public static GradeMapperProvider create(RepositoryModule module,
      Provider<Repository> scheduleRepositoryProvider, Provider<DataSource> sourceProvider) {
    return new GradeMapperProvider(module, scheduleRepositoryProvider, sourceProvider);
  }

  public static GradeMapper provideGradeMapper(RepositoryModule module,
      Repository scheduleRepository, DataSource source) {
    // A null return from gradeMapper becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(module.gradeMapper(scheduleRepository, source));
  }

  @Override
  public GradeMapper get() {
    // The repository is passed before the source, matching provideGradeMapper; each call repeats
    // both lookups because nothing is cached.
    return provideGradeMapper(module, scheduleRepositoryProvider.get(), sourceProvider.get());
  }
}
