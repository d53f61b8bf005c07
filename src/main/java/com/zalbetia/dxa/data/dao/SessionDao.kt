/*
 * Declares internal storage operations for Session records keyed by a string id: a blocking getAll
 * and getLeadId, plus suspend save and remove calls.
 */
package com.zalbetia.dxa.data.dao

import com.zalbetia.dxa.common.internal.models.Session
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

internal interface SessionDao : BaseSqliteDao<Session> {
  /**
   * getAll returns a MutableList rather than a read-only List, so callers can change the returned
   * collection directly.
   */
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  fun getAll(): MutableList<Session>
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  suspend fun saveSession(session: Session)
  /**
   * The string id matches the type ScreenDao.getAllBySessionId takes for its session id.
   */
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  suspend fun removeById(sessionId: String)
  /**
   * getLeadId is blocking and returns a nullable String, so callers must handle null.
   */
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  fun getLeadId(): String?
}
