/*
 * Declares an AndroidInjector together with a nested factory type for building it.
 */
package app.di;

import dagger.android.AndroidInjector;

public interface TimetableComponent extends AndroidInjector {
  interface TimetableComponentBuilder extends AndroidInjector.Factory {}
}
