/*
 * Creates a session for the customer on the stored platform, then refreshes the configuration.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.internal.models.Customer

internal suspend fun DXALifecycleObserver.sessionRefreshCoroutine(customer: Customer) {
    createSession.create(customer, sessionDataSource.get().platform)
    configService.refreshConfig()
}
