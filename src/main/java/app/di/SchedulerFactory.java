package app.di;

import dagger.internal.Preconditions;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces the DataStore that the CoreModule derives from the Context. The Context provider and
 * the module both run again on every get().
 */
public final class SchedulerFactory implements Factory<DataStore<Preferences>> {
  public final CoreModule module;
  public final Provider<Context> contextProvider;

  public SchedulerFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SchedulerFactory create(CoreModule module, Provider<Context> contextProvider) {
    return new SchedulerFactory(module, contextProvider);
  }

  public static DataStore<Preferences> provideScheduler(CoreModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideScheduler(context));
  }

  @Override
  public DataStore<Preferences> get() {
    return provideScheduler(module, contextProvider.get());
  }
}
