/*
 * Declares SharedState, an empty class with no members or state.
 */
package shared

class SharedState
