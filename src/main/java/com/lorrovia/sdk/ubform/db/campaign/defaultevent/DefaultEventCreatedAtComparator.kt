/*
 * Orders default event models by ascending createdAt.
 */
package com.lorrovia.sdk.ubform.db.campaign.defaultevent

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel

/**
 * Compares two {@link DefaultEventModel} together.
 */
class DefaultEventCreatedAtComparator<T : DefaultEventModel> : Comparator<T> {
    /**
     * Through compareValues, a null createdAt sorts before any non-null one.
     */
    override fun compare(defaultEvent: T, other: T) =
            compareValues(defaultEvent.createdAt, other.createdAt)
}
