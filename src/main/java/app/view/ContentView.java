/*
 * Moxy view contract that adds showing and hiding progress to error display, with a binder whose
 * attach does nothing.
 */
package app.view;

import moxy.MvpView;

public interface ContentView extends MvpView, ErrorView {

  void showProgress();

  void hideProgress();

  abstract class ContentViewBinder {

    // Intentionally empty
    public static void attach(final ContentView view) {
    }
  }
}
