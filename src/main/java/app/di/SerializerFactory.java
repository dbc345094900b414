/*
 * Supplies the Gson serializer that CoreModule.provideSerializer builds. Nothing is stored here,
 * so whether repeated get() calls share one Gson depends on the module alone; a null result raises
 * NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import com.google.gson.Gson;

/**
 * Takes no providers. Every get() asks CoreModule again for the Gson.
 */
public final class SerializerFactory implements Factory<Gson> {
  public final CoreModule module;

  public SerializerFactory(CoreModule module) {
    this.module = module;
  }

  public static SerializerFactory create(CoreModule module) {
    return new SerializerFactory(module);
  }

  public static Gson provideSerializer(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSerializer());
  }

  @Override
  public Gson get() {
    return provideSerializer(module);
  }
}
