/*
 * Holds the values for one zip upload, mirroring DxaApi.postAsset's parameters, with type
 * defaulting to zip and passed to 1.
 */
package com.zalbetia.dxa.data.api.entity

import okhttp3.RequestBody

data class UploadZipBufferRequest(
    val type: String = "zip",
    val wid: String,
    val sid: String,
    val lid: String,
    val passed: Int = 1,
    val jspsf: Int,
    val sk: String,
    val dnt: Int?,
    val assetName: String,
    val zipFile: RequestBody
)
