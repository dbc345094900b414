/*
 * Obtains a DownloadManager from AppModule, given the Context that contextProvider supplies. Each
 * get() reads the Context provider first and then calls the module. Whether callers share one
 * manager therefore depends on the module and on how the Context provider is scoped, and a null
 * result raises NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import android.app.DownloadManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DownloadManagerFactory implements Factory<DownloadManager> {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public DownloadManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DownloadManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new DownloadManagerFactory(module, contextProvider);
  }

  public static DownloadManager provideDownloadManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloadManager(context));
  }

  @Override
  public DownloadManager get() {
    return provideDownloadManager(module, contextProvider.get());
  }
}
