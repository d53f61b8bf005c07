/*
 * Aliases String and Long for session, module, timestamp and contact values; TModuleName is
 * nullable.
 */
package com.zalbetia.dxa.common.typealiases

typealias TSessionRecordingId = String

typealias TSessionRecordingTitle = String

typealias TSessionExternalId = String

typealias TModuleName = String?

typealias TTimeStamp = Long

typealias TContactUrl = String
