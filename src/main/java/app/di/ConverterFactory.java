/*
 * Feeds the Gson from gsonProvider into CoreModule.provideConverter, so the Converter.Factory
 * handed to Retrofit is built around that Gson instance.
 */
package app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;
import com.google.gson.Gson;
import retrofit2.Converter;

/**
 * Produces the Converter.Factory from the Gson provider's output through CoreModule. Both steps run
 * again on every get().
 */
public final class ConverterFactory implements Factory<Converter.Factory> {
  public final CoreModule module;
  public final Provider<Gson> gsonProvider;

  public ConverterFactory(CoreModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static ConverterFactory create(CoreModule module, Provider<Gson> gsonProvider) {
    return new ConverterFactory(module, gsonProvider);
  }

  /**
   * The Gson goes to the module unchanged. A null Converter.Factory from the module causes a
   * NullPointerException rather than a null return.
   */
  public static Converter.Factory provideConverter(CoreModule instance, Gson serializer) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverter(serializer));
  }

  @Override
  public Converter.Factory get() {
    return provideConverter(module, gsonProvider.get());
  }
}
