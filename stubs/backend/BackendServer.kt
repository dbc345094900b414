// Stand-in for the school backend, which cannot be had: a small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver), its data in memory seeded from a JSON file, answering the endpoints the
// app's API interfaces declare (api.AnnouncementApi, ea.*) and, through MessageRoutes, messaging.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

class Part(val name: String?, val fileName: String?, val bytes: ByteArray)

/** `params` are the `{name}` segments of the route; header names are lower-case. */
class Request(
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    fun text() = String(body, Charsets.UTF_8)

    fun form() = decode(text())

    fun <T> json(clazz: Class<T>): T = Gson().fromJson(text(), clazz)

    /** The parts of a multipart/form-data body. */
    fun parts(): List<Part> {
        val boundary = headers["content-type"].orEmpty().substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyList()
        return String(body, Charsets.ISO_8859_1).split("--$boundary").drop(1).dropLast(1).map { raw ->
            val chunk = raw.removePrefix("\r\n").removeSuffix("\r\n")
            val head = chunk.substringBefore("\r\n\r\n")
            fun attr(name: String) = Regex("(?<![a-z])$name=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                ?.let { String(it.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8) }
            Part(attr("name"), attr("filename"), chunk.substringAfter("\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    companion object {
        fun decode(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }
}

class BackendServer(seed: File, port: Int = 0) {
    private val gson = Gson()
    val data: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject
    private val routes = ConcurrentHashMap<String, (Request) -> Pair<Int, Any?>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    fun route(method: String, path: String, handler: (Request) -> Pair<Int, Any?>) {
        routes["$method $path"] = handler
    }

    fun start() {
        MessageRoutes.register(this)
        server.createContext("/", ::handle)
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) = exchange.use {
        val segments = it.requestURI.path.trim('/').split('/')
        val found = routes.entries.firstNotNullOfOrNull { (key, handler) ->
            val (method, path) = key.split(' ', limit = 2)
            val pattern = path.split('/')
            if (method != it.requestMethod || pattern.size != segments.size) return@firstNotNullOfOrNull null
            val params = mutableMapOf<String, String>()
            pattern.zip(segments).all { (p, s) ->
                if (p.startsWith("{")) params[p.trim('{', '}')] = s
                p.startsWith("{") || p == s
            }.takeIf { ok -> ok }?.let { handler to params }
        }
        val (status, answer) = if (found == null) 404 to error("Нет такого адреса") else try {
            val headers = it.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() }
            val request = Request(found.second, Request.decode(it.requestURI.rawQuery), headers, it.requestBody.readBytes())
            synchronized(data) { found.first(request) }
        } catch (e: Exception) {
            400 to error(e.message)
        }
        val bytes = answer?.let { a -> gson.toJson(a).toByteArray() } ?: ByteArray(0)
        it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        it.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        it.responseBody.write(bytes)
    }

    private fun error(message: String?) = mapOf("error" to message)

    private fun list(key: String): List<JsonObject> = data.getAsJsonArray(key).map { it.asJsonObject }

    private fun user(by: String, value: String?) = list("users").firstOrNull { it.get(by)?.asString == value }

    private fun String.foundIn(o: JsonObject, vararg keys: String) =
        keys.any { o.get(it)?.asString.orEmpty().contains(this, ignoreCase = true) }

    init {
        route("GET", "announcements") { r ->
            val all = list("announcements")
            val page = all.drop(r.query.getValue("offset").toInt()).take(r.query.getValue("limit").toInt())
            200 to mapOf("type" to "AnnouncementList", "data" to mapOf("count" to all.count { !it.get("isRead").asBoolean }, "items" to page))
        }
        route("GET", "announcements/{id}") { r ->
            val item = list("announcements").firstOrNull { it.get("id").asString == r.params["id"] }
                ?: return@route 404 to error("Объявление не найдено")
            item.addProperty("isRead", true)
            200 to mapOf("type" to "AnnouncementSingle", "data" to mapOf("announcement" to item))
        }
        route("GET", "diary") { r ->
            val id = r.query["studentId"].orEmpty()
            val bounds = r.query["days"].orEmpty().split('-').map { it.toInt() }
            val days = data.getAsJsonObject("diary").getAsJsonArray(id)?.map { it.asJsonObject }
                ?.filter { it.get("day").asInt in bounds.first()..bounds.last() }
            val students = days?.let { d -> mapOf(id to mapOf("days" to d.associateBy { it.get("day").asString })) }
            200 to mapOf("body" to mapOf("data" to mapOf("students" to students.orEmpty())))
        }
        route("GET", "groups") {
            200 to mapOf("body" to mapOf("type" to "ReceiverResultModel", "data" to mapOf("cards" to data.get("groups"))))
        }
        route("GET", "user/vendors") { r ->
            val user = user("token", r.headers["authorization"]) ?: return@route 401 to error("Нет доступа")
            200 to mapOf("vendors" to user.get("vendors"))
        }
        route("GET", "schools/search") { r ->
            val q = r.query["q"].orEmpty()
            200 to mapOf("schools" to list("schools").filter { q.foundIn(it, "name", "city") })
        }
        route("POST", "auth/gos") { r ->
            val user = user("code", r.form()["code"])
                ?: return@route 200 to mapOf("isSuccess" to false, "isError" to true, "errorMessage" to "Код входа недействителен")
            200 to mapOf(
                "isSuccess" to true, "isError" to false, "userId" to user.get("userId"), "token" to user.get("token"),
                "profile" to user.get("profile"), "targeting" to user.get("targeting"),
            )
        }
        route("POST", "files/upload") { r ->
            val part = r.parts().firstOrNull { it.name == "userfile" } ?: return@route 400 to error("Нет файла")
            val uploads = data.getAsJsonArray("uploads")
            val hash = MessageDigest.getInstance("SHA-1").digest(part.bytes).joinToString("") { "%02x".format(it) }
            val info = mapOf("attachId" to "file${uploads.size() + 1}", "fileHash" to hash, "name" to part.fileName, "size" to part.bytes.size)
            uploads.add(gson.toJsonTree(info + ("content" to Base64.getEncoder().encodeToString(part.bytes))))
            200 to info
        }
    }
}
