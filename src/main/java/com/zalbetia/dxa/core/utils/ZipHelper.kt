/*
 * Compresses every regular file under a folder into `<folder name>.zip` inside the configured
 * recordings path of the app's no-backup directory. It returns that file, or null if the argument
 * is not a directory or any exception occurs, logging both cases at developer level.
 */
package com.zalbetia.dxa.core.utils

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ZipHelper(
    private val coreSdk: DXASdkCore,
    private val configService: ConfigService
) {
    companion object {
        /**
         * One size serves both the read chunk and the input stream's buffer.
         */
        const val BUFFER_SIZE = 2024
    }

    fun createZipFile(screenFolder: File): File? {
        return try {
            if (!screenFolder.isDirectory) {
                DXALogger.default.log(
                    "The folder is not a directory",
                    logLevel = LogLevel.DEVELOPER
                )
                return null
            }
            // The recordings directory is not created here; if it is missing, `createNewFile`
            // throws and the method returns null.
            val recordingsDir =
                File(coreSdk.appContext.noBackupFilesDir, configService.currentConfig.recordingsPath)
            val zipFile = File(recordingsDir, screenFolder.name + ".zip")
            // If the zip already exists, this returns false and the output stream below truncates
            // the old contents.
            zipFile.createNewFile()
            val fileOutput = zipFile.outputStream().buffered()
            val zipOutput = ZipOutputStream(fileOutput)
            val data = ByteArray(BUFFER_SIZE)
            // Only files become entries, so empty subdirectories leave no trace in the archive.
            screenFolder
                .walk(FileWalkDirection.TOP_DOWN)
                .filter { !it.isDirectory }
                .forEach {
                    // Entry names are relative to the folder: folder `/a/s` and file
                    // `/a/s/img/1.png` give `img/1.png`.
                    val entry = it.path.replace(screenFolder.path + "/", "")
                    val input = FileInputStream(it).buffered(BUFFER_SIZE)
                    zipOutput.putNextEntry(ZipEntry(entry))
                    var count: Int
                    // `read` returns -1 at end of file, and `count` holds the bytes actually read,
                    // which can be fewer than the buffer size.
                    while (input.read(data, 0, BUFFER_SIZE).also { count = it } != -1) {
                        zipOutput.write(data, 0, count)
                    }
                    input.close()
                    zipOutput.closeEntry()
                }
            // Closing the zip stream writes the archive's central directory, without which the zip
            // cannot be read.
            zipOutput.close()
            fileOutput.close()
            zipFile
        } catch (ex: Exception) {
            DXALogger.default.log(
                "Error creating zip file",
                ex,
                logLevel = LogLevel.DEVELOPER
            )
            null
        }
    }
}
