/*
 * Moxy view contract for showing an ErrorInfo together with a message.
 */
package app.view;

import model.ErrorInfo;
import moxy.MvpView;

public interface ErrorView extends MvpView {

  void showMessage(final ErrorInfo error, final String message);
}
