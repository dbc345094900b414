package app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

/**
 * Takes no providers. Every get() asks CoreModule again for the Gson.
 */
public final class SerializerFactory implements Factory<com.google.gson.Gson> {
  public final CoreModule module;

  public SerializerFactory(CoreModule module) {
    this.module = module;
  }

  public static SerializerFactory create(CoreModule module) {
    return new SerializerFactory(module);
  }

  public static com.google.gson.Gson provideSerializer(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerializer());
  }

  @Override
  public com.google.gson.Gson get() {
    return provideSerializer(module);
  }
}
