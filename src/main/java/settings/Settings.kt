/*
 * Declares Settings, an empty class with no members or state.
 */
package settings

class Settings
