package app.di;

import static yf.f_2.d;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import yf.c_2;
import yf.g_2;

/**
 * Supplies the InputMethodManager that the AppModule derives from the Context provider's value.
 * Both the provider and the module method run again on each get(), with nothing cached in this
 * class.
 */
public final class InputMethodManagerFactory implements c_2<InputMethodManager> {
  public final AppModule module;
  public final g_2<Context> contextProvider;

  public InputMethodManagerFactory(AppModule module, g_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static InputMethodManagerFactory create(AppModule module,
      g_2<Context> contextProvider) {
    return new InputMethodManagerFactory(module, contextProvider);
  }

  public static InputMethodManager provideInputMethodManager(AppModule instance,
      Context context) {
    return d(instance.provideInputMethodManager(context));
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(module, contextProvider.get());
  }
}
