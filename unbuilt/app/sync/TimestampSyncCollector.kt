package app.sync

import observer.LiveDataObserver
import observer.SyncMode
import offset.PackedOffset
import requests.requestTimestamp
import results.awaitSyncResult

internal suspend fun LiveDataObserver.TimestampSyncCollector(block: (PackedOffset) -> Unit) {
    // Acknowledge the first result and report its timestamp, then acknowledge the following one if any.
    val result = requestTimestamp()
    // The first result is acknowledged before the callback runs, so the acknowledgement never
    // depends on the callback succeeding.
    result.acknowledge()
    block(PackedOffset(result.timestamp))
    // A null result means no second result came, so nothing is acknowledged.
    awaitSyncResult(SyncMode.Main)?.acknowledge()
}
