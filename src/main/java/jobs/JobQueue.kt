/*
 * Declares JobQueue, an empty class with no members or state.
 */
package jobs

class JobQueue
