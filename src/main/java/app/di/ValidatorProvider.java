/*
 * Supplies a RemoteSource from RepositoryModule.validator, which needs no inputs, so only the
 * module is held. The repository factories here take a Provider<RemoteSource>, the type produced
 * here; a null result throws.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RemoteSource;

public final class ValidatorProvider implements Factory<RemoteSource> {
  public final RepositoryModule module;

  public ValidatorProvider(RepositoryModule module) {
    this.module = module;
  }

  public static ValidatorProvider create(RepositoryModule module) {
    return new ValidatorProvider(module);
  }

  public static RemoteSource provideValidator(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.validator());
  }

  @Override
  public RemoteSource get() {
    return provideValidator(module);
  }
}
