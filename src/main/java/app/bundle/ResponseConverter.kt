/*
 * Bundles several unrelated callbacks behind one class, and the kind number fixed at construction
 * chooses how each interface method behaves. Most of the work is in apply, which turns cached
 * discussions into DiscussionJson trees, unwraps API responses into plain values, turns Rx
 * notifications into a pair of payload and ErrorBody, and maps a SessionResult to a
 * DomainLoginResult. The extractor factory, the listener events, the consumer and the Realm
 * compaction callback are small fixed actions. Instances hold only their kind, and the companion
 * object shares them, each with a distinct number.
 */
package app.bundle

import android.net.Uri
import android.os.Bundle
import app.account.DomainLoginResult
import app.account.LoginFailure
import app.callbacks2.PlaybackAnalyticsListener
import app.audience.toRecipientInfoJson
import app.catalog.CatalogResponse
import app.data.realm.Discussion
import app.errors.ErrorDetail
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import app.group.GroupRoute
import app.listing.RankingMode
import app.mapping.toAttachmentJson
import app.messages.toSenderJson
import app.api.ApiException
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.common.Player
import androidx.media3.common.FlagSet
import androidx.media3.common.HeartRating
import androidx.media3.common.Tracks
import app.profile.UserEntry
import recipients.RecipientItem
import app.result.ErrorBody
import app.result.ErrorKind
import app.result.SessionResult
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import app.session.SessionRoute
import app.source.SourceList
import io.reactivex.rxjava3.core.Notification
import androidx.media3.common.util.ListenerSet
import nullable.Nullable
import com.ixnolor.android.core.domain.entities.message.recipients.MessageSearchRecipients
import com.ixnolor.android.core.domain.entities.user.responses.TermsAcceptanceResponse
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionAudienceOptionsJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionReplyJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientInfoJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.server.SimpleSuccessResponseJson
import io.realm.CompactOnLaunchCallback
import java.util.ArrayList

/**
 * Groups several small callbacks; [kind] selects what each method does.
 */
class ResponseConverter(@JvmField val kind: Int) :
 ListenerSet.Event<Any>, ListenerSet.IterationFinishedEvent<Any>, androidx.media3.common.util.Consumer<Any>, ExtractorsFactory, Function<Any, Any>, Consumer<Any>,
 CompactOnLaunchCallback {


    /**
     * Both branches call the no-argument overload, so the URI and headers never change the result;
     * the choice by kind happens there.
     */
    override fun createExtractors(uri: Uri, headers: Map<String, List<String>>): Array<Extractor> {
        return when (kind) {
            6 -> createExtractors()
            else -> createExtractors()
        }
    }

    /**
     * Builds a new one-element array on each call: GroupRoute(0) for kind 6, and a fresh
     * SessionRoute for every other kind.
     */
    override fun createExtractors(): Array<Extractor> {
        return when (kind) {
            6 -> arrayOf<Extractor>(GroupRoute(0))
            else -> arrayOf<Extractor>(SessionRoute())
        }
    }

    /**
     * Casts the listener to Player.Listener and reports to it a playback error that wraps an
     * ExoTimeoutException; any other listener type throws ClassCastException.
     */
    override fun invoke(listener: Any) {
        (listener as Player.Listener).onPlayerError(
            ExoPlaybackException.createForUnexpected(ExoTimeoutException(1), 1003)
        )
    }

    /**
     * Only casts the listener, so a listener that is not a PlaybackAnalyticsListener throws
     * ClassCastException and no other work is done.
     */
    override fun invoke(listener: Any, flags: FlagSet) {
        listener as PlaybackAnalyticsListener
    }

    // Compacts when the file is over 50 MB and less than half of it is in use.
    override fun shouldCompact(totalBytes: Long, usedBytes: Long): Boolean {
        // For example, totalBytes 62914560 (60 MB) with usedBytes of 25 MB gives about 0.42, which
        // is below 0.5, so the file is compacted. The size test runs first and short-circuits, so
        // the division only runs with a divisor above the threshold and never with zero.
        return totalBytes > 52428800 && usedBytes.toDouble() / totalBytes < 0.5
    }

    /**
     * Every branch applies !! to extras, so a null bundle throws NullPointerException whatever the
     * kind.
     */
    fun restoreState(extras: Bundle?): Any {
        return when (kind) {
            1 -> RealmSchemaState(extras!!)
            // Kind 0 reads a HeartRating, kind 1 reads a RealmSchemaState, and any other kind
            // falls through to Tracks.
            0 -> HeartRating.fromBundle(extras!!)
            else -> Tracks.fromBundle(extras!!)
        }
    }

    /**
     * Kind 5 releases the source held by a SourceList.Entry; every other kind only casts the value
     * to Throwable, so a non-Throwable value throws ClassCastException.
     */
    override fun accept(value: Any) {
        when (kind) {
            5 -> {
                (value as SourceList.Entry).source.release()
            }
            9 -> {
                value as Throwable
            }
            else -> {
                value as Throwable
            }
        }
    }

    /**
     * Input and output types depend on kind. Each branch casts item first, so an input of the
     * wrong type throws ClassCastException instead of returning a default.
     */
    override fun apply(item: Any): Any {
        return when (kind) {
            17 -> {
                // Kind 17 copies each Discussion field by field into a new DiscussionJson and
                // keeps the list order. Sender, attachment, recipients, audience and replies go
                // through their own converters and stay null when the source value is null.
                val discussions = item as List<*>
                discussions.map { entry ->
                    val discussion = entry as Discussion
                    val json = DiscussionJson()
                    json.id = discussion.id
                    json.title = discussion.title
                    json.body = discussion.body
                    json.excerpt = discussion.excerpt
                    json.category = discussion.category
                    json.timestamp = discussion.timestamp
                    json.dateLabel = discussion.dateLabel
                    json.replyCount = discussion.replyCount
                    json.viewCount = discussion.viewCount
                    json.lastActivity = discussion.lastActivity
                    json.sender = discussion.sender?.toSenderJson()
                    val recipients = discussion.recipients
                    val recipientsJson: MessageRecipientsJson?
                    if (recipients != null) {
                        recipientsJson = MessageRecipientsJson()
                        // Each recipient list becomes a new mutable list holding the same
                        // elements, so later edits to the JSON list do not change the source list.
                        // A null source list leaves the JSON field null.
                        recipientsJson.users?.clear()
                        recipientsJson.users = recipients.users?.map { it }?.toMutableList()
                        recipientsJson.groups?.clear()
                        recipientsJson.groups = recipients.groups?.map { it }?.toMutableList()
                        recipientsJson.branches?.clear()
                        recipientsJson.branches = recipients.branches?.map { it }?.toMutableList()
                        recipientsJson.courses?.clear()
                        recipientsJson.courses = recipients.courses?.map { it }?.toMutableList()
                        recipientsJson.learners?.clear()
                        recipientsJson.learners = recipients.learners?.map { it }?.toMutableList()
                        recipientsJson.instructors?.clear()
                        recipientsJson.instructors = recipients.instructors?.map { it }?.toMutableList()
                    } else {
                        recipientsJson = null
                    }
                    json.recipients = recipientsJson
                    json.attachment = discussion.attachment?.toAttachmentJson()
                    val audience = discussion.audience
                    val audienceJson: DiscussionAudienceOptionsJson?
                    if (audience != null) {
                        audienceJson = DiscussionAudienceOptionsJson()
                        // Groups and courses are converted with toRecipientInfoJson and then cast
                        // to MessageRecipientInfoJson. A null source list gives a null field, not
                        // an empty one.
                        val groups = audience.groups?.map { it.toRecipientInfoJson() }?.toMutableList()
                        audienceJson.groups?.clear()
                        audienceJson.groups = groups?.map { it as MessageRecipientInfoJson }?.toMutableList()
                        val courses = audience.courses?.map { it.toRecipientInfoJson() }?.toMutableList()
                        audienceJson.courses?.clear()
                        audienceJson.courses = courses?.map { it as MessageRecipientInfoJson }?.toMutableList()
                    } else {
                        audienceJson = null
                    }
                    json.audience = audienceJson
                    json.courseId = discussion.courseId
                    json.groupId = discussion.groupId
                    // Replies map one to one into DiscussionReplyJson in the same order. A null
                    // reply list gives null, and an empty one gives an empty mutable list.
                    json.replies = discussion.replies?.map { reply ->
                        val replyJson = DiscussionReplyJson()
                        replyJson.id = reply.id
                        replyJson.body = reply.body
                        replyJson.excerpt = reply.excerpt
                        replyJson.sender = reply.sender?.toSenderJson()
                        replyJson.parentId = reply.parentId
                        replyJson.timestamp = reply.timestamp
                        replyJson.dateLabel = reply.dateLabel
                        replyJson.status = reply.status
                        replyJson.attachment = reply.attachment?.toAttachmentJson()
                        replyJson.quotedId = reply.quotedId
                        replyJson.quotedText = reply.quotedText
                        replyJson.permissions = reply.permissions
                        replyJson
                    }?.toMutableList()
                    json.permissions = discussion.permissions
                    json.status = discussion.status
                    json
                }
            }
            13 -> {
                // Kind 13 drops the keys and wraps the values, in the map's iteration order, in
                // Nullable; an empty map gives an empty list.
                Nullable((item as Map<*, *>).values.toList())
            }
            16 -> {
                (item as SimpleSuccessResponseJson).success
            }
            // Kind 11 turns a null search result into an empty list, so RecipientItem.fromSearch
            // never sees null.
            11 -> {
                val recipients = item as MessageSearchRecipients?
                if (recipients == null) emptyList<Any>() else RecipientItem.fromSearch(recipients)
            }
            10 -> {
                // Kind 10 checks that the input is Unit and then always returns
                // RankingMode.Recent.
                item as Unit
                RankingMode.Recent
            }
            18 -> {
                // Kind 18 casts without converting, so the object must already be a
                // MessageSearchRecipients; null fails the non-null cast.
                item as MessageSearchRecipientsJson? as MessageSearchRecipients
            }
            8 -> {
                (item as CatalogResponse).items ?: emptyList()
            }
            12 -> {
                Nullable((item as TermsAcceptanceResponse).result)
            }
            19 -> {
                // Kind 19 classifies a Notification. Completion gives Completed. An ApiException
                // that has a kind keeps its payload and kind. Any other error becomes Unknown. An
                // onNext with a null value becomes Missing, and any other onNext value goes into
                // the ErrorBody with kind Empty. Completion and error are checked before getValue,
                // because getValue returns null for both.
                val notification = item as Notification<*>
                if (notification.isOnComplete) {
                    Pair(null, ErrorBody(null, ErrorKind.Completed))
                } else if (notification.isOnError) {
                    // The as? cast turns any other throwable into null, and the safe call then
                    // sends it to Unknown along with the original error.
                    val error = notification.getError() as? ApiException
                    if (error?.kind != null) {
                        Pair(error.payload, ErrorBody(null, error.kind))
                    } else {
                        Pair(null, ErrorBody(null, ErrorKind.Unknown(notification.getError())))
                    }
                } else if (notification.getValue() == null) {
                    Pair(null, ErrorBody(null, ErrorKind.Missing(ErrorDetail("No data serialized (2)."))))
                } else {
                    Pair(null, ErrorBody(notification.getValue(), ErrorKind.Empty))
                }
            }
            21 -> {
                // Kind 21: success wraps the value in BranchSetResult. A Wrapped failure keeps its
                // throwable as GeneralFailure, Cancelled and Skipped both become UnknownFailure,
                // and any other failure throws NoWhenBranchMatchedException.
                val result = item as SessionResult
                when {
                    result.isSuccess -> {
                        DomainLoginResult.BranchSetResult(result.value)
                    }
                    else -> {
                        when (val failure = result.failure) {
                            is SessionResult.FailureKind.Wrapped -> {
                                DomainLoginResult.FailureResult(LoginFailure.GeneralFailure(failure.throwable))
                            }
                            SessionResult.FailureKind.Cancelled,
                            SessionResult.FailureKind.Skipped -> {
                                DomainLoginResult.FailureResult(LoginFailure.UnknownFailure)
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            20 -> {
                // Kind 20 checks that the item is a TermsResponse and returns it unchanged.
                item as TermsResponse
            }
            else -> {
                // Every kind without its own branch ends up here. The list is copied into a new
                // ArrayList<UserEntry>, and the copy stops with ClassCastException or
                // NullPointerException at the first element that is null or not a UserEntry.
                val entries = item as List<*>
                val result = ArrayList<UserEntry>()
                for (entry in entries) {
                    result.add(entry as UserEntry)
                }
                result
            }
        }
    }

    /**
     * The branch an instance takes follows from its number alone; for example, stateFactory (17)
     * converts discussions and termsFactory (8) reads catalog items.
     */
    companion object {
        @JvmField val initialFactory = ResponseConverter(0)
        @JvmField val restoreFactory = ResponseConverter(1)
        @JvmField val discussionFactory = ResponseConverter(3)
        @JvmField val messageFactory = ResponseConverter(4)
        @JvmField val recipientsFactory = ResponseConverter(5)
        @JvmField val attachmentFactory = ResponseConverter(7)
        @JvmField val termsFactory = ResponseConverter(8)
        @JvmField val searchFactory = ResponseConverter(9)
        @JvmField val mapFactory = ResponseConverter(10)
        @JvmField val userFactory = ResponseConverter(11)
        @JvmField val errorFactory = ResponseConverter(12)
        @JvmField val replyFactory = ResponseConverter(13)
        @JvmField val audienceFactory = ResponseConverter(14)
        @JvmField val listFactory = ResponseConverter(15)
        @JvmField val sessionFactory = ResponseConverter(16)
        @JvmField val stateFactory = ResponseConverter(17)
        @JvmField val courseFactory = ResponseConverter(18)
        @JvmField val entryFactory = ResponseConverter(19)
        @JvmField val groupFactory = ResponseConverter(20)
        @JvmField val itemFactory = ResponseConverter(21)
        @JvmField val defaultFactory = ResponseConverter(22)

    }
}
