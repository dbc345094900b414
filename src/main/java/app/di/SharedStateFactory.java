/*
 * Supplies a SharedState through SharedStateModule. That module constructs a new SharedState on
 * every call and this factory caches nothing, so each get() on this factory returns a distinct
 * instance.
 */
package app.di;

import dagger.internal.Preconditions;

import shared.SharedState;
import dagger.internal.Factory;

public final class SharedStateFactory implements Factory<SharedState> {
  public final SharedStateModule module;

  public SharedStateFactory(SharedStateModule module) {
    this.module = module;
  }

  public static SharedStateFactory create(SharedStateModule module) {
    return new SharedStateFactory(module);
  }

  public static SharedState provideSharedState(SharedStateModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedState());
  }

  @Override
  public SharedState get() {
    return provideSharedState(module);
  }
}
