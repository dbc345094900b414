/*
 * Hands out the EntryDao that DatabaseModule takes from the database supplied by databaseProvider.
 * The database provider is read on every get(), and a null DAO from the module ends in a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import com.tornetra.data.database.TornetraDatabase;

import dao.EntryDao;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EntryDaoFactory implements Factory<EntryDao> {
  public final DatabaseModule module;
  public final Provider<TornetraDatabase> databaseProvider;

  public EntryDaoFactory(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static EntryDaoFactory create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new EntryDaoFactory(module, databaseProvider);
  }

  /**
   * Lets a caller that already holds the module and the database get a DAO without creating a
   * factory object.
   */
  public static EntryDao provideEntryDao(DatabaseModule instance, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideEntryDao(database));
  }

  @Override
  public EntryDao get() {
    return provideEntryDao(module, databaseProvider.get());
  }
}
