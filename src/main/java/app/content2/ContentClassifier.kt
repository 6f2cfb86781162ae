/*
 * Sorts course units into content kinds and answers behaviour questions about them, such as
 * whether a unit can be retaken, downloaded, graded or shown as interactive. Most checks go
 * through getContentType, which returns the unit's cached kind if it has one and otherwise calls
 * resolveContentType; that function maps the stored ContentType and settings, and may call
 * detectType to pattern-match the decoded embed markup. Several answers depend on the app config's
 * modern mode, which picks between pairs of kind lists and between allQuestions and questions as a
 * quiz's children. normalizeChildren rewrites a quiz's question list in place and then marks the
 * unit locked.
 */
package app.content2

import app.config.AppConfig
import app.course2.Answerable
import app.course2.AnswerField
import app.course2.CompletionStatus
import app.course2.ContentKind
import app.course2.ContentType
import app.course2.CourseUnit
import app.course2.Question
import app.course2.QuestionType
import app.course2.RetakePolicy
import app.course2.UploadKind
import app.injection.AppConfigHolder
import app.injection.ServiceRegistry.koinInstance
import mapping.toDtoQuizItemWithDefaults
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.storage.Lesson2
import app.core.util.TextUtils2
import io.realm.RealmObject
import java.util.regex.Pattern

/**
 * Classifies course units by content kind and derives their behaviour:
 * - Content type detection and classification
 * - Behavior determination (downloadable, interactive, etc.)
 * - Quiz handling (children, shuffling, attempts and retakes)
 */
object ContentClassifier {

    // ==================== CONTENT TYPE CLASSIFICATION ====================

    /** All content kinds */
    val allTypes: List<ContentKind> = listOf(
        ContentKind.webpage, ContentKind.iframe, ContentKind.iframe_online_only, ContentKind.image, ContentKind.video, ContentKind.audio, ContentKind.audio_legacy, ContentKind.test, ContentKind.survey, ContentKind.document, ContentKind.unit, ContentKind.vimeo, ContentKind.youtube, ContentKind.wistia, ContentKind.h5p, ContentKind.slideshare, ContentKind.prezi, ContentKind.scorm, ContentKind.google_doc, ContentKind.assignment, ContentKind.instructor, ContentKind.craft
    )

    /**
     * Every kind in allTypes except assignment, instructor and craft; isGradedType uses it in
     * modern mode instead of allTypes.
     */
    val progressTypes: List<ContentKind> = listOf(
        ContentKind.webpage, ContentKind.iframe, ContentKind.iframe_online_only, ContentKind.image, ContentKind.video, ContentKind.audio, ContentKind.audio_legacy, ContentKind.test, ContentKind.survey, ContentKind.document, ContentKind.unit, ContentKind.vimeo, ContentKind.youtube, ContentKind.wistia, ContentKind.h5p, ContentKind.slideshare, ContentKind.prezi, ContentKind.scorm, ContentKind.google_doc
    )

    /**
     * Used by isDownloadable outside modern mode; it lists the same kinds as offlineTypes, so the
     * mode does not change that answer.
     */
    val downloadableTypes: List<ContentKind> = listOf(
        ContentKind.video, ContentKind.audio, ContentKind.audio_legacy, ContentKind.document, ContentKind.scorm
    )

    val offlineTypes: List<ContentKind> = listOf(
        ContentKind.video, ContentKind.audio, ContentKind.audio_legacy, ContentKind.document, ContentKind.scorm
    )

    /**
     * Used by isInteractive outside modern mode; unlike embeddableTypes it also includes
     * assignment.
     */
    val gradableTypes: List<ContentKind> = listOf(
        ContentKind.webpage, ContentKind.image, ContentKind.video, ContentKind.audio, ContentKind.audio_legacy, ContentKind.test, ContentKind.survey, ContentKind.document, ContentKind.unit, ContentKind.scorm, ContentKind.assignment
    )

    val embeddableTypes: List<ContentKind> = listOf(
        ContentKind.webpage, ContentKind.image, ContentKind.video, ContentKind.audio, ContentKind.audio_legacy, ContentKind.test, ContentKind.survey, ContentKind.document, ContentKind.unit, ContentKind.scorm
    )

    val scormOnlyTypes: List<ContentKind> = listOf(ContentKind.scorm)
    val scormOnlyTypesAlt: List<ContentKind> = listOf(ContentKind.scorm)
    /**
     * isScormOrAssignment checks this list together with scormOnlyTypes, so it is true for scorm,
     * webpage, unit and image.
     */
    val unitTypes: List<ContentKind> = listOf(ContentKind.webpage, ContentKind.unit, ContentKind.image)
    val videoHostTypes: List<ContentKind> = listOf(ContentKind.youtube, ContentKind.vimeo)
    val vimeoCraftTypes: List<ContentKind> = listOf(ContentKind.vimeo, ContentKind.craft)
    val instructorTypes: List<ContentKind> = listOf(ContentKind.scorm, ContentKind.assignment, ContentKind.instructor, ContentKind.craft)
    val trackableVideoTypes: List<ContentKind> = listOf(ContentKind.video, ContentKind.audio, ContentKind.audio_legacy, ContentKind.test, ContentKind.survey, ContentKind.unit, ContentKind.vimeo, ContentKind.youtube, ContentKind.assignment, ContentKind.image)
    /**
     * Stored content types that isSupportedItem rejects once the unit is an empty group; a null
     * content type is checked as Unknown.
     */
    val nonContainerKinds: List<ContentType> = listOf(ContentType.Unknown, ContentType.IFrame, ContentType.Document, ContentType.Unit, ContentType.Webpage, ContentType.Scorm)

    /**
     * Detects the content kind from the embed source, falling back to the given type.
     */
    fun detectType(item: CourseUnit, type: ContentType): ContentKind {
        // The embed source is the decoded cover URL, so a unit with no cover URL takes the label
        // branch.
        val src = getEmbedSource(item)
        if (src.isEmpty()) {
            val label = item.settings?.label
            if (label?.isNotEmpty() == true) {
                val docMatcher = Pattern.compile(".*(docs|drive).google.com/.*?").matcher(label)
                if (docMatcher.find()) return ContentKind.google_doc
            }
            return ContentKind.unknown
        }

        // The patterns run in a fixed order and the first match wins, so legacy audio iframes are
        // caught before any host-specific rule.
        var matcher = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"']file/audio/").matcher(src)
        if (matcher.find()) return ContentKind.audio_legacy

        matcher = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"'].*slideshare.net/.*?[\"'].*?>").matcher(src)
        if (matcher.find()) return ContentKind.slideshare

        matcher = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"'].*prezi\\.com/(embed|view)/.*?[\"'].*?>").matcher(src)
        if (matcher.find()) return ContentKind.prezi

        matcher = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"'].*(docs|drive).google.com/.*?[\"'].*?>").matcher(src)
        if (matcher.find()) return ContentKind.google_doc

        // Google Docs can also be embedded as an anchor that carries a data-url attribute instead
        // of an iframe.
        matcher = Pattern.compile("(?s)<a.+?data-url=\\s*?[\"'].*(docs|drive).google.com/.*?[\"'].*?>").matcher(src)
        if (matcher.find()) return ContentKind.google_doc

        // The Vimeo rule matches a quoted player or page URL anywhere in the source, not only
        // inside an iframe.
        val vimeo = TextUtils2.matchFirstGroup(src, "\"(https?:)?//(?:www\\.|player\\.)?vimeo.com/(?:channels/(?:\\w+/)?|groups/([^/]*)/videos/|album/(\\d+)/video/|video/|)(\\d+)(?:$|/|\\?)*", 0)
        if (vimeo != null) return ContentKind.vimeo

        matcher = Pattern.compile("(?s)<iframe.+?src=\\s*[\"'](http:|https)?//(.+)?(wistia\\.com|wi\\.st)/(medias|embed)/.*[\"'].*?>").matcher(src)
        if (matcher.find()) return ContentKind.wistia

        matcher = Pattern.compile("(?s)<iframe.+?src=\\s*?[\"'].*?//h5p\\.org/h5p/embed/.*?[\"'].*?>").matcher(src)
        if (matcher.find()) return ContentKind.h5p

        // If no host pattern matches, the stored type decides; every other type falls back to
        // iframe.
        return when (type) {
            ContentType.Unit -> ContentKind.unit
            ContentType.Document -> ContentKind.document
            ContentType.Webpage -> ContentKind.webpage
            else -> ContentKind.iframe
        }
    }

    /** Whether another attempt of a test or survey is allowed. */
    fun canRetake(item: CourseUnit, ignoreCompletion: Boolean): Boolean {
        // Only tests and surveys are limited; any other kind can always be retaken.
        if (getContentType(item) != ContentKind.test && getContentType(item) != ContentKind.survey) return true
        val (limited, remaining) = getAttemptState(item)
        // An attempt that has not finished counts as still open, so it is allowed before the
        // attempt limit is checked.
        if (item.status == CompletionStatus.not_attempted || item.status == CompletionStatus.pending || item.status == CompletionStatus.incomplete) return true
        // The first value is the flag from getAttemptState, so remaining attempts block a retake
        // only when that flag is set.
        if (limited && remaining <= 0) return false
        // An explicit retake policy overrides the public setting; with failed, a failed attempt
        // can be retaken but a completed one cannot.
        val policy = item.settings?.retakePolicy
        return if (policy != null) {
            when (policy) {
                RetakePolicy.never -> item.status != CompletionStatus.completed && item.status != CompletionStatus.failed
                RetakePolicy.always -> true
                RetakePolicy.failed -> item.status != CompletionStatus.completed
            }
        } else if (ignoreCompletion) {
            // With no policy, a public unit can be retaken, and unless ignoreCompletion is set it
            // also must not be completed.
            item.settings?.isPublic ?: false
        } else {
            item.settings?.isPublic == true && item.status != CompletionStatus.completed
        }
    }

    @JvmStatic
    fun getContentType(item: CourseUnit): ContentKind {
        val cached = item.contentKind
        if (cached != null && cached != ContentKind.unknown) return cached
        return resolveContentType(item)
    }

    fun isSupportedItem(item: CourseUnit): Boolean {
        return !(isEmptyGroup(item) && nonContainerKinds.contains(item.contentType ?: ContentType.Unknown))
    }

    fun isInteractive(item: CourseUnit): Boolean {
        // Modern mode uses the narrower embeddableTypes list, which leaves out assignment.
        val types = if (AppConfigHolder.instance.config.isModernMode()) embeddableTypes else gradableTypes
        // An iframe with nothing to embed is not interactive.
        if (getContentType(item) == ContentKind.iframe && getEmbedSource(item).isEmpty()) return false
        return types.contains(getContentType(item))
    }

    fun isGradedType(item: CourseUnit): Boolean {
        val types = if (AppConfigHolder.instance.config.isModernMode()) progressTypes else allTypes
        if (!types.contains(getContentType(item))) return false
        if (getContentType(item) != ContentKind.test && getContentType(item) != ContentKind.survey) return true
        // In modern mode a test or survey counts only if every child question type is one the
        // matching LoaderBuilder list supports; a child with a null type makes it ungraded, and a
        // quiz with no children passes.
        if (!AppConfigHolder.instance.config.isModernMode() || (getContentType(item) != ContentKind.test && getContentType(item) != ContentKind.survey)) return true
        val questionTypes = if (getContentType(item) == ContentKind.survey) LoaderBuilder.surveyTypes else LoaderBuilder.defaultTypes
        for (child in getChildrenOrEmpty(item) ?: emptyList()) {
            if (!questionTypes.contains(child.type ?: return false)) return false
        }
        return true
    }

    fun isScormOrAssignment(item: CourseUnit): Boolean {
        return scormOnlyTypes.contains(getContentType(item)) || unitTypes.contains(getContentType(item))
    }

    fun isDownloadable(item: CourseUnit): Boolean {
        // An empty unit group counts as downloadable in either mode.
        if (getContentType(item) == ContentKind.unit && isEmptyGroup(item)) return true
        val types = if (AppConfigHolder.instance.config.isModernMode()) offlineTypes else downloadableTypes
        return types.contains(getContentType(item))
    }

    fun isVideoHost(item: CourseUnit): Boolean {
        return videoHostTypes.contains(getContentType(item))
    }

    fun isEmptyGroup(item: CourseUnit): Boolean {
        // A test or survey is empty when it has no children or its children are null.
        if (getContentType(item) == ContentKind.test || getContentType(item) == ContentKind.survey) {
            return getChildrenOrEmpty(item)?.isEmpty() != false
        }
        // For other kinds, each exception below keeps the unit non-empty even though it has no
        // cover URL: modern-mode scorm, instructor units with maxRetries, labelled Google Docs or
        // online-only iframes, and file documents with a slug.
        val modern = AppConfigHolder.instance.config.isModernMode()
        if (modern && getContentType(item) == ContentKind.scorm) return false
        if (getContentType(item) == ContentKind.instructor && item.maxRetries != null) return false
        val label = item.settings?.label
        if (getContentType(item) == ContentKind.google_doc && label?.isNotEmpty() == true) return false
        val prefix = item.settings?.prefix
        if (getContentType(item) == ContentKind.document && prefix == "file" && item.slug?.isNotEmpty() == true) return false
        if (getContentType(item) == ContentKind.iframe_online_only) {
            val lbl = item.settings?.label
            if (lbl?.isNotEmpty() == true) return false
        }
        return item.coverUrl.isNullOrEmpty()
    }

    fun isEmptyChild(item: CourseUnit): Boolean {
        // An invalid Realm object is treated as empty before any of its fields are read, because
        // reading fields of an invalid Realm object throws.
        if (item is Lesson2 && !RealmObject.isValid(item)) return true
        if (item.contentType == null) return true
        if (item.contentType == ContentType.Survey || item.contentType == ContentType.Test) {
            // A survey or test with no language is empty outside modern mode; in modern mode it is
            // empty only when allQuestions is null or empty.
            if (item.language == null) {
                if (!AppConfigHolder.instance.config.isModernMode()) return true
                return item.allQuestions.isNullOrEmpty()
            }
        }
        return false
    }

    fun isLocked(item: CourseUnit): Boolean {
        val unlimited = item.availability?.isUnlimited
        // Locked only when availability is present and isUnlimited is explicitly false; a null
        // availability leaves the unit unlocked.
        return isEmptyGroup(item) && unlimited != null && !unlimited
    }

    /**
     * Replaces the contents of the questions list in place, so it must be mutable; null children
     * leave it empty.
     */
    fun setChildren(item: CourseUnit, children: List<Question>?) {
        (item.questions as MutableList<Question>).clear()
        children?.forEach { (item.questions as MutableList<Question>).add(it) }
    }

    /**
     * The first value is true for a test that is editable or not public, and false for every other
     * kind. Remaining attempts are maxLength minus version, clamped at zero: maxLength 3 and
     * version 5 give -2, returned as 0.
     */
    fun getAttemptState(item: CourseUnit): Pair<Boolean, Int> {
        val editable = if (getContentType(item) == ContentKind.test)
            if (item.settings?.isEditable != true) item.settings?.isPublic != true else true
        else false
        val maxLength = item.settings?.maxLength ?: 0
        val current = item.version ?: 0
        val remaining = maxLength - current
        return Pair(editable, if (remaining > -1) remaining else 0)
    }

    /**
     * Reads children through getChildrenOrEmpty but writes them back through setChildren, which
     * always fills questions.
     */
    fun normalizeChildren(item: CourseUnit) {
        var kids = getChildrenOrEmpty(item) ?: emptyList<Question>()
        // Anonymous units get their question order shuffled before answers are processed.
        if (item.settings?.isAnonymous == true) {
            val copyKids = kids.shuffled()
            setChildren(item, copyKids)
            kids = copyKids
        }
        // Single-choice answers are shuffled only for mandatory tests, but ordering answers are
        // always shuffled.
        val mandatoryQuiz = if (getContentType(item) == ContentKind.test) item.settings?.isMandatory == true else false
        val result = ArrayList<Question>()
        for (qn in kids) {
            if (qn.type == null) { result.add(qn); continue }
            when (qn.type!!) {
                QuestionType.MultipleOne -> {
                    if (mandatoryQuiz) {
                        // If a question has answers whose answer list is null, the list becomes
                        // empty; if the question's answers are null, the assignment is skipped.
                        qn.answers?.answers = qn.answers?.answers?.shuffled() ?: emptyList<AnswerField>()
                    }
                }
                QuestionType.Order -> {
                    qn.answers?.answers = qn.answers?.answers?.shuffled() ?: emptyList<AnswerField>()
                }
                else -> {}
            }
            result.add(qn)
        }
        setChildren(item, result)
        // Marks the unit locked once its children have been rewritten.
        item.isLocked = true
    }

    /**
     * Reads the stored contentKind directly rather than getContentType, so an unresolved unit is
     * never a timed video.
     */
    fun isTimedVideo(item: CourseUnit): Boolean = item.contentKind == ContentKind.video && item.uploadMode == UploadKind.time && item.settings?.gradeScale == "on"

    /**
     * Looks up AppConfig from Koin on every call through a throwaway KoinComponent. Despite the
     * name it can return null, so callers add their own empty fallback.
     */
    fun getChildrenOrEmpty(item: CourseUnit): List<Question>? {
        val cfg: AppConfig = object : KoinComponent {
            val config: AppConfig by inject()

            override fun getKoin(): Koin = koinInstance.koin
        }.config
        return if (cfg.isModernMode()) item.allQuestions else item.questions
    }

    /**
     * True if any child has the Random type; no children gives false.
     */
    fun hasRandomOrder(item: CourseUnit): Boolean {
        return getChildrenOrEmpty(item)?.let { children ->
            children.any { it.type == QuestionType.Random }
        } ?: false
    }

    /**
     * Works only for Lesson2 units, since the cast throws for any other CourseUnit.
     */
    fun copyItem(item: CourseUnit): CourseUnit {
        val result = item.toDtoQuizItemWithDefaults()
        // When getRealm returns a Realm for a question, the question is copied out of it;
        // otherwise the same object goes into the copy.
        val qnsCopy = (item as Lesson2).questionsDecrypted.map { RealmObject.getRealm(it)?.copyFromRealm(it) ?: it }
        setChildren(result, qnsCopy)
        return result
    }

    /** Submitted answers of all children that have one. */
    fun getSubmittedAnswers(item: CourseUnit): List<Answerable> {
        // Children without a solution are skipped, so the result can be shorter than the question
        // list.
        val result = ArrayList<Answerable>()
        for (question in getChildrenOrEmpty(item) ?: emptyList()) {
            val submitted = question.solution ?: continue
            result.add(submitted)
        }
        return result
    }

    /** Extract embed source from Embed field, decoded when possible */
    fun getEmbedSource(item: CourseUnit): String {
        // Returns the cover URL base64-decoded when decoding gives a non-empty string, and the raw
        // cover URL otherwise; no cover URL gives an empty string.
        val coverUrl = item.coverUrl ?: return ""
        val decoded = TextUtils2.decodeBase64(coverUrl)
        return if (decoded.isNotEmpty()) decoded else coverUrl
    }

    fun resolveContentType(item: CourseUnit): ContentKind {
        // A video with a cover URL is treated as hosted: no settings or a null, empty or "youtube"
        // prefix means YouTube, "vimeo" means Vimeo, and any other prefix keeps Video.
        val itemType = if (item.contentType == ContentType.Video && !item.coverUrl.isNullOrEmpty()) {
            if (item.settings == null) ContentType.YouTube else when (item.settings?.prefix) {
                null, "", "youtube" -> ContentType.YouTube
                "vimeo" -> ContentType.Vimeo
                else -> item.contentType
            }
        } else { item.contentType }
        if (itemType == null) return ContentKind.unknown
        return when (itemType) {
            // For webpages, a document result from detectType is reported as webpage.
            ContentType.Webpage -> detectType(item, itemType).let { t -> if (t == ContentKind.document) ContentKind.webpage else t }
            ContentType.Image -> ContentKind.image
            // An iframe with no embed source but a label is online-only; otherwise a document
            // result becomes iframe.
            ContentType.IFrame -> { if (getEmbedSource(item).isEmpty() && item.settings?.label?.isNotEmpty() == true) ContentKind.iframe_online_only else detectType(item, itemType).let { t -> if (t == ContentKind.document) ContentKind.iframe else t } }
            ContentType.YouTube -> ContentKind.youtube; ContentType.Vimeo -> ContentKind.vimeo
            ContentType.Audio -> ContentKind.audio; ContentType.Video -> ContentKind.video
            ContentType.Document, ContentType.Unit -> {
                // In modern mode, a unit with a non-empty theme is scorm before any pattern
                // matching.
                if (AppConfigHolder.instance.config.isModernMode() && itemType == ContentType.Unit && item.settings?.theme?.isNotEmpty() == true) return ContentKind.scorm
                val prefix = item.settings?.prefix
                // A file document with a slug returns document without checking the embed source.
                if (itemType == ContentType.Document && prefix == "file" && item.slug?.isNotEmpty() == true) return ContentKind.document
                detectType(item, itemType)
            }
            ContentType.Test -> ContentKind.test; ContentType.Survey -> ContentKind.survey; ContentType.Ilt -> ContentKind.instructor
            // The prefix match ignores case, so "TinCan" also gives tincan.
            ContentType.Scorm -> if ((item.settings?.prefix ?: "").lowercase() == "tincan") ContentKind.tincan else ContentKind.scorm
            ContentType.Assignment -> ContentKind.assignment; ContentType.Unknown -> ContentKind.unknown; ContentType.Craft -> ContentKind.craft
        }
    }
}
