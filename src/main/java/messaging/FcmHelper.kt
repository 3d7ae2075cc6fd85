/*
 * Turns a message data map into a Payload, reading title, body and tag from those keys and
 * treating a null map as empty. lastPayload keeps the last stored payload for the process.
 * isHandled records tags in the fcm_tags set, giving false the first time a tag is seen and true
 * after that.
 */
package messaging

import android.content.Context

object FcmHelper {
    data class Payload(val title: String?, val body: String?, val tag: String?, val data: Map<String, String>)

    var lastPayload: Payload? = null
        private set

    fun parse(data: Map<String, String>?): Payload {
        val map = data ?: emptyMap()
        return Payload(map["title"], map["body"], map["tag"], map)
    }

    fun store(payload: Payload) {
        lastPayload = payload
    }

    fun isHandled(tag: String, context: Context): Boolean {
        val prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        val tags = prefs.getStringSet("fcm_tags", emptySet())!!
        if (tag in tags) return true
        prefs.edit().putStringSet("fcm_tags", tags + tag).apply()
        return false
    }
}
