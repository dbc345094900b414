package dao

// DAOs that DatabaseModule hands out but whose members nothing calls.
class AdDao
class CacheDao
class ChatDao
class EntryDao
class ExamDao
class FileDao
class MessageDao
class NewsDao
class NotificationDao
class RecordDao
class SearchDao
class TokenDao
class UserDao
