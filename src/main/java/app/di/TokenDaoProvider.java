/*
 * Supplies a TokenDao by passing the database from databaseProvider to DatabaseModule.tokenDao.
 * The static provideTokenDao serves callers that already hold the database, and both paths end in
 * the same null check.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.TokenDao;

public final class TokenDaoProvider implements Factory<TokenDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public TokenDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static TokenDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new TokenDaoProvider(module, databaseProvider);
  }

  public static TokenDao provideTokenDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.tokenDao(database));
  }

  @Override
  public TokenDao get() {
    // Nothing is cached, so every get() fetches the database again and repeats the module call.
    return provideTokenDao(module, databaseProvider.get());
  }
}
