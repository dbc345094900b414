/*
 * Supplies a SearchDao by passing the database from databaseProvider to DatabaseModule.searchDao.
 * Either create and get() or the static provideSearchDao with a ready database may be used, and
 * both paths end in the same null check.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.SearchDao;

public final class SearchDaoProvider implements Factory<SearchDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public SearchDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static SearchDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new SearchDaoProvider(module, databaseProvider);
  }

  public static SearchDao provideSearchDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.searchDao(database));
  }

  @Override
  public SearchDao get() {
    // No instance is cached, so every get() fetches the database again and repeats the module
    // call.
    return provideSearchDao(module, databaseProvider.get());
  }
}
