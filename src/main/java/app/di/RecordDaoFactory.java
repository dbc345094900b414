package app.di;

import static yf.f_2.d;

import com.tornetra.data.database.TornetraDatabase;

import dao.RecordDao;
import yf.c_2;
import yf.g_2;

/**
 * Obtains a RecordDao from the database that the provider returns. Each get() resolves the
 * database provider and calls the module again, so any reuse depends on those two.
 */
public final class RecordDaoFactory implements c_2<RecordDao> {
  public final DatabaseModule module;
  public final g_2<TornetraDatabase> databaseProvider;

  public RecordDaoFactory(DatabaseModule module, g_2<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static RecordDaoFactory create(DatabaseModule module,
      g_2<TornetraDatabase> databaseProvider) {
    return new RecordDaoFactory(module, databaseProvider);
  }

  public static RecordDao provideRecordDao(DatabaseModule instance, TornetraDatabase database) {
    return d(instance.provideRecordDao(database));
  }

  @Override
  public RecordDao get() {
    return provideRecordDao(module, databaseProvider.get());
  }
}
