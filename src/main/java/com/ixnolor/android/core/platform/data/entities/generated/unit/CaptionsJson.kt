/*
 * Presents a parsed caption set as Group2. items returns a fresh copy of entries, or null, and
 * enabled returns show.
 */
package com.ixnolor.android.core.platform.data.entities.generated.unit

import app.course2.Group2
import app.course2.Ranged

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CaptionsJson : Group2 {

    @Json(name = "entries")
    @JvmField
    var entries: MutableList<CaptionsEntryJson>? = null

    @Transient
    private var entryItems: List<Ranged>? = null
    override val items: List<Ranged>? get() {
        return entries?.map { it }?.toMutableList()
    }
    /**
     * The copy is made before the old list is cleared, so passing the list from items keeps its
     * contents. clear empties the old list in place for any other holder, and a null argument
     * leaves entries null.
     */
    fun setEntries(value: List<Ranged>?) {
        // Cast each item back to CaptionsEntryJson and keep a mutable copy.
        val copy = value?.map { it as CaptionsEntryJson }?.toMutableList()
        entries?.clear()
        entryItems = entryItems
        entries = copy
    }

    var show: Boolean? = null

    override val enabled: Boolean? get() {
        return show
    }

}
