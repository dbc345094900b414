/*
 * Supplies the platform pieces: the app context, AppConfig, four system services looked up through
 * ContextCompat, and the Firebase messaging instance. Nothing here is cached; the component
 * decides which products it keeps.
 */
package app.di;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.inputmethod.InputMethodManager;
import androidx.core.content.ContextCompat;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tornetra.client.app.TorneTraApp;
import config.AppConfig;

public class AppModule {
  private final Context context;

  public AppModule(Context context) {
    this.context = context;
  }

  public AppConfig provideAppConfig() {
    return new AppConfig(context);
  }

  /**
   * Returns the app argument unchanged, typed as a Context.
   */
  public Context provideContext(TorneTraApp app) {
    return app;
  }

  /**
   * ContextCompat.getSystemService returns null when the service is not available, and these
   * methods pass that null on.
   */
  public ClipboardManager clipboardManager(Context context) {
    return ContextCompat.getSystemService(context, ClipboardManager.class);
  }

  public ConnectivityManager connectivityManager(Context context) {
    return ContextCompat.getSystemService(context, ConnectivityManager.class);
  }

  public DownloadManager provideDownloadManager(Context context) {
    return ContextCompat.getSystemService(context, DownloadManager.class);
  }

  public FirebaseMessaging provideFirebaseMessaging() {
    return FirebaseMessaging.getInstance();
  }

  public InputMethodManager provideInputMethodManager(Context context) {
    return ContextCompat.getSystemService(context, InputMethodManager.class);
  }
}
