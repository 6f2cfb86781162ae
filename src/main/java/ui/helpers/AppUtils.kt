/*
 * Gathers static helpers, exposed to Java through @JvmStatic, for several separate jobs:
 * little-endian byte reads, copying fields between Item, Discussion and JSON or storage objects,
 * string joining and HTML stripping, Kotlin reflection helpers (JVM erasure, name rendering, JVM
 * signatures) and routing coroutine exceptions. The helpers keep no state between calls, and only
 * the public instance field is mutable. readUnsignedInt is built on readUnsignedShort, and
 * joinPathSegments is built on renderName. The object also serves as a StringArrayProvider that
 * hands back one shared empty array.
 */
package ui.helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.course2.AnswerField
import app.course2.Category
import app.course2.NamedEntry
import app.data.realm.Discussion
import app.rx.NonZeroCounterFlow
import app.rx.withTransformer
import app.util3.ContentUtils
import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswerJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.TerseUnitJson
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import coroutines.ExceptionReporter
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import app.storage.TextValue
import io.realm.l0_2
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlinx.coroutines.CoroutineExceptionHandler
import model.Item
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import providers.StringArrayProvider
import io.reactivex.rxjava3.core.Observable
import reflection.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import results.Result
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.load.kotlin.DescriptorBasedTypeSignatureMappingKt
import java.util.regex.Pattern
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeParameter

object AppUtils : StringArrayProvider {

    /**
     * Mutable, nullable slot exposed as a plain static field, and it starts as null.
     */
    @JvmField
    var instance: RecorderFragment? = null

    /**
     * A zero-length array shared by every caller, and stringArray returns this same instance.
     */
    @JvmField
    val EMPTY_STRINGS: Array<String> = arrayOf()

    // Reads a little-endian unsigned 32-bit value.
    @JvmStatic
    fun readUnsignedInt(data: ByteArray, offset: Int): Long {
        // Needs offset+3 to be inside data, or the byte read throws
        // ArrayIndexOutOfBoundsException. For example, bytes 01 00 00 80 give 1 or (0x8000 shl 16)
        // = 0x80000000, which is 2147483649.
        val firstPart = readUnsignedShort(data, offset).toLong()
        // The high half is shifted after widening to Long, so bit 31 does not become a sign bit.
        val secondPart = readUnsignedShort(data, offset + 2 ).toLong() shl 16
        val result = (firstPart or secondPart)
        return result and 0xffffffffL
    }

    @JvmStatic
    fun copyMetadataFrom(item: Item, discussion: Discussion?) {
        // If item is not a Discussion, the safe-call yields null, which is not false, so only
        // discussion is checked. If item is a Discussion, both values must pass the check.
        if (((item as? Discussion)?.let { l0_2.Za(it) } != false) && l0_2.Za(discussion)) {
            // Each target falls back to the item's own value when the discussion field is null.
            item.setTimestamp(discussion!!.getUpdatedAt() ?: item.getCreated())
            item.setNote(discussion.getNote() ?: item.getSubtitle())
            item.setPosition(discussion.getPosition() ?: item.getPriority())
            item.setDescription(discussion.getBody() ?: item.getKind())
        }
    }


    @JvmStatic
    fun throwOnFailure(result: Any?) {
        // Any other value, including null, passes through without effect.
        if (result is Result.Failure) throw result.exception
    }

    @JvmStatic
    fun updateDiscussion(item: Item, newDiscussion: Item) {
        (item as Discussion).apply {
            setTitle2(newDiscussion.getTitle())
            setBody(newDiscussion.getBody())
            setSubtitle(newDiscussion.getCaption())
            setPinned(newDiscussion.isEnabled())
            setCreatedAt(newDiscussion.getTimestamp())
            setAuthorName(newDiscussion.getContent())
            setUpdatedAt(newDiscussion.getCreated())
            setUrl(newDiscussion.getSubtitle())
            // Keeps the current position when the new item has no priority.
            setPosition2(newDiscussion.getPriority() ?: getPosition())
        }
    }

    // Reads a little-endian unsigned 16-bit value.
    @JvmStatic
    fun readUnsignedShort(data: ByteArray, offset: Int): Int {
        // Masking with 0xff undoes sign extension, so byte 0xFF reads as 255 and not as -1. For
        // example, bytes 34 12 give 0x1234, which is 4660.
        val firstPart = data[offset].toInt() and 0xff
        val secondPart = data[offset + 1].toInt() and 0xff shl 8
        return (firstPart or secondPart)
    }

    @JvmStatic
    fun isBlankChar(ch: Char): Boolean {
        // True for any char that either the Kotlin whitespace test or Character.isSpaceChar
        // accepts.
        return ch.isWhitespace() || Character.isSpaceChar(ch)
    }

    @JvmStatic
    fun scaleToRange(
        range: IntRange,
        valueToScale: Int,
        newRange: IntRange
    ): Int {
        // Both widths are end minus start, so 0..10 has width 10. The value is scaled without
        // subtracting range.start, and no newRange.start is added.
        val oldRange = range.endInclusive - range.start
        val newRangeSize = newRange.endInclusive - newRange.start
        // For example, a value of 5 in 0..10 mapped to 0..100 gives 5/10*100 = 50.0, which rounds
        // to 50. A zero-width source range divides by zero in float and gives infinity or NaN.
        val result = (valueToScale.toFloat() / oldRange) * newRangeSize
        return ContentUtils.roundFloatToInt(result)
    }

    @JvmStatic
    fun stripHtmlTags(item: Item) {
        // The title keeps the other tags and turns only <br> into a newline. A null caption sets
        // both fields to null.
        item.setTitle(item.getCaption()?.replace("<br>", "\n"))
        item.setDescription(
            item.getCaption()?.let {
                // The description drops every tag, <br> included, so it has no line breaks. The
                // pattern is compiled again on each call.
                Pattern.compile("<[^>]+>")
                    .matcher(it)
                    .replaceAll("")
            }
        )
    }

    @JvmStatic
    fun loadHtmlContent(view: WebView, html: String) {
        // The HTML loads against a fixed base URL, so relative links in it resolve there. The null
        // is the history URL argument.
        view.loadDataWithBaseURL(
            "https://courses.example",
            html,
            "text/html",
            "utf-8",
            null
        )
    }

    @JvmStatic
    fun requireNonNull(message: String?, obj: Any?): Any {
        if (obj == null) {
            // A null message shows up as the text "null can not be null".
            throw IllegalArgumentException("$message can not be null")
        }
        return obj
    }

    @JvmStatic
    fun toTerseUnitJson(
        course: NamedEntry,
        receiver: List<*>?,
        index: Int
    ): TerseUnitJson {
        return TerseUnitJson().apply {
            // Only the id and name are copied.
            id = course.getId()
            name = course.getName()
        }
    }

    @JvmStatic
    fun toFailure(exception: Throwable): Any {
        return Result.Failure(exception)
    }

    @JvmStatic
    fun toAnswerJson(
        answer: AnswerField,
        receiver1: List<*>?,
        index: Int
    ): AnswerJson {
        return AnswerJson().apply {
            key = answer.getKey()
            value = answer.getValue()
            // The enabled flag becomes type, and position becomes points.
            type = answer.isEnabled()
            text = answer.getLabel()
            points = answer.getPosition()
        }
    }

    @JvmStatic
    fun charEquals(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
        if (char1 == char2) return true
        if (!ignoreCase) return false

        val upperCaseChar1 = char1.uppercaseChar()
        val upperCaseChar2 = char2.uppercaseChar()

        // The lowercase check after uppercasing matches letters whose uppercase forms differ but
        // whose lowercase forms agree. For example, 'a' and 'A' with ignoreCase match at the
        // uppercase step.
        return upperCaseChar1 == upperCaseChar2 || upperCaseChar1.lowercaseChar() == upperCaseChar2.lowercaseChar()
    }

    @JvmStatic
    fun jvmErasure(classifier: KClassifier): KClass<*> {
        if (classifier is KClass<*>)
            return classifier

        if (classifier !is KTypeParameter)
            throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")

        // Prefer the first upper bound that is a class rather than an interface or annotation.
        var resultType =
            classifier.upperBounds.find {
                // For example, with T : Number this picks Number. With T : Comparable<T> no bound
                // passes, because Comparable is an interface, and the fallback uses the first
                // bound.
                val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor
                descriptor is ClassDescriptor && descriptor.kind != ClassKind.INTERFACE && descriptor.kind != ClassKind.ANNOTATION_CLASS
            }

        if (resultType == null)
            resultType = classifier.upperBounds.firstOrNull()

        return if (resultType != null)
            // Recurses because a bound can itself be a type parameter. Bounds are followed until a
            // KClass is reached.
            jvmErasure(
                resultType.classifier
                    ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $resultType")
            )
        else
            Any::class
    }

    // Wraps keywords and names containing characters other than letters, digits and '_' in backticks.
    @JvmStatic
    fun renderName(name: Name): String {
        // For example, "fun" becomes `fun` and "my-name" becomes `my-name`, while "abc_1" and the
        // empty name come back unchanged.
        return if (KeywordStringsGenerated.KEYWORDS.contains(name.asString()) || name.asString()
                .any { !it.isLetterOrDigit() && it != '_' }
        ) {
            "`" + name.asString() + "`"
        } else {
            name.asString()
        }
    }

    @JvmStatic
    fun checkRadix(radix: Int): Int {
        if (radix !in 2..36) {
            // Valid radixes are 2 through 36, and the valid radix is returned so the call can be
            // chained.
            throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
        }
        return radix
    }

    @JvmStatic
    fun <T : Any> withTransformer(
        `this`: Observable<T>,
        counterFlow: NonZeroCounterFlow?
    ): Observable<T> {
        // Hands off to the extension function, so Java callers can use it as a static method.
        return `this`.withTransformer(counterFlow)
    }

    @JvmStatic
    fun mapToJvmSignature(
        signatureMapper: SignatureBuildingComponents,
        classDescriptor: ClassDescriptor,
        jvmDescriptor: String
    ): String {

        val fqNameSafe: FqNameUnsafe =
            DescriptorUtils.getFqNameSafe(classDescriptor).toUnsafe()


        // Kotlin built-in classes that map to a Java class, such as kotlin.String, take that Java
        // class's internal name. Other classes have their internal name computed from the
        // descriptor.
        val classId: ClassId? = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(fqNameSafe)

        val internalName = if (classId != null)
            JvmClassName.byClassId(classId).internalName
        else DescriptorBasedTypeSignatureMappingKt.computeInternalName(
            classDescriptor,
            TypeMappingConfigurationImpl.INSTANCE
        )

        // Joins the internal name with the method's JVM descriptor through the supplied signature
        // builder.
        return signatureMapper.signature(internalName, jvmDescriptor)


    }

    @JvmStatic
    fun joinPathSegments(pathSegments: List<Name>): String {
        val joiner = StringBuilder()
        for (approvalItem in pathSegments) {
            if (joiner.isNotEmpty())
                // The separator goes only between segments, so an empty list gives "". For
                // example, a and fun give a.`fun`.
                joiner.append(".");
            joiner.append(renderName(approvalItem))
        }

        return joiner.toString()
    }

    @JvmStatic
    fun joinWithColon(optString: String, theValue: String?): String {
        // The size is only a capacity hint. A null theValue is appended as "null", so "a" and null
        // give "a:null".
        return buildString(optString.length + theValue.toString().length + 1) {
            append(optString)
            append(":")
            append(theValue)
        }
    }

    @JvmStatic
    fun joinWithColons(optString: String, theValue: String?, key: String?): String {
        // For example, "a", "b" and "c" give "a:b:c". Null parts are written as "null".
        return buildString(optString.length + theValue.toString().length + key.toString().length + 2) {
            append(optString)
            append(":")
            append(theValue)
            append(":")
            append(key)

        }
    }

    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        var exception = exception
        try {
            val handler = context[CoroutineExceptionHandler]
            if (handler != null) {
                // When a handler exists, it alone deals with the exception and nothing is reported
                // here.
                handler.handleException(context, exception)
                return
            }
        } catch (throwable: Throwable) {
            // If the handler throws a different throwable, the report gets a wrapper caused by it,
            // with the original exception suppressed. If the handler rethrows the same exception,
            // the original is reported.
            if (throwable !== exception) {
                val runtimeException =
                    RuntimeException("Exception while trying to handle coroutine exception", throwable)
                runtimeException.addSuppressed(exception)
                exception = runtimeException
            }
            ExceptionReporter.report(context, exception)
            return
        }
        // Reached only when the context has no CoroutineExceptionHandler.
        ExceptionReporter.report(context, exception)
    }

    @JvmStatic
    fun toCategoryJson(category: Category, receiver: List<*>?, index: Int): TextValue {
        // Only the category name is kept.
        return TextValue().apply { value = category.getName() }
    }

    override fun stringArray(): Array<String> {
        return EMPTY_STRINGS
    }

    @JvmStatic
    fun inflateView(view: ViewGroup, resourceId: Int, attach: Boolean): View {    val layoutInflater = LayoutInflater.from(view.context)
        // The parent supplies the layout params. When attach is true the inflated view is added to
        // it, and the parent is what gets returned.
        return layoutInflater.inflate(resourceId, view, attach)
    }

    @JvmStatic
    fun checkState(message: String?, checkCondition: Boolean) {
        if (!checkCondition) {
            // A false condition throws IllegalArgumentException, not IllegalStateException.
            throw IllegalArgumentException("state should be: $message")
        }
    }

}
