/*
 * Supplies an AnnouncementDao by passing the database from databaseProvider to
 * DatabaseModule.homeworkDao. Either create and get() or the static provideHomeworkDao with a
 * ready database may be used; both end in the same null check.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.AnnouncementDao;

public final class HomeworkDaoProvider implements Factory<AnnouncementDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public HomeworkDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static HomeworkDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new HomeworkDaoProvider(module, databaseProvider);
  }

  public static AnnouncementDao provideHomeworkDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.homeworkDao(database));
  }

  @Override
  public AnnouncementDao get() {
    // No instance is kept here, so every call fetches the database again and re-invokes
    // homeworkDao.
    return provideHomeworkDao(module, databaseProvider.get());
  }
}
