// Part of the school backend stand-in (see BackendServer): the messaging endpoints. Sent messages
// and replies are kept in memory, in the server's data under "messages".
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object MessageRoutes {
    fun register(server: BackendServer) {
        for (kind in listOf("send", "reply")) server.route("POST", "messages/$kind") { request ->
            val message = request.json(JsonObject::class.java).apply { addProperty("kind", kind) }
            val messages = server.data.getAsJsonArray("messages") ?: JsonArray().also { server.data.add("messages", it) }
            messages.add(message)
            200 to mapOf("id" to messages.size())
        }
    }
}
