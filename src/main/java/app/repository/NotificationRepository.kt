/*
 * Keeps per-type notification counts in preferences and publishes changes to them. Each EntityType
 * has a lazily created PublishSubject that gets the new count after every increment, decrement or
 * setCount, and a separate subject carries each incoming Notification. Subjects do not replay, so
 * subscribers only see changes made after they subscribe. The stored count is the only lasting
 * state.
 */
package app.repository

import ba.PrefManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import la.EntityType
import la.Notification
import la.NotificationChange

class NotificationRepository(
    private val prefManager: PrefManager,
) : ta.NotificationRepository {

    /**
     * Keyed by type; every writer and reader creates the entry before use, so all callers share
     * one subject per type.
     */
    private val notificationSubjects: MutableMap<EntityType, PublishSubject<NotificationChange>> = mutableMapOf()
    private val allNotificationsSubject: PublishSubject<Notification> = PublishSubject.create()

    override fun decrement(notificationType: EntityType) {
        // Counts are stored under the type's name; with a stored 3, this writes 2. There is no
        // lower bound, so 0 becomes -1.
        val count = prefManager.getInt(notificationType.name) - 1
        prefManager.putInt(notificationType.name, count)
        if (!notificationSubjects.contains(notificationType)) {
            notificationSubjects[notificationType] = PublishSubject.create()
        }
        notificationSubjects[notificationType]?.onNext(NotificationChange(notificationType, count))
    }

    override fun setCount(notificationType: EntityType, count: Int) {
        prefManager.putInt(notificationType.name, count)
        if (!notificationSubjects.contains(notificationType)) {
            notificationSubjects[notificationType] = PublishSubject.create()
        }
        notificationSubjects[notificationType]?.onNext(NotificationChange(notificationType, count))
    }

    /**
     * One stream of changes for all types, built from every EntityType value at call time.
     */
    override fun observeAll(): Observable<NotificationChange> {
        return Observable.merge(EntityType.values().map { notificationType ->
            getNotificationsByType(notificationType)
        })
    }

    override fun increment(notification: Notification) {
        val count = prefManager.getInt(notification.type.name) + 1
        prefManager.putInt(notification.type.name, count)

        // The raw notification is emitted before the per-type count change.
        allNotificationsSubject.onNext(notification)

        if (!notificationSubjects.contains(notification.type)) {
            notificationSubjects[notification.type] = PublishSubject.create()
        }

        notificationSubjects[notification.type]?.onNext(NotificationChange(notification.type, count))
    }

    override fun getAllNotifications(): Observable<Notification> = allNotificationsSubject

    fun getNotificationsByType(notificationType: EntityType): Observable<NotificationChange> {
        if (!notificationSubjects.containsKey(notificationType)) notificationSubjects[notificationType] = PublishSubject.create()
        // The entry always exists after the line above, so the never() fallback only satisfies the
        // nullable map lookup.
        return notificationSubjects[notificationType] ?: Observable.never()
    }
}
