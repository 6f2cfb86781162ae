/*
 * Declares item operations. Some calls fetch details, summaries, pages and lists. Others write a
 * flag, a status, a result or completion for an item identified by an Int id.
 */
package app.account

import model.Item
import model.ItemRange
import model.ItemSummary
import recipients.RecipientItem
import io.reactivex.rxjava3.core.Observable
import content.Course
import nullable.Nullable

/**
 * Item-level content calls; every method returns its result wrapped in Observable, never a plain value.
 */
interface ContentApi {

    fun getItemDetail(itemId: String): Observable<List<RecipientItem>>

    fun getSummary(refresh: Boolean): Observable<Course>

    fun updateStatus(status: ItemSummary): Observable<Pair<Boolean, Int>>

    /**
     * The item comes inside a Nullable wrapper, so callers unwrap it before use.
     */
    fun getItemPage(
        itemId: Int, isMandatory: Boolean
    ): Observable<Nullable<Item>>

    fun getItems(server: Boolean): Observable<List<Item>>

    fun setItemFlag(itemId: Int, isViewed: Boolean): Observable<Boolean>

    fun isLocked(itemId: Int): Observable<Boolean>

    /**
     * setItemStatus and setItemResult take an extra Int beside the value, while updateStatus and
     * submitResult take the value alone.
     */
    fun setItemStatus(ent: Int, stat: ItemSummary): Observable<Boolean>

    fun markDone(itemId: Int): Observable<Boolean>

    fun setItemResult(ent: Int, stat: ItemRange): Observable<Boolean>

    fun submitResult(stat: ItemRange): Observable<Boolean>

}
