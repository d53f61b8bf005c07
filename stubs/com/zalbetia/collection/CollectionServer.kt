// Stand-in for the analytics maker's collection server: a small working replacement on this
// machine, serving the two endpoints the SDK uses. GET /i/{account}/{property}/app.session answers
// the configuration kept for that account and property (404 when none, or the status set with
// failConfigWith); POST /asset/ stores what is uploaded and answers its status.
package com.zalbetia.collection

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CollectionServer {
    /** One upload: its query parameters and body. */
    class Upload(val params: Map<String, String>, val body: ByteArray)

    private val configs = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The uploads received so far, in order. */
    val uploads: MutableList<Upload> = CopyOnWriteArrayList()

    /** The status answered to configuration requests instead of the configuration; null for none. */
    @Volatile
    var failConfigWith: Int? = null

    init {
        server.createContext("/i/") { exchange ->
            val parts = exchange.requestURI.path.split("/")
            val config = configs["${parts.getOrNull(2)}/${parts.getOrNull(3)}"]
            val status = failConfigWith ?: if (config == null) 404 else 200
            exchange.respond(status, if (status == 200) config!! else "{}")
        }
        server.createContext("/asset/") { exchange ->
            val params = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            uploads.add(Upload(params, exchange.requestBody.readBytes()))
            exchange.respond(200, "{\"status\":\"ok\"}")
        }
    }

    /** Starts on a free port and gives the server's URL. */
    fun start(): String {
        server.start()
        return "http://127.0.0.1:${server.address.port}"
    }

    fun stop() = server.stop(0)

    /** Keeps [json] (the app.session answer) as the configuration of the account and property. */
    fun putConfig(accountId: Long, propertyId: Long, json: String) {
        configs["$accountId/$propertyId"] = json
    }

    private fun com.sun.net.httpserver.HttpExchange.respond(status: Int, body: String) {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }
}
