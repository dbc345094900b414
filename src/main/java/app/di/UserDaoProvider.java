/*
 * Supplies a UserDao by passing the database from databaseProvider to DatabaseModule.userDao.
 * Callers use create and get() or the static provideUserDao with a ready database, and both reject
 * a null result.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.UserDao;

public final class UserDaoProvider implements Factory<UserDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public UserDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static UserDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new UserDaoProvider(module, databaseProvider);
  }

  public static UserDao provideUserDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.userDao(database));
  }

  @Override
  public UserDao get() {
    // No instance is kept here, so each call fetches the database and re-invokes the module.
    return provideUserDao(module, databaseProvider.get());
  }
}
