/*
 * Supplies the Android ClipboardManager by passing the Context from contextProvider to
 * AppModule.clipboardManager. The static provideClipboardManager serves callers that already hold
 * a Context, and both paths reject a null result.
 */
package app.di;

import android.content.ClipboardManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClipboardManagerProvider implements Factory<ClipboardManager> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ClipboardManagerProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ClipboardManagerProvider create(AppModule module,
      Provider<Context> contextProvider) {
    return new ClipboardManagerProvider(module, contextProvider);
  }

  public static ClipboardManager provideClipboardManager(AppModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.clipboardManager(context));
  }

  @Override
  public ClipboardManager get() {
    // The Context is fetched on each call rather than at construction, and no manager instance is
    // kept here.
    return provideClipboardManager(module, contextProvider.get());
  }
}
