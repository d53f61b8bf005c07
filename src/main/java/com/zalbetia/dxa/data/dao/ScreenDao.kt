/*
 * Declares the storage contract for Screen records on top of BaseSqliteDao, keyed by a numeric
 * screen id and grouped by a string session id. Reads and save are blocking calls, while the two
 * updates and remove are suspend functions, so callers must invoke those from a coroutine.
 */
package com.zalbetia.dxa.data.dao

import com.zalbetia.dxa.common.internal.models.Screen
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

interface ScreenDao : BaseSqliteDao<Screen> {
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  fun getById(screenId: Long): Screen?
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  fun getAllBySessionId(sessionId: String): List<Screen>?
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  suspend fun updateEndTimeById(screenId: Long, endTime: Long)
  /**
   * jspsf is nullable here, so null is an accepted value to write.
   */
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  suspend fun updateJspsfById(screenId: Long, jspsf: Int?)
  /**
   * Unlike the updates and remove, save is not a suspend function and blocks the calling thread.
   */
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  fun save(screen: Screen)
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  suspend fun remove(screenId: Long)
}
