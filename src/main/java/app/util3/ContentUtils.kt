/*
 * Gathers stateless helpers in a companion object, and makes the class an implementation of
 * CacheCleaner, ErrorReporter and ClassIdLookup through its instance methods. The to...Json
 * extensions copy domain objects into fresh JSON objects field by field, skipping any field whose
 * key appears in fields2update; nested values are converted with a null list, so they are copied
 * in full. createAccessor turns a reflected property accessor into a Caller by dispatching on the
 * property's JVM signature kind, and falls back to createFieldCaller, getBoundReceiver and
 * isNotNullProperty. wrapResult and unwrapResult convert a Result to and from a raw state value,
 * using FailedState as the failure marker. The remaining helpers cover numbers, strings, spans,
 * views and permissions, and share no mutable state apart from the two companion fields created at
 * class initialization.
 */
package app.util3

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.PermissionChecker
import androidx.core.util.ObjectsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.builtins.SpecialBuiltins
import app.bytes.SegmentedBytes
import app.session.CacheCleaner
import app.cache.ClearCallback
import app.calls.Caller
import app.calls.CallerImpl
import app.calls.ThrowingCaller
import app.calls.UnderlyingValueCaller
import app.cleanup.UserAttributesCleaner
import app.corner.CornerTreatment
import app.coroutines.CompletedWithHandler
import app.coroutines.FailedState
import app.course2.Assessment
import app.course2.Assignment
import app.course2.CourseGroup
import app.course2.DownloadItem
import app.course2.DownloadStatus
import app.course2.QuestionNode
import app.course2.ScheduledEvent
import app.course2.TimedAccess
import app.descriptorimpl.NamedDescriptor
import app.descriptors.ClassDescriptor
import app.descriptors.ClassKind
import app.descriptors.MemberDescriptor
import app.descriptorutil.DescriptorChecks
import app.descriptorutil.InlineClassChecks
import app.deserialization.ClassIdLookup
import app.deserialized.DeserializedProperty
import app.elevation.ElevationOverlay
import app.jvmproto.JvmProtoUtil
import app.labeldto.LabelJson
import app.course2.Labeled
import app.core.util.ErrorReporter
import app.mapping.Mappers
import app.names.ClassId
import app.course2.Option
import app.reflection.DeclarationContainer
import app.reflection.JvmNames
import app.reflection.PropertyImpl
import app.reflection.PropertySignature
import app.reflection.ReflectionError
import app.reflection.TypeMapper
import app.reflectutil.AppUtils
import app.resolve.ClassIdResolver
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.shape.CutCorner
import app.shape.ElevatedShapeDrawable
import app.shape.RoundedCorner
import app.storage.Duration
import app.storage.Extra
import app.storage.Lesson
import app.storage.Localization
import app.storage.Question
import app.storage.Question2
import app.storage.QuestionUpdate
import app.storage.StatusInfo
import app.storage.Unit
import app.storage.UnitItem
import app.support.Annotations
import app.support.CompositeAnnotations
import app.types.TypeChecks
import app.util.ClassIdMapper
import app.viewcompat.ViewHelper
import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.storage.cache.db.userAttribute.UserAttributeCacheManager
import com.instabug.library.util.StringUtility
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientInfoJson
import java.io.EOFException
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import okio.Buffer

/**
 * Instance methods clear the user-attribute cache, report descriptor errors by throwing, and
 * return null for every class lookup; the shared object is held in the companion's instance field.
 */
class ContentUtils : CacheCleaner, ErrorReporter, ClassIdLookup {

    companion object {

        @JvmField
        val mappers = Mappers()

        /**
         * Constructed during companion initialization; the constructor stays public, so this is
         * one shared object and not the only possible one.
         */
        @JvmField
        val instance = ContentUtils()

        /**
         * Returns true only when the status equals DownloadStatus.completed; every other status
         * gives false.
         */
        fun isCompleted(item: DownloadItem): Boolean {
            return item.status == DownloadStatus.completed
        }

        fun isNullOrEmpty(charSequence: CharSequence?): Boolean = charSequence.isNullOrEmpty()

        /**
         * A missing meta and a meta with a null timestamp both give false.
         */
        fun hasContentDescriptor(group: CourseGroup): Boolean =
                group.meta?.timestamp != null

        /**
         * The && short-circuits, so the class id is looked up only after the descriptor passes
         * DescriptorChecks.isBuiltinClass.
         */
        fun isSpecialBuiltinClass(builtins: SpecialBuiltins, classDescriptor: ClassDescriptor): Boolean =
                    DescriptorChecks.isBuiltinClass(classDescriptor)
                        && ClassIdResolver.getClassId(classDescriptor)?.packageFqName in SpecialBuiltins.names

        /**
         * Reads at most the first 64 bytes into a separate Buffer, so the caller's buffer keeps
         * its position and size.
         */
        fun isProbablyUtf8(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = buffer.size.coerceAtMost(64)
                buffer.copyTo(prefix, 0L, byteCount)
                // Decodes no more than 16 code points. An empty buffer ends the loop at once and
                // counts as UTF-8.
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    // Tabs and newlines pass because they are whitespace. A code point such as
                    // U+0001 is a control character that is not whitespace, so it returns false.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                // Decoding throws EOFException when a multi-byte sequence runs past the copied
                // bytes, and that case counts as not UTF-8.
                return false
            }
        }

        /**
         * A null course list is treated as empty, which gives false.
         */
        fun hasCorrectAnswer(group: CourseGroup): Boolean =
            group.courses.orEmpty().any { it.isCorrect() }

        /**
         * A null settings object and a null isEnabled both count as not correct.
         */
        fun ScheduledEvent.isCorrect(): Boolean =
            settings?.isEnabled ?: false

        /**
         * Only "%s" is a placeholder. A null template is formatted as the text "null". For
         * example, ("a %s b %s", 1) gives "a 1 b %s", and ("x %s", 1, 2) gives "x 1 [2]".
         */
        fun lenientFormat(template: String?, vararg args: Any?): String {
            val template = template.toString()

            // Each argument is turned into a string once, before substitution, so a throwing
            // toString() is caught here and not partway through building the result.
            val args = arrayOfNulls<Any>(args.size).apply {
                for (i in indices) {
                    this[i] = args[i].lenientToString()
                }
            }

            // start substituting the arguments into the '%s' placeholders
            val builder = StringBuilder(template.length + 16 * args.size)
            // templateStart marks the first template character not yet copied. i counts the
            // arguments used so far.
            var templateStart = 0
            var i = 0
            while (i < args.size) {
                // The search starts after the previous placeholder, so text that has been
                // substituted in is never searched again.
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(args[i++])
                // Adding 2 moves past both characters of "%s".
                templateStart = placeholderStart + 2
            }
            // Copies the rest of the template, including any placeholders left over when there are
            // fewer arguments than placeholders.
            builder.append(template, templateStart, template.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                builder.append(" [")
                builder.append(args[i++])
                while (i < args.size) {
                    builder.append(", ")
                    builder.append(args[i++])
                }
                builder.append(']')
            }

            return builder.toString()
        }

        /** Returns the string form of the value, or a placeholder when its toString() throws. */
        private fun Any?.lenientToString(): Any {
            // A null argument becomes "null". A toString() that throws is logged at WARNING, and
            // the result is a marker that holds the class name, the identity hash and the
            // exception class.
            if (this == null) {
                return "null"
            }
            return try {
                this.toString()
            } catch (e: Exception) {
                // Default toString() behavior - see Object.toString()
                val objectToString = this.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(this))
                Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<$objectToString threw ${e.javaClass.name}>"
            }

        }

        /**
         * Builds an immutable map with one entry; null keys and null values are allowed.
         */
        fun Pair<*, *>.toSingletonMap(): Map<*, *> =
            Collections.singletonMap(first, second)

        /**
         * Reverses the FailedState branch of wrapResult: a FailedState becomes a failure carrying
         * its cause. Any other state is cast to T without a check, so a wrong type only shows up
         * as a ClassCastException where the value is used.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> unwrapResult(state: Any?, continuation: Continuation<T>): Result<T> {
            return if (state is FailedState) {
                Result.failure(state.cause)
            } else {
                Result.success(state as T)
            }
        }

        /**
         * The two-character sequences are replaced before the single ones, so "a\r\nb" becomes
         * "a<br/>b" and not "a<br/><br/>b". Backticks are also turned into apostrophes.
         */
        fun String.convertNewlinesToBr(): String {
            var text = this
            text = text.replace("\n\r", "<br/>")
            text = text.replace("\r\n", "<br/>")
            text = text.replace("\r", "<br/>")
            text = text.replace("\n", "<br/>")
            text = text.replace("`", "\'")
            return text
        }

        /**
         * An index outside the array throws ArrayIndexOutOfBoundsException.
         */
        fun Array<Any?>.clearElement(i: Int) {
            this[i] = null
        }

        /**
         * from is inclusive and to is exclusive, so clearRange(2, 5) clears indexes 2, 3 and 4.
         * When from >= to, nothing is cleared.
         */
        fun Array<Any?>.clearRange(from: Int, to: Int) {
            for (i in from..to - 1) {
                clearElement(i)
            }
        }

        /**
         * Values above Int.MAX_VALUE or below Int.MIN_VALUE are clamped. Other values go through
         * Math.round(Double), which rounds half up, so 2.5 gives 3 and -2.5 gives -2.
         */
        fun Double.roundToInt(): Int {
            if (this.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                if (this > Int.MAX_VALUE.toDouble()) {
                    return Int.MAX_VALUE
                } else {
                    return if (this < Int.MIN_VALUE.toDouble()) Int.MIN_VALUE else Math.round(this).toInt()
                }
            }
        }

        /**
         * Math.round(Float) already returns an Int and clamps out-of-range values to Int.MIN_VALUE
         * or Int.MAX_VALUE, so only NaN needs its own check.
         */
        fun Float.roundToInt(): Int {
            if (this.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                return Math.round(this)
            }
        }

        /**
         * The value is widened to Double, so that Math.round gives a Long result.
         */
        fun Float.roundToLong(): Long {
            if (this.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                return Math.round(this.toDouble())
            }
        }

        /** Index of the segment that holds byte [pos], found by binary search over the directory. */
        fun findSegment(bytes: SegmentedBytes, pos: Int): Int {
            // Searches entries 0 to segments.size - 1 for pos + 1. With directory [3, 7, 10], pos
            // 2 matches entry 0 exactly, and pos 3 misses and lands on index 1.
            val directory = bytes.directory
            val key = pos + 1
            var low = 0
            var high = bytes.segments.size - 1
            var index: Int
            while (true) {
                if (low <= high) {
                    // The unsigned shift halves the sum without the sign overflow that (low +
                    // high) / 2 could produce on large indexes.
                    index = (low + high) ushr 1
                    val midValue = directory[index]
                    if (midValue < key) {
                        low = index + 1
                        continue
                    }
                    if (midValue > key) {
                        high = index - 1
                        continue
                    }
                } else {
                    // Encodes a miss as -(insertion point) - 1, in the style of
                    // java.util.Arrays.binarySearch.
                    index = -low - 1
                }
                // inv() reverses that encoding, so a miss returns low, the first entry greater
                // than the key. An exact match returns its own index.
                return if (index < 0) index.inv() else index
            }
        }

        /**
         * Backgrounds that are not ElevatedShapeDrawable are left alone. updateZ runs only when
         * the stored elevation actually changes.
         */
        fun setShadowElevation(view: View, elevation: Float) {
            val background = view.background
            if (background is ElevatedShapeDrawable) {
                val state = background.drawableState
                if (state.elevation != elevation) {
                    state.elevation = elevation
                    background.updateZ()
                }
            }
        }

        /**
         * Does nothing unless the drawable's elevation overlay exists and is enabled.
         */
        fun updateParentOffset(view: View, drawable: ElevatedShapeDrawable) {
            val overlay: ElevationOverlay? = drawable.drawableState.elevationOverlay
            if (overlay?.enabled == true) {
                var parentElevation = 0.0f

                var parent: ViewParent? = view.parent
                // Adds up the elevation of every View ancestor. The walk stops at the first parent
                // that is not a View, such as the root of the view hierarchy.
                while (parent is View) {
                    parentElevation += ViewHelper.ElevationImpl.getElevation(parent)
                    parent = parent.parent
                }

                val state = drawable.drawableState
                // The stored offset and updateZ are touched only when the sum differs from the
                // last stored value.
                if (state.parentAbsoluteElevation != parentElevation) {
                    state.parentAbsoluteElevation = parentElevation
                    drawable.updateZ()
                }
            }
        }

        /**
         * Multiplies, rotates left by 15 bits and multiplies again, so the low bits depend on all
         * input bits. The Long products are truncated to Int, which gives the same result as
         * 32-bit wrap-around multiplication.
         */
        fun smearHashCode(i: Int): Int {
            val k1 = -862048943L
            val l = i * k1
            val k = Integer.rotateLeft(l.toInt(), 15).toLong()
            return (461845907L * k).toInt()
        }

        fun hashObject(obj: Any?): Int {
            // null hashes as 0, and smearHashCode(0) is 0.
            return smearHashCode(obj?.hashCode() ?: 0)
        }

        /**
         * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. For any other throwable
         * it returns normally, and the caller goes on handling it.
         */
        fun rethrowFatal(e: Throwable) {
            when (e) {
                is VirtualMachineError,
                is ThreadDeath,
                is LinkageError   -> throw e
            }
        }

        /**
         * Uppercase the first letter of the string using [locale].
         *
         * @param s The string to capitalize.
         * @return A capitalized version of the string. For example, "string" becomes "String".
         */
        fun capitalize(s: String, locale: Locale = Locale.getDefault()): String {
            // An empty string is returned unchanged.
            val len = s.length
            if (len == 0) {
                return s
            }

            val res = StringBuilder()
            var chFirst = s[0]

            // A first character that is not lowercase, such as a digit or a letter already in
            // uppercase, is kept as it is.
            val uc = if (Character.isLowerCase(chFirst)) {
                val chUpperCase = chFirst.toString().uppercase(locale)

                // A multi-character upper case keeps its first character and lowercases the rest,
                // except for '\u0149'.
                if (chUpperCase.length > 1) {
                    // For example, "ß" uppercases to "SS". The first character is kept and the
                    // rest lowercased, which gives "Ss". For 'ŉ', the full uppercase form is kept.
                    when (chFirst) {
                        'ŉ' -> chUpperCase
                        else -> chUpperCase[0] + chUpperCase.substring(1).lowercase()
                    }
                } else {
                    // When the localized upper case equals the root one, the title case character is used.
                    if (chUpperCase == chFirst.toString().uppercase()) {
                        // When the locale makes no difference, the titlecase form is used; for
                        // example 'ǆ' becomes 'ǅ' rather than 'Ǆ'. With a Turkish locale, 'i'
                        // uppercases to 'İ', which differs from the root result 'I', so the
                        // localized form is kept.
                        chFirst.titlecaseChar().toString()
                    } else {
                        chUpperCase
                    }
                }
            } else {
                //If cannot be uppercase, we set to original char
                chFirst.toString()
            }

            // The rest of the string is appended unchanged, so "hELLO" becomes "HELLO" and not
            // "Hello".
            res.append(uc)
            res.append(s.substring(1))
            return res.toString()
        }

        /**
         * True only when score is exactly -1.
         */
        fun ScheduledEvent.hasNoScore() =
                score == -1

        /**
         * A key in fields2update leaves that field unset. A null list makes every `?.contains(...)
         * != true` test true, so every field is copied.
         */
        fun QuestionNode.toQuestionJson(fields2update: List<String>?): QuestionUpdate {
            val jsondto = QuestionUpdate()
            if (fields2update?.contains("id") != true) {
                jsondto.id = getId()
            }
            if (fields2update?.contains("answers") != true) {
                // If the mapped answer set is not a Question, the safe cast gives null and answers
                // is set to null.
                jsondto.answers =
                        answers
                                ?.let { Mappers.toDtoAnswerSet(it) } as? Question
            }
            // Children are converted recursively with a null list, so every nested level is copied
            // in full whatever fields2update holds.
            if (fields2update?.contains("child_answers") != true) {
                val childJsons =
                        childAnswers
                                ?.map {
                                    it.toQuestionJson(null)
                                }
                // The list is cleared before new items are added, so the result holds only the
                // converted children. A null childAnswers leaves the list empty.
                jsondto.childAnswers.clear()
                if (childJsons != null) {
                    jsondto.childAnswers.addAll(childJsons)
                }
            }
            return jsondto
        }

        /**
         * Converts a [Assignment] into an instance of type [Lesson].
         *
         * @param fields2update Names of the fields to leave out, out of
         * ["suspend_data", "lesson_location", "lesson_status", "session_time",
         * "total_time", "objectives", "interactions"].
         *
         * If `null`, you will get a Json result with all the properties filled.
         *
         * @return A new [Lesson] instance containing properties from this instance.
         */
        fun Assignment.toCourseProgressJson(fields2update: List<String>?): Lesson {
            // Each field is copied through its setter unless its snake_case key is in
            // fields2update.
            val courseprogressDTO = Lesson()
            if (fields2update?.contains("suspend_data") != true) {
                courseprogressDTO.setSuspendData(suspendData)
            }
            if (fields2update?.contains("lesson_location") != true) {
                courseprogressDTO.setLessonLocation(lessonLocation)
            }
            if (fields2update?.contains("lesson_status") != true) {
                courseprogressDTO.setLessonStatus(lessonStatus)
            }
            if (fields2update?.contains("session_time") != true) {
                courseprogressDTO.setSessionTime(sessionTime)
            }
            if (fields2update?.contains("total_time") != true) {
                courseprogressDTO.setTotalTime(totalTime)
            }
            if (fields2update?.contains("objectives") != true) {
                // Each objective becomes a new UnitItem. Its duration is rebuilt as a new Duration
                // when present and stays null otherwise.
                val objectiveJsons =
                        objectives
                                ?.map {
                                    UnitItem().apply {
                                        setId(it.getId())
                                        setCourseId(it.courseId)
                                        setDuration(it.duration
                                                ?.let { duration ->
                                                    Duration().apply {
                                                        setHours(duration.hours)
                                                        setMinutes(duration.minutes)
                                                        setSeconds(duration.seconds)
                                                    }
                                                })
                                    }
                                }
                // The list is cleared and then refilled, so null objectives leave an empty list,
                // not a stale one.
                courseprogressDTO.objectives.clear()
                if (objectiveJsons != null) {
                    courseprogressDTO.objectives.addAll(objectiveJsons)
                }
            }
            if (fields2update?.contains("interactions") != true) {
                // Each interaction is copied into a new Localization, field by field.
                val interactionJsons =
                        interactions
                                ?.map {
                                    Localization().apply {
                                        setId(it.getId())
                                        setType(it.type)
                                        setContent(it.content)
                                        setResult(it.result)
                                        setDescription(it.description)
                                        setScore(it.score)
                                        setTime(it.time)
                                    }
                                }
                // Cleared and then refilled, in the same way as the objectives list.
                courseprogressDTO.interactions.clear()
                if (interactionJsons != null) {
                    courseprogressDTO.interactions.addAll(interactionJsons)
                }
            }
            return courseprogressDTO
        }

        /**
         * Converts a [DownloadItem] into an instance of type [Unit].
         *
         * @param fields2update Names of the fields to leave out.
         *
         * If `null`, you will get a Json result with all the properties filled.
         *
         * @return A new [Unit] instance containing properties from this instance.
         */
        fun DownloadItem.toDownloadJson(fields2update: List<String>?): Unit {
            // The keys here are the camelCase property names, so a key in fields2update skips a
            // field only when it matches one of these names exactly.
            val
                contentDownloadItemJson = Unit()
            if (fields2update?.contains("unitId") != true) contentDownloadItemJson.unitId = unitId
            if (fields2update?.contains("url") != true) contentDownloadItemJson.url = url
            if (fields2update?.contains("contentMetadataJson") != true) contentDownloadItemJson.contentMetadataJson = contentMetadataJson
            if (fields2update?.contains("hasDeterminedUrl") != true) contentDownloadItemJson.hasDeterminedUrl = hasDeterminedUrl
            if (fields2update?.contains("urlDeterminedTimeStamp") != true) contentDownloadItemJson.urlDeterminedTimeStamp = urlDeterminedTimeStamp
            if (fields2update?.contains("supportsDownloadableContent") != true) contentDownloadItemJson.supportsDownloadableContent = supportsDownloadableContent
            if (fields2update?.contains("supportsUrlCaching") != true) contentDownloadItemJson.supportsUrlCaching = supportsUrlCaching
            if (fields2update?.contains("requiresPostProcessing") != true) contentDownloadItemJson.requiresPostProcessing = requiresPostProcessing
            // The group id is read through getGroupId(), and the status is set through setStatus;
            // all other fields are plain property assignments.
            if (fields2update?.contains("groupId") != true) contentDownloadItemJson.groupId = getGroupId()
            if (fields2update?.contains("contentAlreadyDownloaded") != true) contentDownloadItemJson.contentAlreadyDownloaded = contentAlreadyDownloaded
            if (fields2update?.contains("fileId") != true) contentDownloadItemJson.fileId = fileId
            if (fields2update?.contains("filePath") != true) contentDownloadItemJson.filePath = filePath
            if (fields2update?.contains("downloadPercent") != true) contentDownloadItemJson.downloadPercent = downloadPercent
            if (fields2update?.contains("status") != true) contentDownloadItemJson.setStatus(status)
            if (fields2update?.contains("orderWithinCourse") != true) contentDownloadItemJson.orderWithinCourse = orderWithinCourse
            if (fields2update?.contains("priority") != true) contentDownloadItemJson.priority = priority
            if (fields2update?.contains("isRefreshing") != true) contentDownloadItemJson.isRefreshing = isRefreshing
            if (fields2update?.contains("lastRefreshTimeStamp") != true) contentDownloadItemJson.lastRefreshTimeStamp = lastRefreshTimeStamp
            return contentDownloadItemJson
        }

        /**
         * Converts a [Assessment] into an instance of type [Question2].
         *
         * @param fields2update Names of the fields to leave out.
         *
         * If `null`, you will get a Json result with all the properties filled.
         *
         * @return A new [Question2] instance containing properties from this instance.
         */
        fun Assessment.toDiscussionJson(fields2update: List<String>?): Question2 {
            // The keys are snake_case ("course_id", "totaltime", "reply_type"), and a key must
            // match exactly to skip its field.
            val discussionJson = Question2()
            if (fields2update?.contains("id") != true) discussionJson.id = this.getId()
            if (fields2update?.contains("course_id") != true) discussionJson.courseId = this.courseId
            if (fields2update?.contains("time") != true) discussionJson.time = this.time
            if (fields2update?.contains("totaltime") != true) discussionJson.totalTime = this.totalTime
            // status and replyType are stored as the text of their toString().
            if (fields2update?.contains("status") != true) discussionJson.status = this.status.toString()
            if (fields2update?.contains("score") != true) discussionJson.score = this.score
            // A null question list is passed on as null. Otherwise each question is converted with
            // every field copied.
            if (fields2update?.contains("questions") != true) discussionJson.setQuestions(
                    this.questions
                            ?.map {
                                it.toQuestionJson(null)
                            }
            )
            // The nested course progress is converted in full with toCourseProgressJson(null).
            // statusInfo is copied into a new StatusInfo, with its state stored as type.
            if (fields2update?.contains("extra") != true) discussionJson.setExtra(
                    this.extra
                            ?.let {
                                Extra().apply {
                                    courseProgress = it.courseProgress
                                            ?.toCourseProgressJson(null)
                                    statusInfo = it.statusInfo
                                            ?.let { state ->
                                                StatusInfo().apply {
                                                    privateText = state.privateText
                                                    type = state.getState()
                                                }
                                            }
                                }
                            }
            )
            if (fields2update?.contains("reply_type") != true) discussionJson.replyType = this.replyType.toString()
            if (fields2update?.contains("reply") != true) discussionJson.reply = this.reply
            // The empty branch leaves attachmentId unset when its key is listed, which has the
            // same effect as the negated checks above.
            if (fields2update?.contains("attachment_id") == true) { }
            else discussionJson.attachmentId = this.attachmentId
            return discussionJson
        }

        /**
         * Converts a [Labeled] into an instance of type [LabelJson].
         *
         * [fields2update] and [toDto] are not used; every property is filled.
         *
         * @return A new [LabelJson] instance containing properties from this instance.
         */
        fun Labeled.toLabelJson(fields2update: List<String>?, toDto: Int): LabelJson {
            val labelJson = LabelJson()
            labelJson.id = getId()
            labelJson.title = getTitle()
            labelJson.uri = uri
            return labelJson
        }

        fun DownloadItem.toDownloadJsonDefault(fields2update: List<String>?, toDto: Int): Unit =
            toDownloadJson(null)

        fun String.trimTitle() =
            StringUtility.trimString(this, 20)

        /**
         * Converts a [Option] into an instance of type [MessageRecipientInfoJson].
         *
         * [fields2update] and [toDto] are not used; every property is filled.
         *
         * @return A new [MessageRecipientInfoJson] instance containing properties from this instance.
         */
        fun Option.toRecipientJson(fields2update: List<String>?, toDto: Int): MessageRecipientInfoJson {
            val json = MessageRecipientInfoJson()
            json.id = getId()
            json.name = getName()
            json.profileImage = profileImage
            json.seenTime = seenTime
            json.status = status
            json.subscribed = subscribed
            json.replier = replier
            json.messageRecipHash = messageRecipHash
            return json
        }

        fun String.replaceMarkdownLinks(
            href: String,
            linkColor: String,
        ): String {
            // Matches Markdown links of the form [text](target). The text cannot contain ']' and
            // the target cannot contain ')'.
            var imagePattern = "\\[([^\\]]+)\\]\\(([^)]+)\\)".toRegex()

            // Masking with 0xffffff drops the alpha byte, so %06X always prints six hex digits.
            // For example, 0xFF3366CC becomes "#3366CC". In the replacement, $2 is the link target
            // and $1 is the link text.
            val new = replace(imagePattern, String.format("<font color=\"#%06X\"><a href=\"\$2\">\$1</a></font>", InstabugCore.getPrimaryColor() and 0xffffff))
            // This is a literal replacement, not a regex, so every occurrence of href in the
            // generated HTML becomes linkColor.
            return new.replace(href, linkColor)
        }

        /** Returns the first entry of the map as a single key-value map. */
        fun <K, V> Map<K, V>.firstEntryAsMap(): Map<K, V> =
            with(entries.iterator().next()) { Collections.singletonMap(key, value) }

        /**
         * A success with a handler becomes CompletedWithHandler. A success without one returns the
         * bare value, which may be null. A failure becomes FailedState carrying the exception.
         */
        fun <T> wrapResult(result: Result<T>, onCancellation: ((Throwable) -> kotlin.Unit)?): Any? {
            val e = result.exceptionOrNull()
            return if (e == null) {
                val value = result.getOrNull()
                if (onCancellation != null) CompletedWithHandler(value, onCancellation) else value
            } else {
                FailedState(e)
            }
        }

        /**
         * Picks the Caller that reads or writes the property. Only the first four signature kinds
         * are handled; any other kind throws NoWhenBranchMatchedException.
         */
        fun createAccessor(accessor: PropertyImpl.Accessor, isGetter: Boolean): Caller {
            // A property whose signature matches the local-property signature has no accessor to
            // call, so ThrowingCaller is returned.
            if (DeclarationContainer.localPropertySignature.matches(accessor.property.signature)) {
                return ThrowingCaller
            }
            val caller: Caller = when (val jvmSignature = TypeMapper.mapPropertySignature(accessor.property.descriptor)) {
                is PropertySignature.KotlinProperty -> {
                    val propertyProto = jvmSignature.signature
                    // The getter or setter entry is taken from the property proto only when the
                    // proto declares it.
                    val accessorProto = if (isGetter) {
                        if (propertyProto.hasGetter()) propertyProto.getter else null
                    } else {
                        if (propertyProto.hasSetter()) propertyProto.setter else null
                    }
                    // The accessor's name and descriptor are decoded through nameResolver and
                    // looked up in the property's container.
                    val method = accessorProto?.let {
                        accessor.property.container.findMethodBySignature(
                            jvmSignature.nameResolver.getString(it.name),
                            jvmSignature.nameResolver.getString(it.desc)
                        )
                    }
                    when {
                        // With no accessor method, an internal underlying property of an inline
                        // class is read through the class's unbox method. Any other property falls
                        // back to its backing field, and if there is no field it throws
                        // ReflectionError.
                        method == null -> {
                            if (InlineClassChecks.isUnderlyingPropertyOfInlineClass(accessor.property.descriptor)
                                && accessor.property.descriptor.visibility == kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities.INTERNAL
                            ) {
                                val inlineClass = AppUtils.toJavaClass(accessor.property.descriptor.containingDeclaration)
                                    ?: throw ReflectionError("Underlying property of inline class ${accessor.property} should have a field")
                                val unboxMethod = AppUtils.getUnboxMethod(inlineClass, accessor.property.descriptor)
                                if (accessor.isBound) UnderlyingValueCaller.Bound(unboxMethod, getBoundReceiver(accessor))
                                else UnderlyingValueCaller.Unbound(unboxMethod)
                            } else {
                                val field = accessor.property.javaFieldValue.get()
                                    ?: throw ReflectionError("No accessors or field is found for property ${accessor.property}")
                                createFieldCaller(accessor, isGetter, field)
                            }
                        }
                        // Non-static methods get instance callers. Static methods get
                        // JvmStaticInObject callers when the property is annotated @JvmStatic, and
                        // Static callers otherwise. Bound variants carry the receiver from
                        // getBoundReceiver.
                        !Modifier.isStatic(method.modifiers) ->
                            if (accessor.isBound) CallerImpl.MethodCaller.BoundInstance(method, getBoundReceiver(accessor))
                            else CallerImpl.MethodCaller.Instance(method)
                        accessor.property.descriptor.annotations.hasAnnotation(JvmNames.JVM_STATIC) ->
                            if (accessor.isBound) CallerImpl.MethodCaller.BoundJvmStaticInObject(method)
                            else CallerImpl.MethodCaller.JvmStaticInObject(method)
                        else ->
                            if (accessor.isBound) CallerImpl.MethodCaller.BoundStatic(method, getBoundReceiver(accessor))
                            else CallerImpl.MethodCaller.Static(method)
                    }
                }
                is PropertySignature.JavaField -> createFieldCaller(accessor, isGetter, jvmSignature.field)
                is PropertySignature.JavaMethodProperty -> {
                    // The getter of a Java method property is always present. A missing setter
                    // throws ReflectionError.
                    val method = if (isGetter) {
                        jvmSignature.getterMethod
                    } else {
                        jvmSignature.setterMethod
                            ?: throw ReflectionError("No source found for setter of Java method property: ${jvmSignature.getterMethod}")
                    }
                    if (accessor.isBound) CallerImpl.MethodCaller.BoundInstance(method, getBoundReceiver(accessor))
                    else CallerImpl.MethodCaller.Instance(method)
                }
                is PropertySignature.MappedKotlinProperty -> {
                    // Mapped properties must have a setter when one is requested, and the accessor
                    // must be found in the container, or ReflectionError is thrown.
                    val functionSignature = if (isGetter) {
                        jvmSignature.getterSignature
                    } else {
                        jvmSignature.setterSignature
                            ?: throw ReflectionError("No setter found for property ${accessor.property}")
                    }
                    val container = accessor.property.container
                    val memberSignature = functionSignature.signature
                    val method = container.findMethodBySignature(memberSignature.name, memberSignature.desc)
                        ?: throw ReflectionError("No accessor found for property ${accessor.property}")
                    Modifier.isStatic(method.modifiers)
                    // This branch returns directly, so its caller is not passed through
                    // wrapInlineClassCaller.
                    return if (accessor.isBound) CallerImpl.MethodCaller.BoundInstance(method, getBoundReceiver(accessor))
                    else CallerImpl.MethodCaller.Instance(method)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Callers built by the other branches are passed through wrapInlineClassCaller with
            // the accessor's descriptor.
            return AppUtils.wrapInlineClassCaller(caller, accessor.descriptor, false)
        }

        /**
         * Returns the JVM signature of [method]: its name followed by the descriptors of its
         * parameter types and return type.
         */
         fun getMethodSignature(method: Method): String {
            // Parameter descriptors are joined with no separator inside the parentheses, and the
            // return type's descriptor follows the closing parenthesis.
            return method.name + method.parameterTypes.joinToString(
                prefix = "(",
                separator = "",
                postfix = ")"
            ) { ClassIdMapper.toDescriptor(it) } + ClassIdMapper.toDescriptor(method.returnType)
        }

        /** Sets the span, first removing spans of the same class with the same range and flags */
        fun setSpanReplacing(spannable: Spannable, span: Any, start: Int, end: Int,
                             flags: Int) {
            // getSpans returns every span of the same class that overlaps the range. Only those
            // with exactly the same start, end and flags are removed, so setting the same kind of
            // span repeatedly does not stack copies.
            spannable.getSpans(start, end, span.javaClass).forEach { existingSpan ->
                if (spannable.getSpanStart(existingSpan) == start &&
                        spannable.getSpanEnd(existingSpan) == end &&
                        spannable.getSpanFlags(existingSpan) == flags) {

                    spannable.removeSpan(existingSpan)
                }
            }
            spannable.setSpan(span, start, end, flags)
        }

        fun File.resolveChild(component: String) =
            File("${this.path.removeSuffix(File.pathSeparator)}/$component")

        /**
         * Zero gives an empty array. Every element of a new array starts as null.
         */
        fun createArray(capacity: Int): Array<Any?> =
            if (capacity < 0)
                throw IllegalArgumentException("capacity must be non-negative.")
            else
                arrayOfNulls(capacity)

        /**
         * Checks whether this app holds the given permission.
         *
         * @return [PermissionChecker.PERMISSION_GRANTED] if the permission is granted,
         * [PermissionChecker.PERMISSION_DENIED] if the permission is denied at runtime
         * or [PermissionChecker.PERMISSION_DENIED_APP_OP] if the appOp is denied for the caller.
         */
        fun Context.checkAppPermission(permission: String): Int {
            // The checks run in a fixed order. First, Context.checkPermission is called for this
            // process's pid and uid, and any denial there returns PERMISSION_DENIED.
            val pid = Process.myPid()
            val uid = Process.myUid()
            var callingPkg = packageName

            // Check the manifest first
            val manifestCheck = checkPermission(permission, pid, uid)
            if (manifestCheck == PackageManager.PERMISSION_DENIED) {
                return PermissionChecker.PERMISSION_DENIED
            }

            // A permission with no matching app op is granted once the check above has passed.
            val op = AppOpsManagerCompat.permissionToOp(permission) ?: return PermissionChecker.PERMISSION_GRANTED
            if (callingPkg == null) {
                // The package name is needed for the app-op check. When it is null, the first
                // package registered for this uid is used, and having none counts as denied.
                val pkgs = packageManager.getPackagesForUid(uid)
                if (pkgs == null || pkgs.isEmpty()) {
                    return PermissionChecker.PERMISSION_DENIED
                }
                callingPkg = pkgs[0]
            }

            // uid is always Process.myUid(), so the branch depends only on whether callingPkg
            // still equals packageName.
            val appOpMode = if (Process.myUid() == uid && ObjectsCompat.equals(packageName, callingPkg)) {
                AppOpsManagerCompat.checkOrNoteProxyOp(this, uid, op, callingPkg)
            } else {
                AppOpsManagerCompat.noteProxyOpNoThrow(this, op, callingPkg)
            }
            // Any mode other than MODE_ALLOWED, including ignored, errored and default, is
            // reported as PERMISSION_DENIED_APP_OP.
            return if (appOpMode == AppOpsManager.MODE_ALLOWED)
                PermissionChecker.PERMISSION_GRANTED
            else
                PermissionChecker.PERMISSION_DENIED_APP_OP
        }

        /**
         * An empty side is skipped, so no composite wrapper is built. Only when both sides are
         * non-empty is a CompositeAnnotations created, with its arguments in the order first,
         * second.
         */
        fun combineSets(first: Annotations, second: Annotations): Annotations = when {
            first.isEmpty() -> second
            second.isEmpty() -> first
            else -> CompositeAnnotations(first, second)
        }

        fun createFieldCaller(accessor: PropertyImpl.Accessor, isGetter: Boolean, field: Field): CallerImpl {
            val descriptor = accessor.property.descriptor
            val container = descriptor.containingDeclaration
            // Fields of companion objects are treated as instance fields unless they were moved from an interface companion
            val isCompanionField = if (DescriptorChecks.isBuiltinClass(container)) {
                val outer = container.containingDeclaration
                !DescriptorChecks.isKind(outer, ClassKind.INTERFACE) && !DescriptorChecks.isAnnotationClass(outer)
                    || descriptor is DeserializedProperty && JvmProtoUtil.isMovedFromInterfaceCompanion(descriptor.proto)
            } else {
                false
            }
            // A static field that is not a companion field gets a static caller: a
            // JvmStaticInObject one when the property is annotated @JvmStatic, and Static
            // otherwise. Every other field gets an instance caller, with the bound receiver when
            // the accessor is bound.
            return if (!isCompanionField && Modifier.isStatic(field.modifiers)) {
                if (accessor.property.descriptor.annotations.hasAnnotation(JvmNames.JVM_STATIC)) {
                    if (isGetter) {
                        if (accessor.isBound) CallerImpl.FieldGetter.BoundJvmStaticInObject(field)
                        else CallerImpl.FieldGetter.JvmStaticInObject(field)
                    } else {
                        // Setters are given isNotNullProperty, so writes know whether the property
                        // type is non-nullable.
                        if (accessor.isBound) CallerImpl.FieldSetter.BoundJvmStaticInObject(field, isNotNullProperty(accessor))
                        else CallerImpl.FieldSetter.JvmStaticInObject(field, isNotNullProperty(accessor))
                    }
                } else {
                    if (isGetter) CallerImpl.FieldGetter.Static(field)
                    else CallerImpl.FieldSetter.Static(field, isNotNullProperty(accessor))
                }
            } else {
                if (isGetter) {
                    if (accessor.isBound) CallerImpl.FieldGetter.BoundInstance(field, getBoundReceiver(accessor))
                    else CallerImpl.FieldGetter.Instance(field)
                } else {
                    if (accessor.isBound) CallerImpl.FieldSetter.BoundInstance(field, isNotNullProperty(accessor), getBoundReceiver(accessor))
                    else CallerImpl.FieldSetter.Instance(field, isNotNullProperty(accessor))
                }
            }
        }

        /**
         * True when the property's return type is not nullable.
         */
        fun isNotNullProperty(accessor: PropertyImpl.Accessor): Boolean =
            !TypeChecks.isNullable(accessor.property.descriptor.returnType)

        /**
         * A larger newSize pads the copy with nulls, and a smaller one truncates it.
         */
        fun copyArray(arr: Array<Any?>, newSize: Int): Array<Any?> =
            Arrays.copyOf(arr, newSize)

        /**
         * Copies until read returns -1 and returns the total number of bytes written. Neither
         * stream is flushed or closed here, so the caller still owns both.
         */
        fun InputStream.copyStream(output: OutputStream, bufferSize: Int): Long {
            val buffer = ByteArray(bufferSize)
            var count = this.read(buffer)
            var size = 0L
            while (count >= 0) {
                output.write(buffer, 0, count)
                size += count
                count = this.read(buffer)
            }
            return size
        }

        /**
         * Family 0 gives RoundedCorner and 1 gives CutCorner; any other value falls back to
         * RoundedCorner.
         */
        fun createStrategy(family: Int): CornerTreatment =
            when (family) {
                0 -> RoundedCorner()
                1 -> CutCorner()
                else -> RoundedCorner()
            }

        fun DownloadItem.toDownloadJsonOptional(fields2update: List<String>?, toDto: Int): Unit =
            toDownloadJson(null)

        /**
         * If the composite has already been disposed, RxJava disposes this Disposable immediately
         * instead of keeping it.
         */
        fun Disposable.addToDisposables(compositeDisposable: CompositeDisposable) {
            compositeDisposable.add(this)
        }

        /**
         * Returns the [Fragment] that was found or throws [IllegalStateException] if no
         * fragment is found.
         */
        fun View.findFragment(): Fragment = FragmentManager.findFragment(this)
            ?: throw IllegalStateException("View $this does not have a Fragment set")

        /** Returns the bound receiver of the accessor's property, passed through [AppUtils.unboxInlineValue]. */
        fun getBoundReceiver(accessor: PropertyImpl.Accessor): Any? {
            // The receiver is unboxed against the property's descriptor, so an inline-class
            // receiver is passed in its underlying form.
            val property = accessor.property
            return AppUtils.unboxInlineValue(property.boundReceiver, property.descriptor)
        }

        fun TimedAccess.isExpired(): Boolean {
            // A null startTime counts as expired. A null duration counts as zero minutes.
            val now = CornerTreatment.currentTimeSeconds()
            val start = startTime ?: return true
            // Minutes are multiplied by 60 to match now. With start 1000 and 5 minutes, the item
            // expires only once now exceeds 1300; now equal to 1300 is not expired.
            return now > start + (durationMinutes ?: 0) * 60
        }

        /**
         * Returns the first course whose settings are enabled, or null when the list is null or no
         * course qualifies.
         */
        fun CourseGroup.findCorrectAnswer() =
            courses?.firstOrNull { it.isCorrect() }

        /**
         * Negative input is returned unchanged, and 0 to 2 give n + 1. Below 1073741824 the result
         * is n / 0.75 + 1 truncated, so 3 gives 5 and 12 gives 17. Anything larger gives
         * Int.MAX_VALUE.
         */
        fun extractCount(toInt: Int): Int {
            return toInt.let {
                when {
                    it >= 0 -> when {
                        it < 3 -> {
                            it + 1
                        }
                        it < 1073741824 -> {
                            (it / 0.75f + 1.0f).toInt()
                        }
                        else -> {
                            Int.MAX_VALUE
                        }
                    }
                    else -> {
                        toInt
                    }
                }
            }
        }
    }

    override fun clearCache(callback: ClearCallback) {
        // All user attributes are deleted first. onCleared runs only after deleteAll returns, and
        // a callback that is not a UserAttributesCleaner.Callback makes the cast throw
        // ClassCastException.
        UserAttributeCacheManager.deleteAll(1)
        (callback as UserAttributesCleaner.Callback).onCleared()
    }

    override fun inferVisibility(descriptor: MemberDescriptor) {
        // Always throws, so no visibility is ever returned.
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    /**
     * Fails with the name of the class whose hierarchy is incomplete and the unresolved classes.
     */
    override fun reportIncompleteHierarchy(descriptor: ClassDescriptor, unresolvedName: List<String>) {
        // The descriptor must be a NamedDescriptor; otherwise the cast throws ClassCastException
        // before the message is built.
        throw IllegalStateException("Incomplete hierarchy for class ${(descriptor as NamedDescriptor).name}, unresolved classes $unresolvedName")
    }

    /**
     * Depth-first, pre-order: each group is added before its children. For a root R with children
     * A (a group holding B) and C, the result is [R, A, B, C]. The collection that was passed in
     * is filled and returned.
     */
    fun collectViews(root: ViewGroup, views: MutableCollection<View>): MutableCollection<View> {
        views.add(root)
        for (i in 0..root.childCount - 1) {
            val child = root.getChildAt(i)
            if (child is ViewGroup) {
                collectViews(child, views)
            } else {
                views.add(child)
            }
        }
        return views
    }

    /**
     * Always returns null, whatever the class id.
     */
    override fun findClasses(classId: ClassId): List<*>? =
        null
}
