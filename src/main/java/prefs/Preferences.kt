/*
 * Wraps a SettingsStorage in a public property and adds no behaviour.
 */
package prefs

import storage.SettingsStorage

class Preferences(val settings: SettingsStorage)
