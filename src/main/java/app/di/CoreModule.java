/*
 * Builds the serialization and platform pieces the component wires in: a Gson, the Retrofit
 * converter over it, Firebase analytics and remote config, and the preferences DataStore.
 */
package app.di;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.core.Preferences;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import settings.Settings;

public class CoreModule {
  public Gson provideSerializer() {
    return new Gson();
  }

  public Converter.Factory provideConverter(Gson serializer) {
    return GsonConverterFactory.create(serializer);
  }

  public FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    return FirebaseAnalytics.getInstance(context);
  }

  public FirebaseRemoteConfig provideRemoteConfig() {
    return FirebaseRemoteConfig.getInstance();
  }

  /**
   * preferencesDataStoreFile places the name under the app's datastore folder with a
   * .preferences_pb suffix, so this file is separate from the SharedPreferences file of the same
   * name. Each call makes a new DataStore.
   */
  public DataStore<Preferences> provideScheduler(Context context) {
    return PreferenceDataStoreFactory.INSTANCE.create(
        () -> PreferenceDataStoreFile.preferencesDataStoreFile(context, "tornetra"));
  }

  public Settings provideSettings() {
    return new Settings();
  }

  public Settings settings() {
    return new Settings();
  }
}
