/*
 * Deserializes the backend's envelope by looking up the type field among three model classes and
 * reading data as the match. For example, type AnnouncementList turns data into an
 * AnnouncementList. An unknown or missing type falls back to Any, which Gson reads as plain maps
 * and lists. A missing data gives null.
 */
package com.tornetra.data.model.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.tornetra.data.model.AnnouncementList
import com.tornetra.data.model.AnnouncementSingle
import com.tornetra.data.model.ReceiverResultModel
import java.lang.reflect.Type

/** The backend's envelope `{"type": <model name>, "data": {...}}`; `data` is read as that model. */
@JsonAdapter(ApiResponse.Reader::class)
class ApiResponse(val data: Any?) {
    fun data(): Any? = data

    class Reader : JsonDeserializer<ApiResponse> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ApiResponse {
            val obj = json.asJsonObject
            val type = TYPES[obj.get("type")?.asString] ?: Any::class.java
            return ApiResponse(context.deserialize(obj.get("data"), type))
        }
    }

    private companion object {
        /**
         * Keyed by simple class name, so renaming one of these classes changes the type string it
         * answers to.
         */
        val TYPES = listOf(AnnouncementList::class.java, AnnouncementSingle::class.java, ReceiverResultModel::class.java)
            .associateBy { it.simpleName }
    }
}
