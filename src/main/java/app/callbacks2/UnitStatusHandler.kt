/*
 * Decides whether a course unit may be opened, handles content received during a unit download,
 * finds and fetches an embedded player URL in page text, caches and emits audio waveforms, and
 * forwards media load events to analytics listeners. The class implements five callback interfaces
 * over three untyped slots, and each entry point casts the slots to different types. An instance
 * must therefore be built with the triple that matches the callback it will be called through, or
 * the casts throw ClassCastException.
 */
package app.callbacks2

import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import app.content2.ContentClassifier
import app.content3.CourseUnitStatusProvider
import app.content3.UnitStatusMapper
import app.content3.VimeoUrlHandler
import app.content3.VimeoVideoSource
import app.core.util.TextUtils2
import app.course.Course
import app.course2.AccessState
import app.course2.CompletionStatus
import app.course2.ContentKind
import app.course2.CourseUnit
import app.courses.util.AppUtils
import app.download.UnitDownloadTask
import app.feedback.WaveformRepository
import app.loading.LoadError
import app.loading.LoadException
import app.model.CourseRealm
import app.unit.UnitContent
import app.unit.UnitType
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import linc.com.amplituda.AmplitudaResult
import linc.com.amplituda.callback.AmplitudaSuccessListener

public class UnitStatusHandler(
    public val first: Any?,
    public val second: Any?,
    public val third: Any?,
) : ListenerSet.Event<Any?>, AmplitudaSuccessListener, Function<Any, Any>, ObservableOnSubscribe<Any>, Consumer<Any> {
    /**
     * Always returns an Observable of AccessState, never a bare state, so callers can chain the
     * asynchronous lookup below.
     */
    override fun apply(obj: Any): Any {
        val provider = this.first as CourseUnitStatusProvider
        val courseRef = this.second as Ref.ObjectRef<*>
        val unitRef = this.third as Ref.ObjectRef<*>
        val status = obj as AccessState
        // Only a granted state is refined further; any other state passes through unchanged.
        if (!AppUtils.isAccessGranted(status)) {
            return Observable.just(status)
        }
        // Both Ref holders must already be filled, or the non-null assertions throw
        // NullPointerException.
        var course = courseRef.element!! as Course
        val unit = unitRef.element!! as CourseUnit
        // Null settings or a null flag count as non-sequential and fall through to granted.
        val sequential = course.getCompletionSettings()?.isSequential()
        if (sequential != null && sequential) {
            // In a sequential course the unit opens once the nearest non-optional unit before it is done
            val refreshed = provider.courseStore.findCourses(course.getId()).firstOrNull() as CourseRealm?
            if (refreshed != null) {
                // When a stored copy with the same id exists, the unit list walked below comes
                // from it instead of the passed-in course.
                course = refreshed
            }
            var unitIndex: Int? = null
            var index = 0
            // Linear search by id; null units behave like an empty list.
            for (courseUnit in course.getUnits() ?: emptyList()) {
                if (unit.getId() == courseUnit.getId()) {
                    unitIndex = index
                    break
                }
                index++
            }
            if (unitIndex == null) {
                // A unit missing from its course's list is placed outside the access window rather
                // than granted.
                return Observable.just(AccessState.AccessOutsideWindow)
            }
            var previousIndex: Int = unitIndex
            var previous: CourseUnit
            // Steps back over optional units; a null optional flag counts as required. For units
            // [A, B(optional), C] opened at C, index 2 goes to 1 (B, skipped) and then 0 (A,
            // kept). Reaching index 0 with nothing required before it grants access.
            do {
                if (previousIndex < 1) {
                    return Observable.just(AccessState.AccessGranted)
                }
                previousIndex = previousIndex - 1
                previous = course.getUnits()!![previousIndex]
            } while (previous.isOptional() == true)
            // Without remote status or progress, only the unit's local completion decides:
            // completed grants access, anything else revokes it.
            if (!ContentClassifier.hasRemoteStatus(previous) && !ContentClassifier.hasRemoteProgress(previous)) {
                if (previous.getCompletionStatus() == CompletionStatus.completed) {
                    return Observable.just(AccessState.AccessGranted)
                }
                return Observable.just(AccessState.AccessRevoked)
            }
            val previousId = previous.getId()
            // Otherwise the previous unit's status is loaded from the store and mapped with that
            // unit's id.
            return provider.unitStatusStore.loadStatus(course.getId(), previousId, false)
                .p(UnitStatusMapper(provider, previousId))
        }
        return Observable.just(AccessState.AccessGranted)
    }

    /**
     * Marks the content as received and stores it before branching, so every later step on the
     * task sees it.
     */
    public override fun accept(obj: Any) {
        val task = this.first as UnitDownloadTask
        val currentUnit = this.second as CourseUnit
        val emitter = this.third as FlowableEmitter<Any>
        val content = obj as UnitContent
        task.contentReceived = true
        task.content = content
        val url = content.url
        val issues = content.issues
        // A non-empty URL is recorded with the old one kept as previousUrl, progress is emitted
        // unless muted, and loading continues from that URL.
        if (url != null && url.length != 0) {
            val progress = task.progress
            val previousUrl = progress.url
            progress.url = url
            progress.previousUrl = previousUrl
            if (!task.progressMuted) {
                emitter.onNext(task.progress)
            }
            task.loadUrl(emitter, url)
        } else if (ContentClassifier.contentKind(currentUnit) != ContentKind.scorm && ContentClassifier.contentKind(currentUnit) != ContentKind.document
            || issues.contains(UnitType.DOCUMENT_UNIT_THAT_CANNOT_BE_VIEWED_ON_ANDROID)) {
            // Reached when there is no URL and the unit is neither SCORM nor a document, or the
            // issues flag it as a document not viewable on Android; such a flagged document takes
            // the non-vimeo path and finishes normally.
            if (ContentClassifier.contentKind(currentUnit) == ContentKind.vimeo) {
                task.progress.setPercent(10)
                task.emitFailure(emitter, LoadException(LoadError.VimeoUnavailable))
            } else {
                if (!task.progressMuted) {
                    emitter.onNext(task.progress)
                }
                task.finish(emitter)
            }
        } else {
            // Remaining case: a SCORM or document unit with no URL and no such issue fails at 10
            // percent.
            task.progress.setPercent(10)
            task.emitFailure(emitter, LoadException(LoadError.UnsupportedDocument))
        }
    }

    /**
     * Hands the captured event time, load info and media load data to the listener it is called
     * with.
     */
    public override fun invoke(obj: Any?) {
        val eventTime = this.first as AnalyticsListener.EventTime
        val loadEventInfo = this.second as LoadEventInfo
        val mediaLoadData = this.third as MediaLoadData
        (obj as AnalyticsListener).d0(eventTime, loadEventInfo, mediaLoadData)
    }

    public override fun subscribe(emitter: ObservableEmitter<Any>) {
        val data = this.first as String
        val source = this.second as VimeoVideoSource
        val referer = this.third as String
        // Looks for the src attribute of an embedded Vimeo player
        val quoted = Pattern.quote("vimeo.com")
        val regex = "src\\s*=\\s*\\\\?[\"']([^\"']*?" + quoted + "[^\"']*?)\\\\?[\"']"
        // No match yields the empty string.
        val vimeoUrl = TextUtils2.findGroup(data, regex, 1, setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL), 1, 0, 16) ?: ""
        // With no embed, a single content holding null is emitted and the stream completes without
        // any network call.
        if (vimeoUrl.length == 0) {
            val emptyContent = UnitContent(null)
            emitter.onNext(emptyContent)
            emitter.onComplete()
        } else {
            val urlForPlayer = source.toPlayerUrl(vimeoUrl)
            val userAgent = source.userAgentProvider.userAgent()
            // On this path the emitter is handed to the handler, which owns emitting and
            // completing; this method does neither.
            AppUtils.webClient.fetchPage(urlForPlayer, userAgent, VimeoUrlHandler(referer, source, userAgent, emitter))
        }
    }

    /**
     * Shows the amplitudes, caches them under the file path, then emits them; onComplete is not
     * called, so the stream stays open.
     */
    public override fun onSuccess(amplitudaResult: AmplitudaResult) {
        val repository = this.first as WaveformRepository
        val file = this.second as File
        val emitter = this.third as ObservableEmitter<Any>
        val waveformData = amplitudaResult.amplitudesAsList() as MutableList<Int>
        repository.showWaveform(waveformData)
        repository.waveformCache.put(file.getPath(), waveformData)
        emitter.onNext(waveformData)
    }
}
