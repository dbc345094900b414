/*
 * Supplies a MessageDao by passing the database from databaseProvider to
 * DatabaseModule.messageDao. Callers use create and get() or the static provideMessageDao with a
 * ready database, and either path rejects a null result.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.MessageDao;

public final class MessageDaoProvider implements Factory<MessageDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public MessageDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static MessageDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new MessageDaoProvider(module, databaseProvider);
  }

  public static MessageDao provideMessageDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.messageDao(database));
  }

  @Override
  public MessageDao get() {
    // Nothing is cached here, so every get() fetches the database again and repeats the module
    // call.
    return provideMessageDao(module, databaseProvider.get());
  }
}
