/*
 * A Realm-stored notification exposed through the Record interface: the interface getters read the
 * public fields through short accessor methods, and the init block sets the id and body to empty
 * strings.
 */
package app2

import state.ContextType
import app.search.Record
import io.realm.RealmObject

open class NotificationRecord : RealmObject(), Record {
    @JvmField
    var messageId: String? = null
    @JvmField
    var body: String? = null
    @JvmField
    var timestamp: Long = 0
    @JvmField
    var contextName: String? = null
    init {
        setBody("")
        setId("")
    }

    override fun getId(): String? {
        return a()
    }
    override fun getTimestamp(): Long {
        return r()
    }
    override fun getBody(): String? {
        return q8()
    }
    /**
     * A missing name, or any name that valueOf rejects, makes the method return UNIFIED instead of
     * throwing.
     */
    override fun getContext(): ContextType? {
        return try {
            val context = X3() ?: ""
            ContextType.valueOf(context)
        } catch (th: Throwable) {
            ContextType.UNIFIED
        }
    }
    fun X3(): String? {
        return contextName
    }

    fun a(): String? {
        return messageId
    }
    fun setId(id: String) {
        this.messageId = id
    }
    fun q8(): String? {
        return body
    }
    fun setBody(body: String) {
        this.body = body
    }
    fun r(): Long {
        return timestamp
    }
}
