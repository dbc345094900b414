/*
 * Declares an AndroidInjector together with a nested factory type for building it.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface SyncComponent extends AndroidInjector {
  interface SyncComponentBuilder extends AndroidInjector.Factory {}
}
