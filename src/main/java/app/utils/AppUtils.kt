/*
 * Collects static helpers in one singleton that also listens for Instabug database insertions and
 * serves as a view callback. The helpers turn exceptions and their cause chains into JSON, look up
 * the Android Application and Context through Koin, open and close Realm instances, open and close
 * trace sections, classify login results, and change the nullability of Kotlin reflection types.
 * They also start coroutines so that failures reach a completion, convert drawables to bitmaps and
 * map Question objects into Question3 records. The object has no fields, so no helper keeps state
 * between calls. approximateIntersection and toNullabilityAdjusted call each other when they
 * rebuild intersection types.
 */
package app.utils

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Trace
import android.view.View

import app.account.DomainLoginResult
import app.account.LoginFailure
import app.auth.LoginException
import app.course2.Question
import app.mappers.mapCourseFields
import app.storage.Course2
import app.storage.Question3
import app.util.toDtoAnswers

import kotlin.Unit
import ui.view.ViewCallback

import com.instabug.library.internal.storage.cache.db.InstabugDBInsertionListener
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.survey.announcements.cache.AnnouncementCacheManager
import com.instabug.survey.common.userInteractions.UserInteractionCacheManager

import androidx.media3.common.util.Util

import org.koin.core.scope.Scope

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

import kotlin.reflect.jvm.internal.impl.types.AbbreviatedType
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.isError

import io.reactivex.plugins.RxJavaPlugins
import io.realm.BaseRealm
import io.realm.Realm
import io.reactivex.rxjava3.internal.schedulers.NonBlockingThread

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.util.LinkedHashSet

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import org.koin.android.error.MissingAndroidContextException

/**
 * Each helper is marked JvmStatic, so Java code can call it as a static method on AppUtils without
 * going through INSTANCE.
 */
object AppUtils  : InstabugDBInsertionListener, ViewCallback {
    /**
     * Formats an exception into a JSONObject
     */
    @JvmStatic
     fun formatException(throwable: Throwable?, serie: String?): JSONObject {
        // A null throwable yields this empty object, and callers must accept a result with none of
        // the keys below.
        val exceptionJson = JSONObject()
        if (throwable == null) {
            return exceptionJson
        }
        try {
            val finalName = throwable.javaClass.name
            // A non-null serie is added after a hyphen, so an IOException with serie "2" is named
            // "java.io.IOException-2".
            exceptionJson.put("name", if (serie != null) "$finalName-$serie" else finalName)
            val traceElement = when {
                // Only the top frame is used for location; an empty trace leaves location out and
                // logs the hint below instead.
                throwable.stackTrace == null || throwable.stackTrace.isEmpty() -> null
                else -> throwable.stackTrace[0]
            }
            if (traceElement == null || traceElement.fileName == null) {
                InstabugSDKLogger.w("ExceptionFormatter", "Incomplete crash stacktrace, if you're using Proguard, add the following line to your configuration file to have file name and line number in your crash report:")
                InstabugSDKLogger.w("ExceptionFormatter", "-keepattributes SourceFile,LineNumberTable")
            } else {
                // The location reads like "Foo.kt:42", taken from the top frame's file name and
                // line number.
                exceptionJson.put("location", traceElement.fileName + ":" + traceElement.lineNumber)
            }
            exceptionJson.put("exception", throwable.toString())
            if (throwable.message != null) {
                exceptionJson.put("message", throwable.message)
            }
            // The trace text starts with throwable.toString() and adds one tab-indented "at" line
            // per frame, like a JVM stack dump.
            val sb = StringBuilder(throwable.toString())
            sb.append("\n")
            for (element in throwable.stackTrace) {
                sb.append("\t at ").append(element.toString()).append("\n")
            }
            exceptionJson.put("stackTrace", sb.toString())
            if (throwable.cause != null) {
                // Each cause is formatted by recursion with the same serie, so a chain of three
                // exceptions becomes three nested JSON objects under "cause".
                exceptionJson.put("cause", formatException(throwable.cause, serie))
            }
        } catch (exce: JSONException) {
            // After a JSONException the keys added so far stay in the object, so the caller may
            // get a partly filled result.
            InstabugSDKLogger.e("ExceptionFormatter", if (exce.message != null) exce.message!! else "Json exception while creating formatted exception", exce)
        }
        return exceptionJson
    }

    @JvmStatic
    fun Scope.resolveApplication(): Application {
        return try {
            // Any lookup exception is replaced by MissingAndroidContextException with a setup hint. The original is not
            // attached.
            get(Application::class, null, null)
        } catch (e: Exception) {
            // The original exception is discarded, so only the setup hint reaches the caller.
            throw MissingAndroidContextException(
                "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration."
            )
        }
    }

    @JvmStatic
    fun Scope.resolveContext(): Context {
        return try {
            get(Context::class, null, null)
        } catch (e: Exception) {
            // Like resolveApplication, any lookup failure becomes MissingAndroidContextException
            // and the original cause is dropped.
            throw MissingAndroidContextException(
                "Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration."
            )
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun Appendable.appendValue(
        value: Any?,
        name: ((Any?) -> Any?)?
    ) {
        when {
            // When name is given, its result must be a CharSequence; any other type makes the cast
            // throw ClassCastException.
            name != null -> append(name(value) as CharSequence)
            // A null value goes to Appendable.append(CharSequence) as null, which appends the text
            // "null".
            value == null || value is CharSequence -> append(value as CharSequence?) // Appendable.append(CharSequence)
            value is Char -> append(value) // Appendable.append(Char)
            else -> append(value.toString())
        }
    }

    @JvmStatic
    fun beginTrace(section: String) {
        // android.os.Trace exists from API 18, so on older devices the call is skipped and
        // endTrace skips its own call the same way.
        if (Util.SDK_INT >= 18) {
            Trace.beginSection(section)
        }
    }

    @JvmStatic
    fun closeRealmQuietly(realm: Realm) {
        try {
            // Every Throwable from close is swallowed, errors included, so callers never learn
            // whether closing failed.
            realm.close()
        } catch (e: Throwable) {
            // ignore
        }
    }

    @JvmStatic
    fun endTrace() {
        if (Util.SDK_INT >= 18) {
            // endSection closes the most recent beginSection on the same thread, so each endTrace
            // must pair with an earlier beginTrace on that thread.
            Trace.endSection()
        }
    }

    @JvmStatic
    fun equalsNullable(a: Any?, b: Any?): Boolean {
        // The identity check covers two nulls; otherwise a non-null a decides through equals, so
        // (null, "x") gives false and ("x", "x") gives true.
        return a === b || (a != null && a == b)
    }

    @JvmStatic
    fun useRealm(block: (BaseRealm) -> Any?): Any? {
        // The instance comes from the default configuration, and the finally block closes it even
        // when block throws.
        val realm = Realm.getDefaultInstance()
        try {
            // An exception from block propagates to the caller, while any failure in close below
            // is ignored.
            return block(realm)
        } finally {
            try {
                realm.close()
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    // True only for failure results
    @JvmStatic
    fun isFinished(loginResult: DomainLoginResult): Boolean {
        // The when has no else branch, so adding a DomainLoginResult subtype makes it fail to
        // compile until the new case is handled.
        return when (loginResult) {
            is DomainLoginResult.DomainSetResult -> false
            is DomainLoginResult.BranchSetResult -> false
            DomainLoginResult.DoneResult -> false
            DomainLoginResult.IdleResult -> false
            is DomainLoginResult.FailureResult -> true
        }
    }

    @JvmStatic
    fun isRecoverableError(loginResult: DomainLoginResult): Boolean {
        // Only failure results can be recoverable; every success or idle result gives false.
        return when (loginResult) {
            is DomainLoginResult.DomainSetResult -> false
            is DomainLoginResult.BranchSetResult -> false
            DomainLoginResult.DoneResult -> false
            DomainLoginResult.IdleResult -> false
            is DomainLoginResult.FailureResult -> {
                when (val domainError = loginResult.failure) {
                    is LoginFailure.GeneralFailure -> {
                        // A GeneralFailure counts as recoverable only when its throwable is
                        // LoginException.Recoverable; any other throwable, or none, gives false.
                        when ((domainError as? LoginFailure.GeneralFailure)?.throwable as? LoginException) {
                            LoginException.Recoverable -> true
                            else -> false
                        }
                    }

                    is LoginFailure.SsoFailure -> false
                    LoginFailure.ServerFailure -> false
                    // UnknownFailure, InvalidFailure and NoConnectionFailure are treated as
                    // recoverable, while server and SSO failures are not.
                    LoginFailure.UnknownFailure -> true
                    LoginFailure.InvalidFailure -> true
                    LoginFailure.NoConnectionFailure -> true
                    else -> false
                }
            }
        }
    }

    @JvmStatic
    fun UnwrappedType.toNullabilityAdjusted(newNullability: Boolean = false): UnwrappedType {
        // Three steps are tried in order: makeDefinitelyNotNull first, then the intersection rebuild,
        // then makeNullableAsSpecified(false).
        return DefinitelyNotNullType.makeDefinitelyNotNull(this, newNullability)
            ?: this.approximateIntersection()
                ?: this.makeNullableAsSpecified(false)
    }

    @JvmStatic
    fun SimpleType.toNullabilityAdjustedSimple(newNullability: Boolean): SimpleType {
        // Uses the same three-step chain as toNullabilityAdjusted, but newNullability has no
        // default and the result stays a SimpleType.
        return DefinitelyNotNullType.makeDefinitelyNotNull(this, newNullability)
            ?: this.approximateIntersection()
                ?: this.makeNullableAsSpecified(false)
    }

    @JvmStatic
    fun KotlinType.approximateIntersection(): SimpleType? {
        // Types whose constructor is not an intersection return null, so the caller moves on to
        // the next fallback.
        val type = this.constructor
        if (type !is IntersectionTypeConstructor) return null
        // set once any inner type had to be adjusted
        var changed = false
        // Each nullable member is adjusted through toNullabilityAdjusted, which may call back into
        // this method for nested intersections. For example, {A?, B} becomes {adjusted A, B}.
        val newInners = type.supertypes.map {
            when {
                TypeUtils.isNullableType(it) -> {
                    val adjusted = it.unwrap().toNullabilityAdjusted()
                    changed = true
                    adjusted
                }

                else -> it
            }
        }
        // Returning null when no member was nullable lets callers tell an unchanged intersection
        // apart from a rebuilt one.
        if (!changed) return null

        // The alternative type, if present, is adjusted by the same rule, and a missing
        // alternative stays null.
        val newAlternative = type.alternativeType?.let {
            when {
                TypeUtils.isNullableType(it) -> it.unwrap().toNullabilityAdjusted()
                else -> it
            }
        }

        // LinkedHashSet keeps the member order and merges members that became equal after
        // adjustment.
        return IntersectionTypeConstructor(LinkedHashSet(newInners))
            .setAlternative(newAlternative)
            .createType()
    }

    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun Continuation<Unit>.runCatchingInto(fatalCompletion: Continuation<*>) {
        try {
            // Resumes the continuation with Unit through its dispatcher, so the body runs on the
            // interceptor's thread.
            intercepted().resumeCancellableWith(Result.success(Unit), null)
        } catch (e: Throwable) {
            // Any throwable raised while starting the dispatch is delivered as a failure to
            // fatalCompletion, not to the receiver continuation.
            @Suppress("UNCHECKED_CAST")
            (fatalCompletion as Continuation<Any?>).resumeWith(Result.failure(e))
        }
    }


    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun startCoroutine(
        coroutine: (Any?, Any?) -> Any?,
        receiver: Any?,
        completion: Continuation<Any?>,
        onCancellation: ((Any?) -> Any?)? = null,
    ) {
        try {
            // The untyped lambda is cast to a suspend function with a receiver, so it must have
            // been created as one, or the call will fail.
            @Suppress("UNCHECKED_CAST")
            (coroutine as suspend Any?.() -> Any?).createCoroutineUnintercepted(
                receiver,
                completion
            ).intercepted()
                .resumeCancellableWith(Result.success(Unit), null)
        } catch (e: Throwable) {
            // A failure while creating or dispatching the coroutine ends the run through
            // completion, so completion is always resumed one way or the other.
            completion.resumeWith(Result.failure(e))
        }
    }

    @JvmStatic
    fun drawableToBitmap(
        drawable: Drawable,
        width: Int = drawable.intrinsicWidth,
        height: Int = drawable.intrinsicHeight,
        config: Bitmap.Config
    ): Bitmap {
        // Check if the drawable is already a BitmapDrawable
        if (drawable is BitmapDrawable) {
            // For a 100x100 BitmapDrawable, a request for 50x50 returns a new filtered, scaled
            // bitmap, while a request for 100x100 returns the drawable's own bitmap object.
            return if (width != drawable.intrinsicWidth || height != drawable.intrinsicHeight) {
                // Scale the bitmap if dimensions are different
                Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
            } else {
                // Return the existing bitmap
                drawable.bitmap
            }
        }

        // Save the original bounds of the drawable
        val originalBounds = Rect(drawable.bounds)

        // Create a new bitmap with the given width and height
        val bitmap = Bitmap.createBitmap(width, height, config)
        // Width and height must be positive for createBitmap; drawables without an intrinsic size
        // report -1, so callers must then pass explicit dimensions.
        val canvas = Canvas(bitmap)

        // Draw the drawable onto the canvas
        drawable.setBounds(0, 0, width, height)
        // Drawing follows setBounds, so the drawable fills the whole bitmap at the requested size.
        drawable.draw(canvas)

        // Restore the original bounds
        drawable.bounds = originalBounds

        // Because the bounds are restored before returning, the drawable can still be shown
        // elsewhere with its earlier layout.
        return bitmap
    }


    @JvmStatic
    fun Question.mapQuestionExcluding(exclude: List<String>? = null): Question3 {
        val question = Question3()
        // Each exclude key controls one target field, even where the names differ. For example,
        // "text" controls title and "weight" controls points. A null list copies every field.
        if (exclude == null || !exclude.contains("id")) question.id = this.id
        if (exclude == null || !exclude.contains("text")) question.title = this.text
        if (exclude == null || !exclude.contains("text_simplified")) question.prompt = this.hint
        if (exclude == null || !exclude.contains("type")) question.kind = this.type.toString()
        // With exclude = listOf("answers"), firstOption keeps its default while every other field
        // is copied.
        if (exclude == null || !exclude.contains("answers")) question.firstOption = this.answers?.toDtoAnswers()
        if (exclude == null || !exclude.contains("correct_answers")) question.secondOption = this.distractors?.toDtoAnswers()
        if (exclude == null || !exclude.contains("user_answers")) question.thirdOption = this.solution?.toDtoAnswers()
        if (exclude == null || !exclude.contains("user_score")) question.position = this.maxAttempts
        if (exclude == null || !exclude.contains("feedback")) question.explanation = this.title
        if (exclude == null || !exclude.contains("options")) question.feedback = this.settings?.mapCourseFields()
        if (exclude == null || !exclude.contains("weight")) question.points = this.position
        if (exclude == null || !exclude.contains("child_questions")) {
            // Each sub-question becomes a Course2 using the same field order as the parent
            // mapping, with no exclusion rules applied inside the children.
            val childRealmQuestions = this.subQuestions?.map { subQuestion ->
                Course2().apply {
                    courseId = subQuestion.id
                    title = subQuestion.text
                    description = subQuestion.hint
                    status = subQuestion.type.toString()
                    primaryUnit = subQuestion.answers?.toDtoAnswers()
                    secondaryUnit = subQuestion.distractors?.toDtoAnswers()
                    tertiaryUnit = subQuestion.solution?.toDtoAnswers()
                    sequence = subQuestion.maxAttempts
                    category = subQuestion.settings?.mapCourseFields()
                    maxAttempts = subQuestion.position
                }
            }

            // Children are replaced, not appended, and a null subQuestions list leaves children
            // empty; excluding "child_questions" leaves them as they are.
            question.children.clear()
            question.children.addAll(childRealmQuestions.orEmpty())
        }
        return question
    }

    // Throws when blocking is not allowed on the current scheduler thread
    @JvmStatic
     fun assertNotBlocking() {
        if (RxJavaPlugins.isFailOnNonBlockingScheduler()) {
            // This only throws while the fail flag is on, and then only on NonBlockingThread threads or when
            // onBeforeBlocking returns true.
            if (Thread.currentThread() is NonBlockingThread || RxJavaPlugins.onBeforeBlocking()) {
                // The message names the current thread so the failing scheduler can be identified.
                throw IllegalStateException("Attempt to block on a Scheduler " + Thread.currentThread().name + " that doesn't support blocking operators as they may lead to deadlock")
            }
        }
    }

    @JvmStatic
     fun requirePositive(value: Int, paramName: String): Int {
        // Zero counts as invalid, so requirePositive(0, "count") throws with "count > 0 required
        // but it was 0", and 1 is returned unchanged.
        if (value <= 0) throw IllegalArgumentException("$paramName > 0 required but it was $value")
        return value
    }

    @JvmStatic
     fun SimpleType.withAbbreviatedType(abbreviatedType: SimpleType): SimpleType
     {
        // The receiver is returned unchanged when isError holds. Otherwise it is wrapped with the
        // abbreviation.
        if (this.isError) return this
        return AbbreviatedType(this, abbreviatedType)
    }


    override fun onDataInserted(objectData: Any) {
        // objectData must be a String, or the cast throws ClassCastException.
        val sessionData = objectData as String
        val cachedAnnouncements = AnnouncementCacheManager.getAllAnnouncement()
        // Nothing is recorded when the cache is null or empty.
        if (cachedAnnouncements != null && !cachedAnnouncements.isEmpty()) {
            // The same list goes first to the insertion call, with the session data, and then to
            // the reset call.
            UserInteractionCacheManager.insertUserInteractions(cachedAnnouncements, sessionData)
            AnnouncementCacheManager.resetAnnouncementUserInteraction(cachedAnnouncements)
        }
    }

    override fun onViewAttached(view: View) {

    }

    override fun onViewDetached(view: View) {

    }

}
