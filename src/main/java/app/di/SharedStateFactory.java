package app.di;

import static yf.f_2.d;

import shared.SharedState;
import yf.c_2;

/**
 * Unless something caches the result elsewhere, each get() yields a fresh SharedState, because the
 * module constructs a new one on every call.
 */
public final class SharedStateFactory implements c_2<SharedState> {
  public final SharedStateModule module;

  public SharedStateFactory(SharedStateModule module) {
    this.module = module;
  }

  public static SharedStateFactory create(SharedStateModule module) {
    return new SharedStateFactory(module);
  }

  public static SharedState provideSharedState(SharedStateModule instance) {
    return d(instance.provideSharedState());
  }

  @Override
  public SharedState get() {
    return provideSharedState(module);
  }
}
