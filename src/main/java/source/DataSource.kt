/*
 * Declares DataSource, an empty class with no members or state.
 */
package source

class DataSource
