package app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces the Converter.Factory from the Gson provider's output through CoreModule. Both steps run
 * again on every get().
 */
public final class ConverterFactory implements Factory<retrofit2.Converter.Factory> {
  public final CoreModule module;
  public final Provider<com.google.gson.Gson> firstProvider;

  public ConverterFactory(CoreModule module, Provider<com.google.gson.Gson> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ConverterFactory create(CoreModule module, Provider<com.google.gson.Gson> firstProvider) {
    return new ConverterFactory(module, firstProvider);
  }

  public static retrofit2.Converter.Factory provideConverter(CoreModule instance, com.google.gson.Gson serializer) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverter(serializer));
  }

  @Override
  public retrofit2.Converter.Factory get() {
    return provideConverter(module, firstProvider.get());
  }
}
