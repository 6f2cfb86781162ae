/*
 * Holds one user event as Moshi reads it, implementing UserEvent with nullable properties that all
 * start as null. The nested arguments object is stored in argumentsJson under the JSON key
 * "arguments". The arguments property reaches it through casts in both directions rather than
 * holding its own copy.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user.responses

import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import com.ixnolor.android.core.domain.entities.user.responses.UserEventArguments
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserEventJson : UserEvent {

    override var event_id: Int? = null

    override var event_type: String? = null

    override var user_id: Int? = null

    override var user_id_from: Int? = null

    override var user_id_to: Int? = null

    override var user_name_from: String? = null

    override var user_name_to: String? = null

    override var count: Int? = null
    override var message: String? = null
    override var timestamp: Long? = null

    @Json(name = "arguments")
    var argumentsJson: UserEventArgumentsJson? = null

    @Transient
    private var argumentsCache: UserEventArguments? = null

    /**
     * Reading returns null unless argumentsJson is also a UserEventArguments. Assigning anything
     * that is not a UserEventArgumentsJson sets argumentsJson to null.
     */
    override var arguments: UserEventArguments?
        get() = argumentsJson as? UserEventArguments
        set(value) {
            argumentsCache = argumentsCache
            argumentsJson = value as? UserEventArgumentsJson
        }
}
