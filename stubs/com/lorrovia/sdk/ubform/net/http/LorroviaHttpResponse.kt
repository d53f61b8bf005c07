// Stand-in for the feedback SDK's LorroviaHttpResponse (not in the first commit): an HTTP answer.
package com.lorrovia.sdk.ubform.net.http

interface LorroviaHttpResponse {
    val statusCode: Int
    val headers: Map<String, String>
    val body: String
    val error: String?
}
