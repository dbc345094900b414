/*
 * Supplies an ExamDao by passing the database from databaseProvider to DatabaseModule.examDao. The
 * static provideExamDao serves callers that already hold the database, and both paths end in the
 * same null check.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.ExamDao;

public final class ExamDaoProvider implements Factory<ExamDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public ExamDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ExamDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new ExamDaoProvider(module, databaseProvider);
  }

  public static ExamDao provideExamDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.examDao(database));
  }

  @Override
  public ExamDao get() {
    // No instance is cached, so each get() fetches the database again and repeats the module call.
    return provideExamDao(module, databaseProvider.get());
  }
}
