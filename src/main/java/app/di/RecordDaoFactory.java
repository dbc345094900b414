/*
 * Hands out the RecordDao that DatabaseModule takes from the database supplied by
 * databaseProvider. The database is fetched from its provider on every get() and passed straight
 * to provideRecordDao.
 */
package app.di;

import dagger.internal.Preconditions;

import com.tornetra.data.database.TornetraDatabase;

import dao.RecordDao;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RecordDaoFactory implements Factory<RecordDao> {
  public final DatabaseModule module;
  public final Provider<TornetraDatabase> databaseProvider;

  public RecordDaoFactory(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static RecordDaoFactory create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new RecordDaoFactory(module, databaseProvider);
  }

  /**
   * A null DAO from the module raises NullPointerException, so consumers get either a RecordDao or
   * an exception.
   */
  public static RecordDao provideRecordDao(DatabaseModule instance, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecordDao(database));
  }

  @Override
  public RecordDao get() {
    return provideRecordDao(module, databaseProvider.get());
  }
}
