package app.di;

import static yf.f_2.d;

import yf.c_2;
import yf.g_2;

/**
 * Produces the pj.a_2 value from the dd.d_2 provider's output through CoreModule. Both steps run
 * again on every get().
 */
public final class ConverterFactory implements c_2<pj.a_2> {
  public final CoreModule module;
  public final g_2<dd.d_2> firstProvider;

  public ConverterFactory(CoreModule module, g_2<dd.d_2> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ConverterFactory create(CoreModule module, g_2<dd.d_2> firstProvider) {
    return new ConverterFactory(module, firstProvider);
  }

  public static pj.a_2 provideConverter(CoreModule instance, dd.d_2 serializer) {
    return d(instance.provideConverter(serializer));
  }

  @Override
  public pj.a_2 get() {
    return provideConverter(module, firstProvider.get());
  }
}
