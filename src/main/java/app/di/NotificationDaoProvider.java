/*
 * Supplies a NotificationDao by passing the database from databaseProvider to
 * DatabaseModule.notificationDao. Callers may use create and then get(), or the static
 * provideNotificationDao with a ready database; both paths throw a NullPointerException on a null
 * result.
 */
package app.di;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dao.NotificationDao;

public final class NotificationDaoProvider implements Factory<NotificationDao> {
  public final DatabaseModule module;

  public final Provider<TornetraDatabase> databaseProvider;

  public NotificationDaoProvider(DatabaseModule module, Provider<TornetraDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static NotificationDaoProvider create(DatabaseModule module,
      Provider<TornetraDatabase> databaseProvider) {
    return new NotificationDaoProvider(module, databaseProvider);
  }

  public static NotificationDao provideNotificationDao(DatabaseModule module, TornetraDatabase database) {
    return Preconditions.checkNotNullFromProvides(module.notificationDao(database));
  }

  @Override
  public NotificationDao get() {
    // Nothing is kept between calls, so every get() fetches the database and re-invokes the module
    // method.
    return provideNotificationDao(module, databaseProvider.get());
  }
}
