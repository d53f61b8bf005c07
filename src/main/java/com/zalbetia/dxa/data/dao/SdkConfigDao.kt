/*
 * Gives internal access to a single SdkConfig: get takes no key and returns a nullable result, and
 * save is a suspend function that takes the replacement configuration.
 */
package com.zalbetia.dxa.data.dao

import com.zalbetia.dxa.common.internal.models.SdkConfig
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

internal interface SdkConfigDao : BaseSqliteDao<SdkConfig> {
  /**
   * Declares the same checked exceptions as the other DAOs for Java callers.
   */
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  fun get(): SdkConfig?
  @Throws(IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  suspend fun save(newConfig: SdkConfig)
}
