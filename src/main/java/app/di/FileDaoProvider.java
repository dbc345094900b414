/*
 * Supplies a FileDao by passing the database from databaseProvider to DatabaseModule.fileDao.
 * Callers use either create and get() or the static provideFileDao with a ready database, and both
 * paths end in the same null check.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.FileDao;

public final class FileDaoProvider implements Factory<FileDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public FileDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static FileDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new FileDaoProvider(module, databaseProvider);
  }

  public static FileDao provideFileDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.fileDao(database));
  }

  @Override
  public FileDao get() {
    // Nothing is cached, so every get() fetches the database again and repeats the module call.
    return provideFileDao(module, databaseProvider.get());
  }
}
