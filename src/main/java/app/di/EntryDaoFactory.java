package app.di;

import static yf.f_2.d;

import com.tornetra.data.database.TornetraDatabase;

import dao.EntryDao;
import yf.c_2;
import yf.g_2;

/**
 * Has the same shape as RecordDaoFactory. The database provider is resolved on every get() and
 * handed to the module, which produces the EntryDao.
 */
public final class EntryDaoFactory implements c_2<EntryDao> {
  public final DatabaseModule module;
  public final g_2<TornetraDatabase> databaseProvider;

  public EntryDaoFactory(DatabaseModule module, g_2<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static EntryDaoFactory create(DatabaseModule module,
      g_2<TornetraDatabase> databaseProvider) {
    return new EntryDaoFactory(module, databaseProvider);
  }

  public static EntryDao provideEntryDao(DatabaseModule instance, TornetraDatabase database) {
    return d(instance.provideEntryDao(database));
  }

  @Override
  public EntryDao get() {
    return provideEntryDao(module, databaseProvider.get());
  }
}
