package app.di;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.inputmethod.InputMethodManager;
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
import com.tornetra.data.database.TornetraDatabase;
import config.AppConfig;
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
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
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
import ia.CrashlyticsLogger;
import ia.DataCleaner;
import jobs.JobQueue;
import la.BuildConfiguration;
import mapper.AnnouncementMapper;
import okhttp3.OkHttpClient;
import profile.ProfileSource;
import ra.TokenManager;
import remote.Api;
import remote.Gateway;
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
import z9.AuthGosDelegate;

/**
 * The app's graph, written by hand in the shape of a Dagger component: each module is made once,
 * every product comes from the first commit's factories (built with create), and DoubleCheck keeps
 * one instance where the app needs one. Inputs no factory provides are bound as instances.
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

  private final Provider<Context> context;
  private final Provider<AppConfig> appConfig;
  private final Provider<ClipboardManager> clipboardManager;
  private final Provider<ConnectivityManager> connectivityManager;
  private final Provider<DownloadManager> downloadManager;
  private final Provider<InputMethodManager> inputMethodManager;
  private final Provider<FirebaseMessaging> firebaseMessaging;
  private final Provider<Gson> gson;
  private final Provider<Converter.Factory> converter;
  private final Provider<FirebaseAnalytics> firebaseAnalytics;
  private final Provider<FirebaseRemoteConfig> remoteConfig;
  private final Provider<DataStore<Preferences>> dataStore;
  private final Provider<Settings> settings;
  private final Provider<Settings> coreSettings;
  private final Provider<TornetraDatabase> database;
  private final Provider<AdDao> accountDao;
  private final Provider<CacheDao> cacheDao;
  private final Provider<ChatDao> chatDao;
  private final Provider<EntryDao> entryDao;
  private final Provider<ExamDao> examDao;
  private final Provider<FileDao> fileDao;
  private final Provider<AnnouncementDao> homeworkDao;
  private final Provider<MessageDao> messageDao;
  private final Provider<NewsDao> newsDao;
  private final Provider<NotificationDao> notificationDao;
  private final Provider<RecordDao> recordDao;
  private final Provider<SearchDao> searchDao;
  private final Provider<TokenDao> tokenDao;
  private final Provider<UserDao> userDao;
  private final Provider<Api> api;
  private final Provider<ApiService> apiService;
  private final Provider<UserSession> userSession;
  private final Provider<Gateway> gateway;
  private final Provider<prefs.Preferences> preferences;
  private final Provider<LocalSource> localSource;
  private final Provider<RemoteSource> remoteSource;
  private final Provider<WorkScheduler> dispatcher;
  private final Provider<WorkScheduler> executor;
  private final Provider<WorkScheduler> scheduler;
  private final Provider<Repository> marksRepository;
  private final Provider<Repository> scheduleRepository;
  private final Provider<Repository> timetableRepository;
  private final Provider<AttendanceMapper> attendanceMapper;
  private final Provider<GradeMapper> gradeMapper;
  private final Provider<data.AnnouncementApi> lessonMapper;
  private final Provider<StorageClient> storageClient;
  private final Provider<StorageDataSource> storageDataSource;
  private final Provider<StorageService> storageService;
  private final Provider<JobQueue> jobQueue;
  private final Provider<SyncClient> syncClient;
  private final Provider<SyncRepository> syncRepository;
  private final Provider<SyncService> syncService;
  private final Provider<TaskManager> taskManager;
  private final Provider<SharedState> sharedState;

  // Built from the factories' products, as NOTES-H2 gives their constructors; one of each.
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
        InstanceFactory.create(new OkHttpClient()), converter));
    apiService = ApiServiceProvider.create(repositoryModule);
    Provider<SettingsStorage> settingsStorage =
        InstanceFactory.create(new SettingsStorage(sharedPreferences.get()));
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
        InstanceFactory.create(new ConfigSource()), InstanceFactory.create(new HistorySource()),
        InstanceFactory.create(new TrackingSource()), this::adTargetingProvider));

    sharedState = DoubleCheck.provider(SharedStateFactory.create(sharedStateModule));

    prefManager = single(() -> new PrefManager(sharedPreferences.get()));
    crashlyticsLogger = single(CrashlyticsLogger::new);
    dataCleaner = single(() -> new DataCleaner(userSession(), database()));
    announcementApi = single(() -> api().create(api.AnnouncementApi.class));
    coreApi = single(() -> api().create(ea.AnnouncementApi.class));
    filesApi = single(() -> api().create(FilesApi.class));
    globalApi = single(() -> api().create(GlobalApi.class));
    notificationRepository = single(() -> new NotificationRepository(prefManager.get()));
    memoryListStore = single(MemoryListStore::new);
    announcementRepository = single(() -> new AnnouncementRepository(announcementApi.get(),
        new AnnouncementMapper(), homeworkDao(), userSession(), notificationRepository.get()));
    diaryRepository = single(() -> new DiaryRepository(coreApi.get(), database().diaryDao(),
        new DiaryMapper()));
    fileUploadRepository = single(() -> new FileUploadRepository(
        new ra.DownloadManager(downloadManager()), filesApi.get(), new UploadFileResponseMapper()));
    schoolSearchRepository = single(() -> new SchoolSearchRepository(globalApi.get(),
        new SchoolNwMapper()));
    studentRepository = single(() -> new StudentRepository(database().studentDao(),
        new StudentMapper()));
    userGroupRepository = single(() -> new UserGroupRepository(coreApi.get(),
        database().userGroupDao(), new UserGroupMapper()));
    userSchoolRepository = single(() -> new UserSchoolRepository(globalApi.get(), coreApi.get(),
        database().userSchoolDao(), new SchoolMapper(), userSession(), crashlyticsLogger.get(),
        database(), gson(), dataStore()));
    authRepository = single(() -> new AuthRepository(userSession(),
        new AuthGosDelegate(globalApi.get(), database().studentDao(), database().targetingDao()),
        new TokenManager(userSession(), prefManager.get()), crashlyticsLogger.get(),
        dataCleaner.get(), new BuildConfiguration(context()),
        new UserSchoolsSource(userSchoolRepository.get(), userSession())));
    adTargetingProvider = single(() -> new AdTargetingProvider(announcementApi.get(), accountDao(),
        database().targetingDao()));
  }

  private static <T> Provider<T> single(Provider<T> provider) {
    return DoubleCheck.provider(provider);
  }

  public Context context() {
    return context.get();
  }

  public AppConfig appConfig() {
    return appConfig.get();
  }

  public ClipboardManager clipboardManager() {
    return clipboardManager.get();
  }

  public ConnectivityManager connectivityManager() {
    return connectivityManager.get();
  }

  public DownloadManager downloadManager() {
    return downloadManager.get();
  }

  public InputMethodManager inputMethodManager() {
    return inputMethodManager.get();
  }

  public FirebaseMessaging firebaseMessaging() {
    return firebaseMessaging.get();
  }

  public Gson gson() {
    return gson.get();
  }

  public FirebaseAnalytics firebaseAnalytics() {
    return firebaseAnalytics.get();
  }

  public FirebaseRemoteConfig remoteConfig() {
    return remoteConfig.get();
  }

  public DataStore<Preferences> dataStore() {
    return dataStore.get();
  }

  public Settings settings() {
    return settings.get();
  }

  public Settings coreSettings() {
    return coreSettings.get();
  }

  public TornetraDatabase database() {
    return database.get();
  }

  public AdDao accountDao() {
    return accountDao.get();
  }

  public CacheDao cacheDao() {
    return cacheDao.get();
  }

  public ChatDao chatDao() {
    return chatDao.get();
  }

  public EntryDao entryDao() {
    return entryDao.get();
  }

  public ExamDao examDao() {
    return examDao.get();
  }

  public FileDao fileDao() {
    return fileDao.get();
  }

  public AnnouncementDao homeworkDao() {
    return homeworkDao.get();
  }

  public MessageDao messageDao() {
    return messageDao.get();
  }

  public NewsDao newsDao() {
    return newsDao.get();
  }

  public NotificationDao notificationDao() {
    return notificationDao.get();
  }

  public RecordDao recordDao() {
    return recordDao.get();
  }

  public SearchDao searchDao() {
    return searchDao.get();
  }

  public TokenDao tokenDao() {
    return tokenDao.get();
  }

  public UserDao userDao() {
    return userDao.get();
  }

  public Api api() {
    return api.get();
  }

  public UserSession userSession() {
    return userSession.get();
  }

  public Gateway gateway() {
    return gateway.get();
  }

  public LocalSource localSource() {
    return localSource.get();
  }

  public Repository marksRepository() {
    return marksRepository.get();
  }

  public Repository scheduleRepository() {
    return scheduleRepository.get();
  }

  public Repository timetableRepository() {
    return timetableRepository.get();
  }

  public AttendanceMapper attendanceMapper() {
    return attendanceMapper.get();
  }

  public GradeMapper gradeMapper() {
    return gradeMapper.get();
  }

  public data.AnnouncementApi lessonMapper() {
    return lessonMapper.get();
  }

  public StorageDataSource storageDataSource() {
    return storageDataSource.get();
  }

  public StorageService storageService() {
    return storageService.get();
  }

  public JobQueue jobQueue() {
    return jobQueue.get();
  }

  public SyncRepository syncRepository() {
    return syncRepository.get();
  }

  public SyncService syncService() {
    return syncService.get();
  }

  public TaskManager taskManager() {
    return taskManager.get();
  }

  public SharedState sharedState() {
    return sharedState.get();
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

  // ---- H3, issue 4: the main screen's dependencies ----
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

  // ---- H5, issue 7: the send-message presenter's dependencies ----
  {
    // Moxy creates presenters without arguments; BaseNotificationPresenter reads the graph here.
    com.tornetra.client.base.BaseNotificationPresenter.Companion.setGraph(this);
  }

  private final Provider<repository.MessagesRepository> messagesRepository =
      single(() -> new repository.MessagesRepository(memoryListStore()));
  private final Provider<filter.MessagesFilterSetter> messagesFilterSetter =
      single(filter.MessagesFilterSetter::new);
  private final Provider<api.MessagesApi> messagesApi =
      single(() -> api().create(api.MessagesApi.class));

  public repository.MessagesRepository messagesRepository() {
    return messagesRepository.get();
  }

  public repository.ProfileRepository profileRepository() {
    return new repository.ProfileRepository(userSession());
  }

  public repository.FileRepository fileRepository() {
    return new repository.FileRepository(fileUploadRepository());
  }

  public usecase.SendMessageUseCase sendMessageUseCase() {
    return new usecase.SendMessageUseCase(messagesApi.get());
  }

  public usecase.ReplyMessageUseCase replyMessageUseCase() {
    return new usecase.ReplyMessageUseCase(messagesApi.get());
  }

  public mapper.ChipViewMapper chipViewMapper() {
    return new mapper.ChipViewMapper();
  }

  public filter.MessagesFilterSetter messagesFilterSetter() {
    return messagesFilterSetter.get();
  }
}
