/*
 * Supplies a ChatDao by passing the database from databaseProvider to DatabaseModule.chatDao.
 * Callers may use create and get(), or the static provideChatDao with ready instances; either path
 * ends in the same null check.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.ChatDao;

public final class ChatDaoProvider implements Factory<ChatDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public ChatDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ChatDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new ChatDaoProvider(module, databaseProvider);
  }

  public static ChatDao provideChatDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.chatDao(database));
  }

  @Override
  public ChatDao get() {
    // Nothing is cached, so each get() fetches the database again and repeats the module call.
    return provideChatDao(module, databaseProvider.get());
  }
}
