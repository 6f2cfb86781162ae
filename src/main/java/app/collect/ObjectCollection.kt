/*
 * Exposes an iterable as a Container; constructing it calls flush() once.
 */
package app.collect

import app.flush.Flusher

class ObjectCollection(
    errorHandling: Flusher,
    collection: Iterable<Any>
) : Container {
    @JvmField
    val items = collection.apply {
        errorHandling.flush()
    }
}
