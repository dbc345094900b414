/*
 * Contract for showing and hiding a refreshing indicator, not extending MvpView.
 */
package app.view;

public interface StateView {

  void showRefreshing();

  void hideRefreshing();
}
