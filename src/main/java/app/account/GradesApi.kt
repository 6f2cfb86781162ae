package app.account

import app.messages.GradeQuery
import app.messages.Message2
import app.messages.MessageFolder
import hj.ItemDetail
import hm.j_2
import qn.h_2
import nullable.Nullable

interface GradesApi {

    fun getGradeSummary(itemId: String): j_2<ItemDetail>

    /**
     * The result is Nullable, so a folder may yield no Message2.
     */
    fun getGradePages(folder: Int, isUpdate: Boolean): j_2<Nullable<Message2>>

    fun getGradeCount(): j_2<Int>

    fun fetchGradeStatus(query: GradeQuery): j_2<h_2<Boolean, Int>>

    fun isPassed(pct: Int): j_2<Boolean>

    fun isHidden(pct: Int): j_2<Boolean>

    /**
     * Takes a MessageFolder, while getGradePages takes the folder as an Int.
     */
    fun getGrades(folder: MessageFolder, isUpdate: Boolean): j_2<List<Message2>>

}
