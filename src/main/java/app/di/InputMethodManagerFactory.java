/*
 * Gets the InputMethodManager through AppModule from the Context that contextProvider supplies.
 * get() reads the Context each time and passes it on. The module decides how the manager is
 * obtained, and a null result is turned into a NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InputMethodManagerFactory implements Factory<InputMethodManager> {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public InputMethodManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static InputMethodManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new InputMethodManagerFactory(module, contextProvider);
  }

  /**
   * Lets callers that already hold a Context skip the provider.
   */
  public static InputMethodManager provideInputMethodManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideInputMethodManager(context));
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(module, contextProvider.get());
  }
}
