/*
 * SyncRepository and SyncService each hold a SyncClient, which is empty.
 */
package sync

class SyncClient

class SyncRepository(val syncClient: SyncClient)

class SyncService(val syncClient: SyncClient)
