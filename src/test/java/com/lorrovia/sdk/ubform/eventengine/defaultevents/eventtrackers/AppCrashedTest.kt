package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class AppCrashedTest {

    @Test
    fun crashIsReportedThenHandedToThePreviousHandler() {
        val before = Thread.getDefaultUncaughtExceptionHandler()
        var handedOn: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn = e }
        try {
            var reported: SystemEventData? = null
            AppCrashed().setOnAppCrashListener { reported = it }
            val crash = IllegalStateException("boom")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

            assertEquals("boom", reported!!.data["errorMessage"])
            assertEquals("ANR", reported!!.data["errorType"])
            assertEquals("boom", reported!!.get<String>("errorMessage"))
            assertNull(reported!!.get<String>("timeStamp"))
            assertSame(crash, handedOn)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
