/*
 * Moxy list view contract for showing either a raw List of items or an empty state.
 */
package app.view;

import java.util.List;

import base.BaseListView;
import moxy.MvpView;

public interface ListView extends BaseListView, MvpView {

  void showEmpty();

  void showItems(final List items);
}
