/*
 * Supplies a NewsDao by passing the database from databaseProvider to DatabaseModule.newsDao. The
 * static provideNewsDao serves callers that already hold the database, and both paths end in the
 * same null check.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.NewsDao;

public final class NewsDaoProvider implements Factory<NewsDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public NewsDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static NewsDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new NewsDaoProvider(module, databaseProvider);
  }

  public static NewsDao provideNewsDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.newsDao(database));
  }

  @Override
  public NewsDao get() {
    // No instance is cached, so each get() fetches the database again and repeats the module call.
    return provideNewsDao(module, databaseProvider.get());
  }
}
