package app.course

import app.account.ContentApi
import app.network.ReachabilityManager
import app.repository.UsersRepository
import audience.AudienceType
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicAudienceOptionsJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson
import content.Course
import io.reactivex.rxjava3.core.Observable
import model.Item
import model.ItemRange
import model.ItemSummary
import model.Visibility
import nullable.Nullable
import recipients.RecipientItem
import server.ServerApi

/**
 * ContentApi implementation: the discussions (list, thread, topics, replies, audience) over
 * ServerApi; the signed-in user comes from usersRepository.
 */
class CourseRepository(
    val reachabilityManager: ReachabilityManager,
    val usersRepository: UsersRepository,
    val serverApi: ServerApi
) : ContentApi {

    /** The courses and groups matching [itemId] that a new topic can go to. */
    override fun getItemDetail(itemId: String): Observable<List<RecipientItem>> =
        serverApi.searchMessageRecipients(itemId).map { found ->
            RecipientItem.fromSearch(found).filter { it.type == AudienceType.course || it.type == AudienceType.group }
        }

    override fun getSummary(refresh: Boolean): Observable<Course> = usersRepository.getCurrentUser(refresh)

    /** Posts a new topic; emits whether it was created and its id. */
    override fun updateStatus(status: ItemSummary): Observable<Pair<Boolean, Int>> =
        serverApi.createDiscussion(topicOf(status)).map { it.success to (it.discussion?.id ?: 0) }

    override fun getItemPage(itemId: Int, isMandatory: Boolean): Observable<Nullable<Item>> =
        serverApi.getDiscussion(itemId).map { Nullable<Item>(it) }

    override fun getItems(server: Boolean): Observable<List<Item>> =
        serverApi.getDiscussions().map { it._discussions.orEmpty() }

    /** The server keeps no viewed flag for discussions. */
    override fun setItemFlag(itemId: Int, isViewed: Boolean): Observable<Boolean> = Observable.just(false)

    /** Deletes the reply [itemId]. */
    override fun isLocked(itemId: Int): Observable<Boolean> = serverApi.deleteDiscussionReply(itemId).map { it.success }

    /** Edits the topic [ent]. */
    override fun setItemStatus(ent: Int, stat: ItemSummary): Observable<Boolean> =
        serverApi.updateDiscussion(ent, topicOf(stat)).map { it.success }

    /** Deletes the topic [itemId]. */
    override fun markDone(itemId: Int): Observable<Boolean> = serverApi.deleteDiscussion(itemId).map { it.success }

    /** Edits the reply [ent] of the discussion stat.endIndex. */
    override fun setItemResult(ent: Int, stat: ItemRange): Observable<Boolean> =
        serverApi.updateDiscussionReply(ent, replyOf(stat.endIndex ?: 0, stat)).map { it.success }

    /** Sends a reply to the discussion stat.endIndex (under stat.parentId when set). */
    override fun submitResult(stat: ItemRange): Observable<Boolean> {
        val discussionId = stat.endIndex ?: return Observable.error(IllegalArgumentException("A reply without its discussion"))
        return serverApi.replyToDiscussion(discussionId, replyOf(discussionId, stat)).map { it.success }
    }

    private fun replyOf(discussionId: Int, stat: ItemRange) = DiscussionReplyToSendJson().apply {
        this.discussionId = discussionId
        parentId = stat.parentId
        attachmentId = stat.startIndex
        replyText = stat.label
    }

    private fun topicOf(summary: ItemSummary): DiscussionTopicToPostJson =
        summary as? DiscussionTopicToPostJson ?: DiscussionTopicToPostJson().apply {
            title = summary.title ?: ""
            description = summary.description ?: ""
            visibility = summary.visibility ?: Visibility.public
            attachmentId = summary.getCount()
            audienceOptions = summary.range?.let { range ->
                DiscussionTopicAudienceOptionsJson().apply {
                    courseId = range.min
                    groupId = range.max
                }
            }
        }
}
