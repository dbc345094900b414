/*
 * Creates a new SharedState, never null, on every call to provideSharedState.
 */
package app.di;

import shared.SharedState;

public final class SharedStateModule {
  public final SharedState provideSharedState() {
    return new SharedState();
  }
}
