package app.search

import state.ContextType

/**
 * One stored recent search: the query text (body), when it was made and its context.
 */
interface Record {
    fun getId(): String?
    fun getTimestamp(): Long
    fun getBody(): String?
    fun getContext(): ContextType?
}
