/*
 * SettingsStorage wraps SharedPreferences; StorageService holds an otherwise empty StorageClient.
 */
package storage

import android.content.SharedPreferences

class SettingsStorage(val prefs: SharedPreferences)

class StorageClient

class StorageService(val storageClient: StorageClient)
