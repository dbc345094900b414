/*
 * Builds the network and repository layer. It makes the Retrofit-backed Api from the AppConfig
 * given at construction, the user session stored in preferences, the local and remote sources,
 * three WorkScheduler instances, and three Repository variants that differ in which optional
 * inputs they get. Every method returns a new object per call; the component decides which are
 * memoized.
 */
package app.di;

import api.ApiService;
import config.AppConfig;
import data.AttendanceMapper;
import data.DataMapper;
import data.GradeMapper;
import data.LocalSource;
import data.RemoteSource;
import data.WorkScheduler;
import domain.Repository;
import okhttp3.OkHttpClient;
import prefs.Preferences;
import profile.ProfileSource;
import remote.Api;
import remote.Gateway;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import session.UserSession;
import settings.Settings;
import source.DataSource;
import storage.SettingsStorage;
import store.Store;

public class RepositoryModule {
  private final AppConfig appConfig;

  public RepositoryModule(AppConfig appConfig) {
    this.appConfig = appConfig;
  }

  /**
   * The app's one Retrofit: base URL from AppConfig, RxJava 2 and RxJava 3 call adapters.
   */
  public Api provideApi(OkHttpClient client, Converter.Factory converter) {
    // baseUrl rejects a URL whose path does not end in a slash. Each call adapter claims only its
    // own library's types, so both the RxJava 2 Completable of MessagesApi and the RxJava 3 Single
    // of AnnouncementApi resolve.
    return new Api(new Retrofit.Builder()
        .baseUrl(appConfig.getBaseUrl())
        .client(client)
        .addConverterFactory(converter)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build());
  }

  public ApiService apiService() {
    return new ApiService();
  }

  public Gateway provideGateway(UserSession userSession, Settings settings) {
    return new Gateway(userSession, settings);
  }

  public AttendanceMapper attendanceMapper(Repository scheduleRepository, DataSource source) {
    return new AttendanceMapper(scheduleRepository, source);
  }

  public GradeMapper gradeMapper(Repository scheduleRepository, DataSource source) {
    return new GradeMapper(scheduleRepository, source);
  }

  public data.AnnouncementApi lessonMapper(Repository scheduleRepository, DataSource source) {
    return new data.AnnouncementApi(scheduleRepository, source);
  }

  public Repository marksRepository(ApiService cache, DataMapper mapper, RemoteSource remoteSource,
      LocalSource localSource, WorkScheduler scheduler) {
    // Arguments are passed in a different order from the parameters: scheduler goes fourth and
    // mapper fifth. The preferences slot is null for marks.
    return new Repository(cache, remoteSource, localSource, scheduler, mapper, null);
  }

  public Repository scheduleRepository(ApiService cache, RemoteSource remoteSource,
      LocalSource localSource, DataMapper mapper, Preferences network, WorkScheduler scheduler) {
    return new Repository(cache, remoteSource, localSource, scheduler, mapper, network);
  }

  public Repository timetableRepository(ApiService cache, RemoteSource remoteSource,
      LocalSource localSource, WorkScheduler scheduler) {
    // No mapper and no preferences: both slots are null.
    return new Repository(cache, remoteSource, localSource, scheduler, null, null);
  }

  public Preferences preferences(SettingsStorage settings) {
    return new Preferences(settings);
  }

  /**
   * The app's user session, kept in the app's SharedPreferences.
   */
  public UserSession profileMapper(ProfileSource source, SettingsStorage settings) {
    // The session is built from the prefs that SettingsStorage exposes, with its own Gson rather
    // than the graph's memoized one.
    return new ha.PrefsUserSession(settings.getPrefs(), new com.google.gson.Gson());
  }

  public LocalSource syncRepository(UserSession userSession, Store store) {
    return new LocalSource(userSession, store);
  }

  public RemoteSource validator() {
    return new RemoteSource();
  }

  /**
   * Each of the three WorkScheduler methods makes a distinct instance, so the repositories never
   * share one through this module.
   */
  public WorkScheduler dispatcher() {
    return new WorkScheduler();
  }

  public WorkScheduler executor() {
    return new WorkScheduler();
  }

  public WorkScheduler scheduler() {
    return new WorkScheduler();
  }
}
