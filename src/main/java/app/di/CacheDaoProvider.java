/*
 * Supplies a CacheDao by passing the database from databaseProvider to DatabaseModule.cacheDao.
 * The static provideCacheDao lets callers that already hold both instances skip the provider, and
 * both paths reject a null result.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.CacheDao;

public final class CacheDaoProvider implements Factory<CacheDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public CacheDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static CacheDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new CacheDaoProvider(module, databaseProvider);
  }

  public static CacheDao provideCacheDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.cacheDao(database));
  }

  @Override
  public CacheDao get() {
    // No instance is kept here: every get() asks databaseProvider again and re-invokes the module
    // method.
    return provideCacheDao(module, databaseProvider.get());
  }
}
