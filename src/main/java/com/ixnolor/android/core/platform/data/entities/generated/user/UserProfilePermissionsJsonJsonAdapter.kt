/*
 * Converts between a JSON object of thirteen permission flags and a UserProfilePermissionsJson
 * instance for Moshi. fromJson makes one pass over the object's keys. It matches each key against
 * options, parses the value with the shared booleanAdapter, and records both the value and the
 * fact that the key was seen. It then copies only the seen keys onto a fresh instance. toJson
 * writes every key back from the same properties, so each flag stays under its original key across
 * a round trip.
 */
package com.ixnolor.android.core.platform.data.entities.generated.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserProfilePermissionsJsonJsonAdapter(moshi: Moshi) :
        JsonAdapter<UserProfilePermissionsJson>() {
  /**
   * selectName returns a matched key's position in this list, so course_complete is 0 and
   * user_events_view is 12. The when branches in fromJson are keyed by these positions, so adding,
   * removing or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("course_complete",
      "discussion_comment", "discussion_create", "discussion_view",
      "domain_statistics_view", "domain_user_view", "domain_users_view",
      "message_send_admin", "message_send_all", "message_send_cgb",
      "message_send_instructors", "message_view", "user_events_view")

  /**
   * One Boolean? adapter, looked up once from the given Moshi instance, reads and writes all
   * thirteen keys, so every parsed value may be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "course_complete")

  /**
   * Keys may arrive in any order. A key seen twice keeps its last value because each branch
   * overwrites its local. Unmatched keys are discarded, so {} yields an instance holding only the
   * defaults of UserProfilePermissionsJson().
   */
  override fun fromJson(reader: JsonReader): UserProfilePermissionsJson? {
    var courseComplete: Boolean? = null
    var discussionComment: Boolean? = null
    var discussionCreate: Boolean? = null
    var discussionView: Boolean? = null
    var domainStatisticsView: Boolean? = null
    var domainUserView: Boolean? = null
    var domainUsersView: Boolean? = null
    var messageSendAdmin: Boolean? = null
    var messageSendAll: Boolean? = null
    var messageSendCgb: Boolean? = null
    var messageSendInstructors: Boolean? = null
    var messageView: Boolean? = null
    var userEventsView: Boolean? = null
    // These flags show whether a key appeared at all, which the value cannot. For {"message_view":
    // null}, messageView stays null but messageViewSet becomes true, so null is copied onto the
    // result. A missing key leaves the property's default untouched.
    var courseCompleteSet = false
    var discussionCommentSet = false
    var discussionCreateSet = false
    var discussionViewSet = false
    var domainStatisticsViewSet = false
    var domainUserViewSet = false
    var domainUsersViewSet = false
    var messageSendAdminSet = false
    var messageSendAllSet = false
    var messageSendCgbSet = false
    var messageSendInstructorsSet = false
    var messageViewSet = false
    var userEventsViewSet = false
    // Fails unless an object starts here, so a top-level JSON null throws. Callers needing null
    // support wrap this adapter with nullSafe().
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          courseComplete = booleanAdapter.fromJson(reader)
          courseCompleteSet = true
        }
        1 -> {
          discussionComment = booleanAdapter.fromJson(reader)
          discussionCommentSet = true
        }
        2 -> {
          discussionCreate = booleanAdapter.fromJson(reader)
          discussionCreateSet = true
        }
        3 -> {
          discussionView = booleanAdapter.fromJson(reader)
          discussionViewSet = true
        }
        4 -> {
          domainStatisticsView = booleanAdapter.fromJson(reader)
          domainStatisticsViewSet = true
        }
        5 -> {
          domainUserView = booleanAdapter.fromJson(reader)
          domainUserViewSet = true
        }
        6 -> {
          domainUsersView = booleanAdapter.fromJson(reader)
          domainUsersViewSet = true
        }
        7 -> {
          messageSendAdmin = booleanAdapter.fromJson(reader)
          messageSendAdminSet = true
        }
        8 -> {
          messageSendAll = booleanAdapter.fromJson(reader)
          messageSendAllSet = true
        }
        9 -> {
          messageSendCgb = booleanAdapter.fromJson(reader)
          messageSendCgbSet = true
        }
        10 -> {
          messageSendInstructors = booleanAdapter.fromJson(reader)
          messageSendInstructorsSet = true
        }
        11 -> {
          messageView = booleanAdapter.fromJson(reader)
          messageViewSet = true
        }
        12 -> {
          userEventsView = booleanAdapter.fromJson(reader)
          userEventsViewSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the unknown key's value as the next token. Skipping the
          // value too keeps the reader on a name for the next selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each Set flag, not the parsed value, decides whether a property is assigned.
    return UserProfilePermissionsJson().apply {
      if (courseCompleteSet) {
        // Keys and properties differ in name throughout this block: course_complete goes to
        // isPrivate and message_view to isPaid. toJson reads these same properties under the same
        // keys, so a pair must be changed on both sides together.
        this.isPrivate = courseComplete
      }
      if (discussionCommentSet) {
        this.isArchived = discussionComment
      }
      if (discussionCreateSet) {
        this.isCompleted = discussionCreate
      }
      if (discussionViewSet) {
        this.isVisible = discussionView
      }
      if (domainStatisticsViewSet) {
        this.isFeatured = domainStatisticsView
      }
      if (domainUserViewSet) {
        this.isPublic = domainUserView
      }
      if (domainUsersViewSet) {
        this.isOpen = domainUsersView
      }
      if (messageSendAdminSet) {
        this.isEnrolled = messageSendAdmin
      }
      if (messageSendAllSet) {
        this.isLocked = messageSendAll
      }
      if (messageSendCgbSet) {
        this.isCertified = messageSendCgb
      }
      if (messageSendInstructorsSet) {
        this.isFree = messageSendInstructors
      }
      if (messageViewSet) {
        this.isPaid = messageView
      }
      if (userEventsViewSet) {
        this.isRequired = userEventsView
      }
    }
  }

  /**
   * Writes all thirteen keys in fixed order whatever was present on read, so a key that was absent
   * comes back out carrying the property's default.
   */
  override fun toJson(writer: JsonWriter, value_: UserProfilePermissionsJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("course_complete")
    booleanAdapter.toJson(writer, value_.isPrivate)
    writer.name("discussion_comment")
    booleanAdapter.toJson(writer, value_.isArchived)
    writer.name("discussion_create")
    booleanAdapter.toJson(writer, value_.isCompleted)
    writer.name("discussion_view")
    booleanAdapter.toJson(writer, value_.isVisible)
    writer.name("domain_statistics_view")
    booleanAdapter.toJson(writer, value_.isFeatured)
    writer.name("domain_user_view")
    booleanAdapter.toJson(writer, value_.isPublic)
    writer.name("domain_users_view")
    booleanAdapter.toJson(writer, value_.isOpen)
    writer.name("message_send_admin")
    booleanAdapter.toJson(writer, value_.isEnrolled)
    writer.name("message_send_all")
    booleanAdapter.toJson(writer, value_.isLocked)
    writer.name("message_send_cgb")
    booleanAdapter.toJson(writer, value_.isCertified)
    writer.name("message_send_instructors")
    booleanAdapter.toJson(writer, value_.isFree)
    writer.name("message_view")
    booleanAdapter.toJson(writer, value_.isPaid)
    writer.name("user_events_view")
    booleanAdapter.toJson(writer, value_.isRequired)
    writer.endObject()
  }

  /**
   * 48 only sizes the builder's starting buffer.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("UserProfilePermissionsJson").append(')')
    }
}
