package app.di;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import api.ApiService;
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
import com.google.gson.Gson;
import com.tornetra.client.app.TorneTraApp;
import com.tornetra.data.database.TornetraDatabase;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import data.DataMapper;
import data.LocalSource;
import data.RemoteSource;
import data.WorkScheduler;
import domain.Repository;
import ea.FilesApi;
import ea.GlobalApi;
import ia.CrashlyticsLogger;
import ia.DataCleaner;
import remote.Api;
import session.UserSession;
import settings.Settings;
import source.DataSource;
import storage.SettingsStorage;
import storage.StorageClient;
import sync.SyncClient;

/**
 * The app's graph, written by hand in the shape of a Dagger component: each module is made once,
 * every product comes from the first commit's factories (built with create), and DoubleCheck keeps
 * one instance where the app needs one. Inputs that no factory provides are bound as instances.
 */
public final class AppComponent {
  public final AppModule appModule;
  public final CoreModule coreModule = new CoreModule();
  public final DatabaseModule databaseModule = new DatabaseModule();
  public final RepositoryModule repositoryModule;
  public final StorageModule storageModule = new StorageModule();
  public final SyncModule syncModule = new SyncModule();
  public final TaskModule taskModule = new TaskModule();
  public final SharedStateModule sharedStateModule = new SharedStateModule();

  public final Provider<Context> context;
  public final Provider<config.AppConfig> appConfig;
  public final Provider<ClipboardManager> clipboardManager;
  public final Provider<android.net.ConnectivityManager> connectivityManager;
  public final Provider<android.app.DownloadManager> downloadManager;
  public final Provider<android.view.inputmethod.InputMethodManager> inputMethodManager;
  public final Provider<com.google.firebase.messaging.FirebaseMessaging> firebaseMessaging;
  public final Provider<Gson> gson;
  public final Provider<retrofit2.Converter.Factory> converter;
  public final Provider<com.google.firebase.analytics.FirebaseAnalytics> firebaseAnalytics;
  public final Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfig;
  public final Provider<DataStore<Preferences>> dataStore;
  public final Provider<Settings> settings;
  public final Provider<Settings> coreSettings;
  public final Provider<TornetraDatabase> database;
  public final Provider<dao.AdDao> accountDao;
  public final Provider<dao.CacheDao> cacheDao;
  public final Provider<dao.ChatDao> chatDao;
  public final Provider<dao.EntryDao> entryDao;
  public final Provider<dao.ExamDao> examDao;
  public final Provider<dao.FileDao> fileDao;
  public final Provider<dao.AnnouncementDao> homeworkDao;
  public final Provider<dao.MessageDao> messageDao;
  public final Provider<dao.NewsDao> newsDao;
  public final Provider<dao.NotificationDao> notificationDao;
  public final Provider<dao.RecordDao> recordDao;
  public final Provider<dao.SearchDao> searchDao;
  public final Provider<dao.TokenDao> tokenDao;
  public final Provider<dao.UserDao> userDao;
  public final Provider<Api> api;
  public final Provider<ApiService> apiService;
  public final Provider<UserSession> userSession;
  public final Provider<remote.Gateway> gateway;
  public final Provider<prefs.Preferences> preferences;
  public final Provider<LocalSource> localSource;
  public final Provider<RemoteSource> remoteSource;
  public final Provider<WorkScheduler> dispatcher;
  public final Provider<WorkScheduler> executor;
  public final Provider<WorkScheduler> scheduler;
  public final Provider<Repository> marksRepository;
  public final Provider<Repository> scheduleRepository;
  public final Provider<Repository> timetableRepository;
  public final Provider<data.AttendanceMapper> attendanceMapper;
  public final Provider<data.GradeMapper> gradeMapper;
  public final Provider<data.AnnouncementApi> lessonMapper;
  public final Provider<StorageClient> storageClient;
  public final Provider<data.StorageDataSource> storageDataSource;
  public final Provider<storage.StorageService> storageService;
  public final Provider<jobs.JobQueue> jobQueue;
  public final Provider<SyncClient> syncClient;
  public final Provider<sync.SyncRepository> syncRepository;
  public final Provider<sync.SyncService> syncService;
  public final Provider<tasks.TaskManager> taskManager;
  public final Provider<shared.SharedState> sharedState;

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

  public AppComponent(TorneTraApp app) {
    appModule = new AppModule(app);
    sharedPreferences = InstanceFactory.create(
        app.getSharedPreferences("tornetra", Context.MODE_PRIVATE));
    context = ContextFactory.create(appModule, InstanceFactory.create(app));
    appConfig = DoubleCheck.provider(AppConfigFactory.create(appModule));
    clipboardManager = ClipboardManagerProvider.create(appModule, context);
    connectivityManager = ConnectivityManagerProvider.create(appModule, context);
    downloadManager = DownloadManagerFactory.create(appModule, context);
    inputMethodManager = InputMethodManagerFactory.create(appModule, context);
    firebaseMessaging = FirebaseMessagingFactory.create(appModule);

    gson = DoubleCheck.provider(SerializerFactory.create(coreModule));
    converter = DoubleCheck.provider(ConverterFactory.create(coreModule, gson));
    firebaseAnalytics = FirebaseAnalyticsFactory.create(coreModule, context);
    remoteConfig = FirebaseRemoteConfigFactory.create(coreModule);
    dataStore = DoubleCheck.provider(SchedulerFactory.create(coreModule, context));
    settings = SettingsFactory.create(coreModule);
    coreSettings = SettingsProvider.create(coreModule);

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

    repositoryModule = new RepositoryModule(appConfig.get());
    api = DoubleCheck.provider(ApiFactory.create(repositoryModule,
        InstanceFactory.create(new okhttp3.OkHttpClient()), converter));
    apiService = ApiServiceProvider.create(repositoryModule);
    Provider<SettingsStorage> settingsStorage =
        InstanceFactory.create(new SettingsStorage(sharedPreferences.get()));
    userSession = DoubleCheck.provider(ProfileMapperProvider.create(repositoryModule,
        InstanceFactory.create(new profile.ProfileSource()), settingsStorage));
    gateway = GatewayFactory.create(repositoryModule, userSession, settings);
    preferences = PreferencesProvider.create(repositoryModule, settingsStorage);
    localSource = SyncRepositoryProvider.create(repositoryModule, userSession,
        InstanceFactory.create(new store.Store()));
    remoteSource = ValidatorProvider.create(repositoryModule);
    dispatcher = DispatcherProvider.create(repositoryModule);
    executor = ExecutorProvider.create(repositoryModule);
    scheduler = SchedulerProvider.create(repositoryModule);
    Provider<DataMapper> dataMapper = InstanceFactory.create(new DataMapper());
    marksRepository = DoubleCheck.provider(MarksRepositoryProvider.create(repositoryModule,
        apiService, dataMapper, remoteSource, localSource, executor));
    scheduleRepository = DoubleCheck.provider(ScheduleRepositoryProvider.create(repositoryModule,
        apiService, remoteSource, localSource, dataMapper, preferences, scheduler));
    timetableRepository = DoubleCheck.provider(TimetableRepositoryProvider.create(repositoryModule,
        apiService, remoteSource, localSource, dispatcher));
    Provider<DataSource> dataSource = InstanceFactory.create(new DataSource());
    attendanceMapper = AttendanceMapperProvider.create(repositoryModule, scheduleRepository,
        dataSource);
    gradeMapper = GradeMapperProvider.create(repositoryModule, scheduleRepository, dataSource);
    lessonMapper = LessonMapperProvider.create(repositoryModule, scheduleRepository, dataSource);

    storageClient = DoubleCheck.provider(StorageClientFactory.create(storageModule));
    storageDataSource = StorageDataSourceFactory.create(storageModule, storageClient);
    storageService = StorageServiceFactory.create(storageModule, storageClient);

    jobQueue = DoubleCheck.provider(JobQueueFactory.create(syncModule));
    syncClient = DoubleCheck.provider(SyncClientFactory.create(syncModule));
    syncRepository = SyncRepositoryFactory.create(syncModule, syncClient);
    syncService = SyncServiceFactory.create(syncModule, syncClient);

    taskManager = DoubleCheck.provider(TaskManagerFactory.create(taskModule,
        InstanceFactory.create(new sources.ConfigSource()),
        InstanceFactory.create(new sources.HistorySource()),
        InstanceFactory.create(new sources.TrackingSource()), this::adTargetingProvider));

    sharedState = DoubleCheck.provider(SharedStateFactory.create(sharedStateModule));

    prefManager = single(() -> new PrefManager(sharedPreferences.get()));
    crashlyticsLogger = single(CrashlyticsLogger::new);
    dataCleaner = single(() -> new DataCleaner(userSession(), database(), prefManager.get(),
        notificationRepository(), dataStore.get()));
    announcementApi = single(() -> api().create(api.AnnouncementApi.class));
    coreApi = single(() -> api().create(ea.AnnouncementApi.class));
    filesApi = single(() -> api().create(FilesApi.class));
    globalApi = single(() -> api().create(GlobalApi.class));
    notificationRepository = single(() -> new NotificationRepository(prefManager.get()));
    memoryListStore = single(MemoryListStore::new);
    announcementRepository = single(() -> new AnnouncementRepository(announcementApi.get(),
        new mapper.AnnouncementMapper(), homeworkDao(), userSession(),
        notificationRepository.get()));
    diaryRepository = single(() -> new DiaryRepository(coreApi.get(), database().diaryDao(),
        new ca.DiaryMapper()));
    fileUploadRepository = single(() -> new FileUploadRepository(
        new ra.DownloadManager(downloadManager.get()), filesApi.get(),
        new ca.UploadFileResponseMapper()));
    schoolSearchRepository = single(() -> new SchoolSearchRepository(globalApi.get(),
        new ca.SchoolNwMapper()));
    studentRepository = single(() -> new StudentRepository(database().studentDao(),
        new ca.StudentMapper()));
    userGroupRepository = single(() -> new UserGroupRepository(coreApi.get(),
        database().userGroupDao(), new ca.UserGroupMapper()));
    userSchoolRepository = single(() -> new UserSchoolRepository(globalApi.get(), coreApi.get(),
        database().userSchoolDao(), new ca.SchoolMapper(), userSession(), crashlyticsLogger.get(),
        database(), gson(), dataStore.get()));
    authRepository = single(() -> new AuthRepository(userSession(),
        new z9.AuthGosDelegate(globalApi.get(), database().studentDao(), database().targetingDao()),
        new ra.TokenManager(userSession(), prefManager.get()), crashlyticsLogger.get(),
        dataCleaner.get(), new la.BuildConfiguration(context()),
        new ta.UserSchoolsSource(userSchoolRepository.get(), userSession())));
    adTargetingProvider = single(() -> new AdTargetingProvider(announcementApi.get(),
        accountDao.get(), database().targetingDao()));
  }

  private static <T> Provider<T> single(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  public Context context() {
    return context.get();
  }

  public ClipboardManager clipboardManager() {
    return clipboardManager.get();
  }

  public Gson gson() {
    return gson.get();
  }

  public TornetraDatabase database() {
    return database.get();
  }

  public dao.AnnouncementDao homeworkDao() {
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
  private final Provider<navigation.Navigator> navigator = single(navigation.Navigator::new);

  public navigation.Navigator navigator() {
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
    com.tornetra.client.base.BaseNotificationPresenter.graph = this;
  }

  private final Provider<filter.MessagesFilterSetter> messagesFilterSetter =
      single(filter.MessagesFilterSetter::new);
  private final Provider<api.MessagesApi> messagesApi =
      single(() -> api().create(api.MessagesApi.class));

  public filter.MessagesFilterSetter messagesFilterSetter() {
    return messagesFilterSetter.get();
  }

  /** The send-message screen's presenter; its caller attaches the view. */
  public com.tornetra.client.feature.sendmessage.presenter.SendMessagePresenter sendMessagePresenter(
      model.SendMessageType type) {
    return new com.tornetra.client.feature.sendmessage.presenter.SendMessagePresenter(
        new repository.MessagesRepository(memoryListStore()),
        new repository.ProfileRepository(userSession()),
        new repository.FileRepository(fileUploadRepository()),
        new usecase.SendMessageUseCase(messagesApi.get()),
        new usecase.ReplyMessageUseCase(messagesApi.get()), type, new mapper.ChipViewMapper(),
        messagesFilterSetter());
  }
}
