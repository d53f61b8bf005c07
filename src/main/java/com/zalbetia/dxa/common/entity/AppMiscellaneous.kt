/*
 * Captures device and runtime details as a serializable CollectionType, filling every field except
 * sV from defaults read from Build constants, SDKVersionProvider and the application context when
 * each instance is built.
 */
package com.zalbetia.dxa.common.entity

import android.content.Context
import android.os.Build
import com.zalbetia.dxa.common.enums.ConnectivityType
import com.zalbetia.dxa.common.enums.DeviceType
import com.zalbetia.dxa.common.extensions.getScreenHeight
import com.zalbetia.dxa.common.extensions.getScreenWidth
import com.zalbetia.dxa.common.extensions.isTablet
import com.zalbetia.dxa.common.internal.logic.providers.ApplicationProvider
import com.zalbetia.dxa.common.internal.logic.providers.SDKVersionProvider
import kotlinx.serialization.Serializable

/**
 * ss joins screen width and height with an x, so a 1080 by 2400 screen gives "1080x2400"; ss and
 * curTime stay mutable after construction.
 */
@Serializable
data class AppMiscellaneous(
  val aV: String = SDKVersionProvider.appVersion,
  val sV: String,
  val os: String = "${Build.VERSION.RELEASE} (API level ${Build.VERSION.SDK_INT})",
  val aL: Int = 0,
  val dF: String = "Android",
  val dT: String =
    if ((ApplicationProvider.getApplication() as Context).isTablet()) {
      DeviceType.TABLET.value
    } else DeviceType.PHONE.value,
  val d: String = "${Build.MANUFACTURER} ${Build.MODEL}",
  val cT: String = ConnectivityType.NONE.value,
  var ss: String = "${(ApplicationProvider.getApplication() as Context).getScreenWidth()}x" +
    "${(ApplicationProvider.getApplication() as Context).getScreenHeight()}",
  var curTime: Long? = null
) : CollectionType()
