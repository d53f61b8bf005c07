/*
 * Declares a single suspending call that removes leftover and expired app files.
 */
package com.zalbetia.dxa.data.service

interface DataIntegrityService {
    suspend fun cleanJunkFiles()
}
