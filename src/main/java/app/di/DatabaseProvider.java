/*
 * Supplies the TornetraDatabase by handing the Context from contextProvider to
 * DatabaseModule.database. The DAO factories in this package each take a
 * Provider<TornetraDatabase>, the type produced here, and pass its result to their own
 * DatabaseModule methods.
 */
package app.di;

import android.content.Context;

import com.tornetra.data.database.TornetraDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseProvider implements Factory<TornetraDatabase> {
  public final DatabaseModule module;

  public final Provider<Context> contextProvider;

  public DatabaseProvider(DatabaseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseProvider create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseProvider(module, contextProvider);
  }

  public static TornetraDatabase provideDatabase(DatabaseModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.database(context));
  }

  @Override
  public TornetraDatabase get() {
    // Nothing is stored here: every get() fetches the Context and calls the module's database
    // method again.
    return provideDatabase(module, contextProvider.get());
  }
}
