/*
 * Builds an AttendanceMapper from a Repository and a DataSource through
 * RepositoryModule.attendanceMapper. Both providers are stored at construction but read only
 * inside get(), so the dependencies are resolved when an instance is requested, not when the
 * factory is made.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.AttendanceMapper;
import domain.Repository;
import source.DataSource;

public final class AttendanceMapperProvider implements Factory<AttendanceMapper> {
  public final RepositoryModule module;

  public final Provider<Repository> scheduleRepositoryProvider;

  public final Provider<DataSource> sourceProvider;

  public AttendanceMapperProvider(RepositoryModule module,
      Provider<Repository> scheduleRepositoryProvider, Provider<DataSource> sourceProvider) {
    this.module = module;
    this.scheduleRepositoryProvider = scheduleRepositoryProvider;
    this.sourceProvider = sourceProvider;
  }

  public static AttendanceMapperProvider create(RepositoryModule module,
      Provider<Repository> scheduleRepositoryProvider, Provider<DataSource> sourceProvider) {
    return new AttendanceMapperProvider(module, scheduleRepositoryProvider, sourceProvider);
  }

  public static AttendanceMapper provideAttendanceMapper(RepositoryModule module,
      Repository scheduleRepository, DataSource source) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(module.attendanceMapper(scheduleRepository, source));
  }

  @Override
  public AttendanceMapper get() {
    // The repository comes before the source, matching provideAttendanceMapper's parameter order;
    // nothing is cached, so each call repeats both lookups.
    return provideAttendanceMapper(module, scheduleRepositoryProvider.get(), sourceProvider.get());
  }
}
