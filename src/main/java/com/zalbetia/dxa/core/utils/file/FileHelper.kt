package com.zalbetia.dxa.core.utils.file

import com.zalbetia.dxa.common.internal.models.Session
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.crypto.key.SessionKeyMemoryStore
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class FileHelper(
  private val cryptHelper: Encryptor,
  private val sessionKeyMemoryStore: SessionKeyMemoryStore
) {

  /**
   * Create batch folder
   * @return File folder
   */
  fun createBatchFolder(coreSdk: DXASdkCore, recordingsPathName: String, pathName: String): File {
    // The batch folder lives under noBackupFilesDir, so it is left out of automatic backup. mkdir
    // creates only the last level: if the recordings folder does not exist yet, it returns false
    // and that result is ignored.
    val recordingsFolder = File(coreSdk.appContext.noBackupFilesDir, recordingsPathName)
    val folder = File(recordingsFolder, pathName)
    folder.takeIf { !it.exists() }?.mkdir()
    return folder
  }

  /**
   * Create file with given content into given folder
   * @param file - source folder
   * @param text - content of file
   */
  @Throws(FileNotFoundException::class)
  fun createDataFile(
    file: File,
    text: String,
    session: Session,
    accountId: String,
    propertyId: String
  ) {
    val dataFile = File(file, "data")
    // Despite its name, this holds encrypted bytes. The key is looked up by session id, lead id,
    // account and property.
    val plainTextData = cryptHelper.encrypt(
      text.toByteArray(Charsets.UTF_8),
      sessionKeyMemoryStore[session.sessionId, session.leadId, accountId, propertyId]
    )
    // FileOutputStream overwrites any existing "data" file. use closes the stream even when the
    // write throws.
    FileOutputStream(dataFile).use { fos -> fos.write(plainTextData) }
  }

  /**
   * Create file raw for images into given folder
   * @param parent - source folder
   */
  fun createRawFolder(parent: File): File {
    val folder = File(parent, "raw")
    folder.takeIf { !it.exists() }?.mkdir()
    return folder
  }

  /**
   * Method for removing the whole batch folder
   */
  fun removeBatchFolder(file: File): Boolean = file.deleteRecursively()

  /**
   * Remove image batches file
   */
  fun removeImages(imagePaths: List<String>) = imagePaths.forEach { File(it).delete() }

  /**
   * Remove zip batches file
   */
  fun removeZip(pathName: String) {
    // A false result, for example because the file is already gone, is ignored.
    File(pathName).delete()
  }
}
