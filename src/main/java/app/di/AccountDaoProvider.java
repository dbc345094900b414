/*
 * Supplies an AdDao by handing the database from databaseProvider to DatabaseModule.accountDao.
 * Wiring code can call create and then get(), or call the static provideAccountDao with ready
 * instances; both end in the same module call and null check.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.AdDao;

public final class AccountDaoProvider implements Factory<AdDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public AccountDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static AccountDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new AccountDaoProvider(module, databaseProvider);
  }

  public static AdDao provideAccountDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.accountDao(database));
  }

  @Override
  public AdDao get() {
    // Nothing is cached here, so every get() fetches the database again and repeats the module
    // call.
    return provideAccountDao(module, databaseProvider.get());
  }
}
