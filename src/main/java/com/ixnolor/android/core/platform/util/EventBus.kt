package com.ixnolor.android.core.platform.util

import java.util.UUID

/**
 * App-wide events by action name. A listener gets the extras that were broadcast with the action.
 */
interface EventBus {

    /** Listens for [action] until [unregister] is called with the returned id. */
    fun register(action: String, callback: (Map<String, String>) -> Unit): UUID

    fun unregister(id: UUID)

    fun broadcast(action: String, extras: Map<String, String>? = null)
}
