/*
 * Declares ProfileSource, an empty class with no members or state.
 */
package profile

class ProfileSource
