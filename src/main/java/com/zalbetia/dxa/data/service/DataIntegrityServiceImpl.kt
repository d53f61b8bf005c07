/*
 * Walks every file under the app's data directory, the parent of filesDir, and decides per file
 * whether to delete it. A file is deleted if its path contains one of the listed names, or if it
 * is older than the configured time to live and lies inside the recordings directory under
 * noBackupFilesDir. The time to live and recordings path are read from configService.currentConfig
 * on each run. Each check, deletion and failed deletion is logged.
 */
package com.zalbetia.dxa.data.service

import android.content.Context
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.log.DXALogger
import java.io.File

internal class DataIntegrityServiceImpl(private val context: Context,
                                        private val configService: ConfigService) : DataIntegrityService {
    companion object {
        /**
         * Names are matched as substrings of the full path. So "dxa_sdk_db.realm" also matches its
         * .lock, .note and .management siblings, and "files/recordings" matches everything below
         * that folder.
         */
        private val junkFileNames = listOf("dxa_android.realm",
                                           "decibel.realm",
                                           "dxa_sdk_android.realm",
                                           "dxa_encrypted.realm",
                                           "dxa_sdk_db.realm",
                                           "dxa_sdk_db.realm.lock",
                                           "dxa_sdk_db.realm.note",
                                           "dxa_sdk_db.realm.management",
                                           "dxa_sdk_db_3.realm",
                                           "dxa_sdk_db_3.realm.lock",
                                           "dxa_sdk_db_3.realm.note",
                                           "dxa_sdk_db_3.realm.management",
                                           "dxa_sdk_prefs_3",
                                           "REALM_KEY.xml",
                                           "dxa_prefs.xml",
                                           "ENCRYPTED_PREFS_REALM_KEY.xml",
                                           "DXA_PREFS_REALM_KEY.xml",
                                           "PREFS_REALM_KEY.xml",
                                           "MyPrefs.xml",
                                           "files/recordings")
    }

    /**
     * Example: lastModified 1000, TTL 500, now 1600 gives 1500 < 1600, so the file is expired. A
     * SecurityException is logged and counts as not expired, so the file is kept.
     */
    private fun File.isExpired() = try {
        lastModified() + configService.currentConfig.maxFilesTimeToLiveMillis < System.currentTimeMillis()
    } catch (e: SecurityException) {
        DXALogger.default.log("\uD83E\uDDF9-> failed to check file $path over TTL: ${e.message}")
        false
    }

    override suspend fun cleanJunkFiles() {
        // Remove old files
        val parentDirPath = context.filesDir.parentFile
        val recordingsDirPath = File(context.noBackupFilesDir, configService.currentConfig.recordingsPath)
        // If filesDir has no parent, nothing is walked.
        parentDirPath?.walkTopDown()?.forEach { file ->
            DXALogger.default.log("\uD83D\uDEE0Checking file: ${file.path}")
            // Listed names are checked first, so they are deleted regardless of age or location.
            // Other files must be expired and inside the recordings directory. The added "/" keeps
            // the directory itself and any sibling whose name merely starts with the same text
            // from matching.
            when {
                // Give priority to junk files
                junkFileNames.any { junkFile -> junkFile in file.path } -> Unit
                // Check TTL on all other files
                file.isExpired().not() -> return@forEach
                // Only touch files inside the recordings directory
                recordingsDirPath?.path?.let { file.path.startsWith(it + "/") } != true -> return@forEach
            }
            // Finally, remove all undesired files
            if (file.deleteRecursively()) {
                DXALogger.default.log("\uD83E\uDDF9-> deleted file ${file.path}")
            } else {
                DXALogger.default.log("\uD83E\uDDF9-> failed to delete file ${file.path}")
            }
        }
    }
}
