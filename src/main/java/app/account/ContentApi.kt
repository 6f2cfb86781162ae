package app.account

import model.Item
import model.ItemRange
import model.ItemSummary
import hj.ItemDetail
import hm.j_2
import content.Course
import qn.h_2
import nullable.Nullable

/**
 * Item-level content calls; every method returns its result wrapped in j_2, never a plain value.
 */
interface ContentApi {

    fun getItemDetail(itemId: String): j_2<ItemDetail>

    fun getSummary(refresh: Boolean): j_2<Course>

    fun updateStatus(status: ItemSummary): j_2<h_2<Boolean, Int>>

    /**
     * The Item is wrapped in Nullable, so callers must handle an absent page.
     */
    fun getItemPage(
        itemId: Int, isMandatory: Boolean
    ): j_2<Nullable<Item>>

    fun getItems(server: Boolean): j_2<List<Item>>

    fun setItemFlag(itemId: Int, isViewed: Boolean): j_2<Boolean>

    fun isLocked(itemId: Int): j_2<Boolean>

    fun setItemStatus(ent: Int, stat: ItemSummary): j_2<Boolean>

    fun markDone(itemId: Int): j_2<Boolean>

    fun setItemResult(ent: Int, stat: ItemRange): j_2<Boolean>

    fun submitResult(stat: ItemRange): j_2<Boolean>

}
