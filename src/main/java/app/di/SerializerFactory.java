package app.di;

import static yf.f_2.d;

import yf.c_2;

/**
 * Takes no providers. Every get() asks CoreModule again for the dd.d_2 value.
 */
public final class SerializerFactory implements c_2<dd.d_2> {
  public final CoreModule module;

  public SerializerFactory(CoreModule module) {
    this.module = module;
  }

  public static SerializerFactory create(CoreModule module) {
    return new SerializerFactory(module);
  }

  public static dd.d_2 provideSerializer(CoreModule instance) {
    return d(instance.provideSerializer());
  }

  @Override
  public dd.d_2 get() {
    return provideSerializer(module);
  }
}
