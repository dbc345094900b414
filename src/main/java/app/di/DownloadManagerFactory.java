package app.di;

import static yf.f_2.d;

import android.app.DownloadManager;
import android.content.Context;

import yf.c_2;
import yf.g_2;

/**
 * Supplies the DownloadManager that the AppModule derives from the injected Context. The Context
 * provider is asked again on every get(), and this class holds no cached manager.
 */
public final class DownloadManagerFactory implements c_2<DownloadManager> {
  public final AppModule module;
  public final g_2<Context> contextProvider;

  public DownloadManagerFactory(AppModule module, g_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DownloadManagerFactory create(AppModule module,
      g_2<Context> contextProvider) {
    return new DownloadManagerFactory(module, contextProvider);
  }

  public static DownloadManager provideDownloadManager(AppModule instance, Context context) {
    return d(instance.provideDownloadManager(context));
  }

  @Override
  public DownloadManager get() {
    return provideDownloadManager(module, contextProvider.get());
  }
}
