/*
 * Uploads the stored screens of every session except the current one, and deletes a session once
 * none of its screens failed. uploadPreviousSessions filters the repository's sessions by the
 * in-memory current session ID and passes each pending one to uploadSessionScreens, which calls
 * uploadScreen for each screen. A screen is deleted from its repository as soon as it uploads,
 * while the session itself is deleted only through cleanPreviousSession. Any exception is logged
 * and ends the run, leaving later sessions for another call.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.enums.ScreenType
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.batch.BatchOrchestrator
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.ScreenRepository
import com.zalbetia.dxa.data.repository.SessionRepository

class UploadPreviousSessions(
    private val sessionDataSource: SessionMemoryDataSource,
    private val batchOrchestrator: BatchOrchestrator,
    private val sessionRepository: SessionRepository,
    private val screenRepository: ScreenRepository,
) {

    /** False only when the screen was to be sent and its upload failed. */
    private suspend fun uploadScreen(screen: Screen, session: Session): Boolean {
        // One timestamp per screen, taken before the skip check, is what sendBatch receives.
        val timestamp = System.currentTimeMillis()

        // An ACTIVITY screen that has children or was a parent returns true without being
        // uploaded, so it never holds back its session's cleanup, though it is not removed from
        // the screen repository here.
        val screenMustBeSkipped =
            screen.type == ScreenType.ACTIVITY && (screen.children.isNotEmpty() || screen.wasParent)

        if (screenMustBeSkipped) {
            DXALogger.default.log("\u2B05\uFE0F ${this.javaClass.simpleName} ->            skipping screen ${screen.id}-${screen.name}...")
            return true
        }

        val uploaded = batchOrchestrator.sendBatch(screen, session, timestamp)
        if (uploaded) {
            DXALogger.default.log("\u2B05\uFE0F ${this.javaClass.simpleName} ->            uploaded successfully")

            screenRepository.removeById(screen.id)

        } else {
            DXALogger.default.log("\u2B05\uFE0F ${this.javaClass.simpleName} ->            failed to upload")
        }
        return uploaded
    }

    private suspend fun uploadSessionScreens(session: Session) {
        val screensResult = screenRepository.getAllBySessionId(session.sessionId)
        // Null result data counts as no screens, which leaves hasFailedScreens false and so
        // deletes the session.
        val screens = screensResult.data ?: listOf()

        var hasFailedScreens = false
        screens.forEach {
            DXALogger.default.log("\u2B05\uFE0F ${this.javaClass.simpleName} ->      uploading screen ${it.id}-${it.name}...")

            // Every screen is attempted even after an earlier one fails.
            if (!uploadScreen(it, session)) hasFailedScreens = true
        }

        // The session is removed only when none of its screens failed to upload, so those
        // screens are retried with their session later.
        if (!hasFailedScreens) {
            cleanPreviousSession(session)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun uploadPreviousSessions() {
        try {
            val currentSessionId = sessionDataSource.get().sessionId

            val sessionsResult = sessionRepository.getAll()
            val sessions = sessionsResult.data.orEmpty()
            // The current session is never uploaded or deleted here, even when the repository
            // holds it.
            val sessionsPending = sessions.filter {
                it.sessionId != currentSessionId
            }
            val sessionsPendingIds = sessionsPending.map { it.sessionId }

            DXALogger.default.log("⬅️ ${this.javaClass.simpleName} -> uploading previous sessions... currentSID: $currentSessionId | pending SIDs: $sessionsPendingIds")

            sessionsPending.forEach {
                DXALogger.default.log("⬅️ ${this.javaClass.simpleName} ->  uploading session ${it.sessionId}--${it.leadId}...")

                uploadSessionScreens(it)
            }

        } catch (ex: Exception) {
            DXALogger.default.log("⬅️ ${this.javaClass.simpleName} -> failed to upload previous sessions: ${ex.message}")
        }
    }

    internal suspend fun cleanPreviousSession(session: Session) {
        DXALogger.default.log("⬅️ ${this.javaClass.simpleName} ->      cleaning previous session ${session.sessionId}...")

        sessionRepository.removeById(session.sessionId)
    }
}
