/*
 * Builds the whole object graph once from the application object and serves it through accessors
 * to the activity injectors and presenters. The constructor assigns providers in dependency order:
 * platform services, then serialization and DataStore, the database and its DAOs, the network and
 * repository layer, storage, sync and tasks, and last the hand-wired data layer, whose lambdas run
 * only on first use. The session, database, DataStore, Gson and Api are memoized, so every caller
 * shares one of each. The graph also publishes itself to BaseNotificationPresenter, and
 * sendMessagePresenter makes a new presenter on each call over these shared objects.
 */
package app.di;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.inputmethod.InputMethodManager;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import api.ApiService;
import api.MessagesApi;
import app.repository.AdTargetingProvider;
import app.repository.AnnouncementRepository;
import app.repository.AuthRepository;
import app.repository.DiaryRepository;
import app.repository.FileUploadRepository;
import app.repository.MemoryListStore;
import app.repository.NotificationRepository;
import app.repository.SchoolSearchRepository;
import app.repository.StudentRepository;
import app.repository.UserGroupRepository;
import app.repository.UserSchoolRepository;
import ba.PrefManager;
import ca.DiaryMapper;
import ca.SchoolMapper;
import ca.SchoolNwMapper;
import ca.StudentMapper;
import ca.UploadFileResponseMapper;
import ca.UserGroupMapper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.tornetra.client.app.TorneTraApp;
import com.tornetra.client.base.BaseNotificationPresenter;
import com.tornetra.client.feature.sendmessage.presenter.SendMessagePresenter;
import com.tornetra.data.database.TornetraDatabase;
import config.AppConfig;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import dao.AdDao;
import dao.AnnouncementDao;
import dao.CacheDao;
import dao.ChatDao;
import dao.EntryDao;
import dao.ExamDao;
import dao.FileDao;
import dao.MessageDao;
import dao.NewsDao;
import dao.NotificationDao;
import dao.RecordDao;
import dao.SearchDao;
import dao.TokenDao;
import dao.UserDao;
import data.AttendanceMapper;
import data.DataMapper;
import data.GradeMapper;
import data.LocalSource;
import data.RemoteSource;
import data.StorageDataSource;
import data.WorkScheduler;
import domain.Repository;
import ea.FilesApi;
import ea.GlobalApi;
import filter.MessagesFilterSetter;
import ia.CrashlyticsLogger;
import ia.DataCleaner;
import jobs.JobQueue;
import la.BuildConfiguration;
import mapper.AnnouncementMapper;
import mapper.ChipViewMapper;
import model.SendMessageType;
import navigation.Navigator;
import okhttp3.OkHttpClient;
import profile.ProfileSource;
import ra.TokenManager;
import remote.Api;
import remote.Gateway;
import repository.FileRepository;
import repository.MessagesRepository;
import repository.ProfileRepository;
import retrofit2.Converter;
import session.UserSession;
import settings.Settings;
import shared.SharedState;
import source.DataSource;
import sources.ConfigSource;
import sources.HistorySource;
import sources.TrackingSource;
import storage.SettingsStorage;
import storage.StorageClient;
import storage.StorageService;
import store.Store;
import sync.SyncClient;
import sync.SyncRepository;
import sync.SyncService;
import ta.UserSchoolsSource;
import tasks.TaskManager;
import usecase.ReplyMessageUseCase;
import usecase.SendMessageUseCase;
import z9.AuthGosDelegate;

/**
 * The app's graph, written by hand in the shape of a Dagger component: each module is made once,
 * every product comes from the factories of this package (built with create), and DoubleCheck keeps
 * one instance where the app needs one. Inputs that no factory provides are bound as instances.
 */
public final class AppComponent {
  public final AppModule appModule;
  /**
   * These modules are set by field initializers, which Java runs before the constructor body, so
   * they already exist when the constructor passes them to the factories.
   */
  public final CoreModule coreModule = new CoreModule();
  public final DatabaseModule databaseModule = new DatabaseModule();
  /**
   * Assigned only after appConfig is built, because RepositoryModule takes the AppConfig object
   * itself rather than a provider.
   */
  public final RepositoryModule repositoryModule;
  public final StorageModule storageModule = new StorageModule();
  public final SyncModule syncModule = new SyncModule();
  public final TaskModule taskModule = new TaskModule();
  public final SharedStateModule sharedStateModule = new SharedStateModule();

  public final Provider<Context> context;
  public final Provider<AppConfig> appConfig;
  public final Provider<ClipboardManager> clipboardManager;
  public final Provider<ConnectivityManager> connectivityManager;
  public final Provider<android.app.DownloadManager> downloadManager;
  public final Provider<InputMethodManager> inputMethodManager;
  public final Provider<FirebaseMessaging> firebaseMessaging;
  public final Provider<Gson> gson;
  public final Provider<Converter.Factory> converter;
  public final Provider<FirebaseAnalytics> firebaseAnalytics;
  public final Provider<FirebaseRemoteConfig> remoteConfig;
  public final Provider<DataStore<Preferences>> dataStore;
  /**
   * Two Settings providers sit side by side. Neither is wrapped in DoubleCheck, so nothing here
   * makes them share an instance.
   */
  public final Provider<Settings> settings;
  public final Provider<Settings> coreSettings;
  public final Provider<TornetraDatabase> database;
  public final Provider<AdDao> accountDao;
  public final Provider<CacheDao> cacheDao;
  public final Provider<ChatDao> chatDao;
  public final Provider<EntryDao> entryDao;
  public final Provider<ExamDao> examDao;
  public final Provider<FileDao> fileDao;
  public final Provider<AnnouncementDao> homeworkDao;
  public final Provider<MessageDao> messageDao;
  public final Provider<NewsDao> newsDao;
  public final Provider<NotificationDao> notificationDao;
  public final Provider<RecordDao> recordDao;
  public final Provider<SearchDao> searchDao;
  public final Provider<TokenDao> tokenDao;
  public final Provider<UserDao> userDao;
  public final Provider<Api> api;
  public final Provider<ApiService> apiService;
  public final Provider<UserSession> userSession;
  public final Provider<Gateway> gateway;
  public final Provider<prefs.Preferences> preferences;
  public final Provider<LocalSource> localSource;
  public final Provider<RemoteSource> remoteSource;
  /**
   * Three WorkScheduler providers: the marks repository reads executor, the schedule repository
   * reads scheduler, and the timetable repository reads dispatcher.
   */
  public final Provider<WorkScheduler> dispatcher;
  public final Provider<WorkScheduler> executor;
  public final Provider<WorkScheduler> scheduler;
  /**
   * These three share the Repository type and are told apart only by field. The attendance, grade
   * and lesson providers all read scheduleRepository.
   */
  public final Provider<Repository> marksRepository;
  public final Provider<Repository> scheduleRepository;
  public final Provider<Repository> timetableRepository;
  public final Provider<AttendanceMapper> attendanceMapper;
  public final Provider<GradeMapper> gradeMapper;
  public final Provider<data.AnnouncementApi> lessonMapper;
  public final Provider<StorageClient> storageClient;
  public final Provider<StorageDataSource> storageDataSource;
  public final Provider<StorageService> storageService;
  public final Provider<JobQueue> jobQueue;
  public final Provider<SyncClient> syncClient;
  public final Provider<SyncRepository> syncRepository;
  public final Provider<SyncService> syncService;
  public final Provider<TaskManager> taskManager;
  public final Provider<SharedState> sharedState;

  // The data layer, built from the factories' products; one of each.
  private final Provider<SharedPreferences> sharedPreferences;
  private final Provider<PrefManager> prefManager;
  private final Provider<CrashlyticsLogger> crashlyticsLogger;
  private final Provider<DataCleaner> dataCleaner;
  private final Provider<api.AnnouncementApi> announcementApi;
  private final Provider<ea.AnnouncementApi> coreApi;
  private final Provider<FilesApi> filesApi;
  private final Provider<GlobalApi> globalApi;
  private final Provider<NotificationRepository> notificationRepository;
  private final Provider<MemoryListStore> memoryListStore;
  private final Provider<AnnouncementRepository> announcementRepository;
  private final Provider<DiaryRepository> diaryRepository;
  private final Provider<FileUploadRepository> fileUploadRepository;
  private final Provider<SchoolSearchRepository> schoolSearchRepository;
  private final Provider<StudentRepository> studentRepository;
  private final Provider<UserGroupRepository> userGroupRepository;
  private final Provider<UserSchoolRepository> userSchoolRepository;
  private final Provider<AuthRepository> authRepository;
  private final Provider<AdTargetingProvider> adTargetingProvider;

  /**
   * Java runs the field initializers first, including the block that sets
   * BaseNotificationPresenter.graph. The graph is therefore reachable there while the providers
   * below are still unassigned, and reads through it hold only once this constructor returns.
   * Within the body, each provider handed to a create call must already be assigned.
   */
  public AppComponent(TorneTraApp app) {
    appModule = new AppModule(app);
    // The preferences file is opened here, once, and bound as an instance. SettingsStorage and
    // PrefManager are both given this same object.
    sharedPreferences = InstanceFactory.create(
        app.getSharedPreferences("tornetra", Context.MODE_PRIVATE));
    // The app is bound as an instance. The clipboard, connectivity, download and input-method
    // providers below all take this context provider.
    context = ContextFactory.create(appModule, InstanceFactory.create(app));
    // Memoized, so the get that builds RepositoryModule and every later get see the same
    // AppConfig.
    appConfig = DoubleCheck.provider(AppConfigFactory.create(appModule));
    clipboardManager = ClipboardManagerProvider.create(appModule, context);
    connectivityManager = ConnectivityManagerProvider.create(appModule, context);
    downloadManager = DownloadManagerFactory.create(appModule, context);
    inputMethodManager = InputMethodManagerFactory.create(appModule, context);
    firebaseMessaging = FirebaseMessagingFactory.create(appModule);

    // Gson and the converter are both memoized, and the converter is built from the gson provider.
    // The converter's Gson and the one gson() returns therefore come from one provider.
    gson = DoubleCheck.provider(SerializerFactory.create(coreModule));
    converter = DoubleCheck.provider(ConverterFactory.create(coreModule, gson));
    firebaseAnalytics = FirebaseAnalyticsFactory.create(coreModule, context);
    remoteConfig = FirebaseRemoteConfigFactory.create(coreModule);
    // Must stay memoized: DataStore allows one active instance per file, and a second instance for
    // the same file fails when it is used. DataCleaner and UserSchoolRepository both take it from
    // here.
    dataStore = DoubleCheck.provider(SchedulerFactory.create(coreModule, context));
    settings = SettingsFactory.create(coreModule);
    coreSettings = SettingsProvider.create(coreModule);

    // One database for the whole graph. The DAO providers below take this provider, and the
    // data-layer lambdas reach it through database().
    database = DoubleCheck.provider(DatabaseProvider.create(databaseModule, context));
    accountDao = AccountDaoProvider.create(databaseModule, database);
    cacheDao = CacheDaoProvider.create(databaseModule, database);
    chatDao = ChatDaoProvider.create(databaseModule, database);
    entryDao = EntryDaoFactory.create(databaseModule, database);
    examDao = ExamDaoProvider.create(databaseModule, database);
    fileDao = FileDaoProvider.create(databaseModule, database);
    homeworkDao = HomeworkDaoProvider.create(databaseModule, database);
    messageDao = MessageDaoProvider.create(databaseModule, database);
    newsDao = NewsDaoProvider.create(databaseModule, database);
    notificationDao = NotificationDaoProvider.create(databaseModule, database);
    recordDao = RecordDaoFactory.create(databaseModule, database);
    searchDao = SearchDaoProvider.create(databaseModule, database);
    tokenDao = TokenDaoProvider.create(databaseModule, database);
    userDao = UserDaoProvider.create(databaseModule, database);

    // appConfig.get() runs here, during construction, so AppConfig is built eagerly.
    // RepositoryModule keeps it to read the base URL when the Api is first built.
    repositoryModule = new RepositoryModule(appConfig.get());
    // The OkHttpClient is created now, but the Api around it only on its first get. Memoizing the
    // Api keeps one Api for every interface created from it below.
    api = DoubleCheck.provider(ApiFactory.create(repositoryModule,
        InstanceFactory.create(new OkHttpClient()), converter));
    apiService = ApiServiceProvider.create(repositoryModule);
    // A local provider: SettingsStorage is made now from the shared preferences and reaches the
    // session and preferences providers only through this wrapper.
    Provider<SettingsStorage> settingsStorage =
        InstanceFactory.create(new SettingsStorage(sharedPreferences.get()));
    // One UserSession for the whole graph. Gateway, localSource, the data-layer lambdas and both
    // activity injectors reach it.
    userSession = DoubleCheck.provider(ProfileMapperProvider.create(repositoryModule,
        InstanceFactory.create(new ProfileSource()), settingsStorage));
    gateway = GatewayFactory.create(repositoryModule, userSession, settings);
    preferences = PreferencesProvider.create(repositoryModule, settingsStorage);
    localSource = SyncRepositoryProvider.create(repositoryModule, userSession,
        InstanceFactory.create(new Store()));
    remoteSource = ValidatorProvider.create(repositoryModule);
    dispatcher = DispatcherProvider.create(repositoryModule);
    executor = ExecutorProvider.create(repositoryModule);
    scheduler = SchedulerProvider.create(repositoryModule);
    // A single DataMapper instance, handed to both the marks and the schedule repositories.
    Provider<DataMapper> dataMapper = InstanceFactory.create(new DataMapper());
    // Each of the three repositories is memoized on its own. Marks is given a mapper but no
    // preferences, schedule gets both, and timetable gets neither.
    marksRepository = DoubleCheck.provider(MarksRepositoryProvider.create(repositoryModule,
        apiService, dataMapper, remoteSource, localSource, executor));
    scheduleRepository = DoubleCheck.provider(ScheduleRepositoryProvider.create(repositoryModule,
        apiService, remoteSource, localSource, dataMapper, preferences, scheduler));
    timetableRepository = DoubleCheck.provider(TimetableRepositoryProvider.create(repositoryModule,
        apiService, remoteSource, localSource, dispatcher));
    // One DataSource instance, shared by the three mapper providers below.
    Provider<DataSource> dataSource = InstanceFactory.create(new DataSource());
    // Not memoized, so each get returns whatever its factory yields. The scheduleRepository it
    // reads is still a single instance.
    attendanceMapper = AttendanceMapperProvider.create(repositoryModule, scheduleRepository,
        dataSource);
    gradeMapper = GradeMapperProvider.create(repositoryModule, scheduleRepository, dataSource);
    lessonMapper = LessonMapperProvider.create(repositoryModule, scheduleRepository, dataSource);

    // The client is memoized, so the data source and the service are handed the same client even
    // though they are not memoized themselves.
    storageClient = DoubleCheck.provider(StorageClientFactory.create(storageModule));
    storageDataSource = StorageDataSourceFactory.create(storageModule, storageClient);
    storageService = StorageServiceFactory.create(storageModule, storageClient);

    // Same pattern as storage: one SyncClient goes to both the sync repository and the sync
    // service providers, and the job queue stands alone.
    jobQueue = DoubleCheck.provider(JobQueueFactory.create(syncModule));
    syncClient = DoubleCheck.provider(SyncClientFactory.create(syncModule));
    syncRepository = SyncRepositoryFactory.create(syncModule, syncClient);
    syncService = SyncServiceFactory.create(syncModule, syncClient);

    // adTargetingProvider is passed as a method reference because its field is assigned later in
    // this constructor. Java would reject reading that blank final field here, and the reference
    // defers the lookup until the task manager's provider calls it.
    taskManager = DoubleCheck.provider(TaskManagerFactory.create(taskModule,
        InstanceFactory.create(new ConfigSource()),
        InstanceFactory.create(new HistorySource()),
        InstanceFactory.create(new TrackingSource()), this::adTargetingProvider));

    sharedState = DoubleCheck.provider(SharedStateFactory.create(sharedStateModule));

    // From here on, each product is a lambda behind single, so nothing is built until its first
    // get. A lambda may name a field only if an earlier line assigned it, since Java rejects
    // reading a blank final field before assignment. Products read through accessor methods, such
    // as userSession() or notificationRepository(), need no such ordering.
    prefManager = single(() -> new PrefManager(sharedPreferences.get()));
    crashlyticsLogger = single(CrashlyticsLogger::new);
    // Its first get also builds whichever of the session, database, PrefManager, notification
    // repository and DataStore have not been built yet.
    dataCleaner = single(() -> new DataCleaner(userSession(), database(), prefManager.get(),
        notificationRepository(), dataStore.get()));
    // Each Retrofit interface is created once from the shared Api. announcementApi feeds the
    // announcement repository and ad targeting. coreApi feeds the diary, user-group and
    // user-school repositories. globalApi feeds school search, user schools and the
    // AuthGosDelegate.
    announcementApi = single(() -> api().create(api.AnnouncementApi.class));
    coreApi = single(() -> api().create(ea.AnnouncementApi.class));
    filesApi = single(() -> api().create(FilesApi.class));
    globalApi = single(() -> api().create(GlobalApi.class));
    notificationRepository = single(() -> new NotificationRepository(prefManager.get()));
    memoryListStore = single(MemoryListStore::new);
    // The mapper is created inside the lambda, so this repository alone holds it.
    announcementRepository = single(() -> new AnnouncementRepository(announcementApi.get(),
        new AnnouncementMapper(), homeworkDao(), userSession(),
        notificationRepository.get()));
    diaryRepository = single(() -> new DiaryRepository(coreApi.get(), database().diaryDao(),
        new DiaryMapper()));
    // Wraps the platform DownloadManager from AppModule. Its provider is not memoized, but this
    // lambda runs only once, so the repository keeps one wrapper.
    fileUploadRepository = single(() -> new FileUploadRepository(
        new ra.DownloadManager(downloadManager.get()), filesApi.get(),
        new UploadFileResponseMapper()));
    schoolSearchRepository = single(() -> new SchoolSearchRepository(globalApi.get(),
        new SchoolNwMapper()));
    studentRepository = single(() -> new StudentRepository(database().studentDao(),
        new StudentMapper()));
    userGroupRepository = single(() -> new UserGroupRepository(coreApi.get(),
        database().userGroupDao(), new UserGroupMapper()));
    // Receives the same memoized Gson as gson() and the single DataStore.
    userSchoolRepository = single(() -> new UserSchoolRepository(globalApi.get(), coreApi.get(),
        database().userSchoolDao(), new SchoolMapper(), userSession(), crashlyticsLogger.get(),
        database(), gson(), dataStore.get()));
    // Building it first builds userSchoolRepository and dataCleaner. The TokenManager,
    // AuthGosDelegate and UserSchoolsSource are made inside this lambda, so no other product here
    // receives them.
    authRepository = single(() -> new AuthRepository(userSession(),
        new AuthGosDelegate(globalApi.get(), database().studentDao(), database().targetingDao()),
        new TokenManager(userSession(), prefManager.get()), crashlyticsLogger.get(),
        dataCleaner.get(), new BuildConfiguration(context()),
        new UserSchoolsSource(userSchoolRepository.get(), userSession())));
    // This is also what taskManager's provider reaches through its method reference. The first get
    // builds announcementApi and therefore the Api.
    adTargetingProvider = single(() -> new AdTargetingProvider(announcementApi.get(),
        accountDao.get(), database().targetingDao()));
  }

  /**
   * Shorthand for DoubleCheck.provider: the lambda runs on the first get, and every later get
   * returns that same object.
   */
  private static <T> Provider<T> single(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  /**
   * The context provider is not memoized, so each call goes back to the provider that
   * ContextFactory built.
   */
  public Context context() {
    return context.get();
  }

  public ClipboardManager clipboardManager() {
    return clipboardManager.get();
  }

  public Gson gson() {
    return gson.get();
  }

  /**
   * Each call is a get on the memoized provider, so the repeated database() calls in the lambdas
   * reach one database.
   */
  public TornetraDatabase database() {
    return database.get();
  }

  public AnnouncementDao homeworkDao() {
    return homeworkDao.get();
  }

  public Api api() {
    return api.get();
  }

  public UserSession userSession() {
    return userSession.get();
  }

  public NotificationRepository notificationRepository() {
    return notificationRepository.get();
  }

  public MemoryListStore memoryListStore() {
    return memoryListStore.get();
  }

  public AnnouncementRepository announcementRepository() {
    return announcementRepository.get();
  }

  public DiaryRepository diaryRepository() {
    return diaryRepository.get();
  }

  public FileUploadRepository fileUploadRepository() {
    return fileUploadRepository.get();
  }

  public SchoolSearchRepository schoolSearchRepository() {
    return schoolSearchRepository.get();
  }

  public StudentRepository studentRepository() {
    return studentRepository.get();
  }

  public UserGroupRepository userGroupRepository() {
    return userGroupRepository.get();
  }

  public UserSchoolRepository userSchoolRepository() {
    return userSchoolRepository.get();
  }

  public AuthRepository authRepository() {
    return authRepository.get();
  }

  public AdTargetingProvider adTargetingProvider() {
    return adTargetingProvider.get();
  }

  // For the main screen.
  private final Provider<Navigator> navigator = single(Navigator::new);

  /**
   * Memoized, so MainActivity, AboutUserActivity and each MainPresenter receive the same
   * Navigator.
   */
  public Navigator navigator() {
    return navigator.get();
  }

  public PrefManager prefManager() {
    return prefManager.get();
  }

  public DataCleaner dataCleaner() {
    return dataCleaner.get();
  }

  // For the send-message presenter.
  {
    // BaseNotificationPresenter is made without arguments, so it reads the graph from here.
    BaseNotificationPresenter.graph = this;
  }

  /**
   * A field initializer, run before the constructor body like the block above. One filter setter
   * goes to every presenter that sendMessagePresenter builds.
   */
  private final Provider<MessagesFilterSetter> messagesFilterSetter =
      single(MessagesFilterSetter::new);
  /**
   * Goes through api() rather than the field, which is still unassigned when this initializer
   * runs. The lambda calls api() only on its first get.
   */
  private final Provider<MessagesApi> messagesApi = single(() -> api().create(MessagesApi.class));

  public MessagesFilterSetter messagesFilterSetter() {
    return messagesFilterSetter.get();
  }

  /** The send-message screen's presenter; its caller attaches the view. */
  public SendMessagePresenter sendMessagePresenter(SendMessageType type) {
    // Builds a new presenter on every call, with fresh repository and use-case wrappers. These
    // wrap the graph's single MemoryListStore, UserSession, FileUploadRepository, MessagesApi and
    // filter setter, and the send and reply use cases share one MessagesApi.
    return new SendMessagePresenter(
        new MessagesRepository(memoryListStore()),
        new ProfileRepository(userSession()),
        new FileRepository(fileUploadRepository()),
        new SendMessageUseCase(messagesApi.get()),
        new ReplyMessageUseCase(messagesApi.get()), type, new ChipViewMapper(),
        messagesFilterSetter());
  }
}
