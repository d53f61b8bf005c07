/*
 * Adapts the session DAO to the SessionDataSource interface, handing each call straight to the
 * DAO.
 */
package com.zalbetia.dxa.data.datasource.impl.session

import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.data.dao.SessionDao
import com.zalbetia.dxa.data.datasource.SessionDataSource

internal class SessionDbDataSource(
    private val sessionDao: SessionDao
) : SessionDataSource {

    /**
     * A missing lead id from the DAO comes back as an empty string, never null.
     */
    override fun getLeadId(): String = sessionDao.getLeadId() ?: ""

    override fun getAll(): List<Session> = sessionDao.getAll()

    override suspend fun removeById(sessionId: String) = sessionDao.removeById(sessionId)

    override suspend fun saveSession(session: Session) = sessionDao.saveSession(session)
}
