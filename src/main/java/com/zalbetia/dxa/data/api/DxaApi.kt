/*
 * Declares the Retrofit endpoints: one fetches the SDK config for an account and property, the
 * other uploads a zip as raw bytes to the asset endpoint.
 */
package com.zalbetia.dxa.data.api

import com.zalbetia.dxa.data.api.entity.SdkConfigResponse
import com.zalbetia.dxa.data.api.entity.UploadZipBufferResponse

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DxaApi {

    /**
     * Get SDK config for the given account and property.
     */
    @GET("/i/{accountId}/{propertyId}/app.session")
    suspend fun getSdkConfig(
        @Path("accountId") accountId: Number,
        @Path("propertyId") propertyId: Number
    ): Response<SdkConfigResponse>


    /**
     * Upload a zip to the Asset Manager.
     */
    @Headers("Content-Type: application/octet-stream")
    @POST("/asset/")
    suspend fun postAsset(
        @Query("type") type: String,
        @Query("wid") wid: String,
        @Query("sk") sk: String,
        @Query("sid") sid: String,
        @Query("lid") lid: String,
        @Query("dnt") dnt: Int?,
        @Query("jspsf") jspsf: Int,
        @Query("passed") passed: Int,
        @Query("asset") asset: String,
        @Body zipFile: RequestBody
    ): Response<UploadZipBufferResponse>
}
