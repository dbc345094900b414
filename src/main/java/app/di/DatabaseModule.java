/*
 * Each DAO method takes the database, so each DAO provider in the component depends on the
 * memoized database provider. The component memoizes the database but none of the DAOs, so what a
 * DAO get returns depends on these methods alone.
 */
package app.di;

import android.content.Context;
import com.tornetra.data.database.TornetraDatabase;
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

/**
 * The DAOs nobody calls members on are plain objects; the announcement DAO is the database's.
 */
public class DatabaseModule {
  /**
   * Makes a new database on every call. Only the DoubleCheck around its provider in the component
   * keeps the app to one.
   */
  public TornetraDatabase database(Context context) {
    return new TornetraDatabase(context);
  }

  public AdDao accountDao(TornetraDatabase database) {
    return new AdDao();
  }

  public CacheDao cacheDao(TornetraDatabase database) {
    return new CacheDao();
  }

  public ChatDao chatDao(TornetraDatabase database) {
    return new ChatDao();
  }

  public EntryDao provideEntryDao(TornetraDatabase database) {
    return new EntryDao();
  }

  public ExamDao examDao(TornetraDatabase database) {
    return new ExamDao();
  }

  public FileDao fileDao(TornetraDatabase database) {
    return new FileDao();
  }

  /**
   * Returns the DAO that the given database hands out, so the DAO belongs to the single database
   * the component memoizes.
   */
  public AnnouncementDao homeworkDao(TornetraDatabase database) {
    return database.announcementDao();
  }

  public MessageDao messageDao(TornetraDatabase database) {
    return new MessageDao();
  }

  public NewsDao newsDao(TornetraDatabase database) {
    return new NewsDao();
  }

  public NotificationDao notificationDao(TornetraDatabase database) {
    return new NotificationDao();
  }

  public RecordDao provideRecordDao(TornetraDatabase database) {
    return new RecordDao();
  }

  public SearchDao searchDao(TornetraDatabase database) {
    return new SearchDao();
  }

  public TokenDao tokenDao(TornetraDatabase database) {
    return new TokenDao();
  }

  public UserDao userDao(TornetraDatabase database) {
    return new UserDao();
  }
}
