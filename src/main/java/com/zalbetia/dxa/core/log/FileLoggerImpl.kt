package com.zalbetia.dxa.core.log

import android.content.Context
import android.util.Log
import com.zalbetia.dxa.common.log.FileLogger
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import java.io.File

const val SESSION_LOGS_FOLDER = "dxa.data"

class FileLoggerImpl(
    context: Context,
    private val sessionMemoryDataSource: SessionMemoryDataSource
) : FileLogger {

    /**
     * Reassigned on every write to the current session's log file; only read after an assignment
     * in addLog.
     */
    private lateinit var file: File
    /**
     * Starts disabled, so nothing is written until enableFileLogger(true) is called.
     */
    private var enabled = false

    // Session logs folder
    private val logsFolder = File(context.noBackupFilesDir, SESSION_LOGS_FOLDER)

    /**
     * Add a log to the log file
     * @param text log text
     */
    override fun addLog(text: String) {
        try {
            if(enabled) {
                // Create the folder if there is not created
                if (!logsFolder.exists()) {
                    logsFolder.mkdir()
                }

                // Create the file if there is no an active one
                val sessionId = sessionMemoryDataSource.get().sessionId
                // With no session id yet there is no file to write to, so the text is dropped.
                if (sessionId.isNotEmpty()) {
                    val file = "$sessionId.txt"
                    // Each session and lead pair gets its own subfolder, named
                    // "<sessionId>_<leadId>", holding "<sessionId>.txt".
                    val filePath = File(logsFolder, "${sessionMemoryDataSource.get().sessionId}_${sessionMemoryDataSource.get().leadId}")
                    if (!filePath.exists()) {
                        filePath.mkdir()
                    }
                    this.file = File(filePath, file)
                    // Add the text
                    if (!this.file.exists()) {
                        this.file.createNewFile()
                    }
                    // Each call appends one line, so a text containing newlines spans several
                    // lines in the file.
                    this.file.appendText("$text\n")

                }
            }
        } catch (exception: Exception) {
            // Any failure turns logging off until enableFileLogger(true) is called again, so a
            // broken disk path does not throw or warn on every call.
            enabled = false
            Log.w("DXALogger", "Error while writing to file: ${exception.message}")
        }
    }

    /**
     * Enable or disable the file logger
     * @param enabled true to enable, false to disable
     */
    override fun enableFileLogger(enabled: Boolean) {
        this.enabled = enabled
    }
}
