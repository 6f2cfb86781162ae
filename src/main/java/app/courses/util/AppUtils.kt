/*
 * Collects top-level helpers of three kinds: Kotlin reflection type utilities, mappers that copy
 * course and user domain objects into fresh persistence rows, and small string, number,
 * protobuf-extension and coroutine helpers. The type path centres on mapKotlinType, which
 * recursively turns a KotlinType into a JVM type through a JvmTypeFactory, using
 * computeExpandedTypeInner to see through inline classes and getInternalName to build
 * slash-separated class names. unboxInlineValue chains getExpectedReceiverType, javaClassForType
 * and getUnboxMethod to unwrap an inline-class receiver before a call. convertCourse simply
 * delegates to toCourseDto. None of the functions keeps state between calls; formatWithThousands
 * reads the default locale and asCollection reads a global flag.
 */
package app.courses.util

import android.content.Context
import app.course.progress.AccessWindow
import app.course.progress.UnitData
import app.course2.AccessState
import app.course2.CourseUnit
import app.mapping.toRealm
import app.model.CourseRealm
import app.model.TimeWindow
import app.persistence.UserRow
import app.storage.CompletionSettingsRow
import app.storage.NamedEntryRow
import app.storage.SlotRow
import app.user.UserDomain
import app.util.toRealm
import loader.Loader
import loader.LoaderContext
import java.io.IOException
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.net.URL
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.HashSet
import java.util.LinkedList
import java.util.Locale
import kotlin.coroutines.ContinuationInterceptor
import kotlin.jvm.internal.ArrayIterator
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.calls.CallerImpl
import kotlin.reflect.jvm.internal.calls.InlineClassAwareCaller
import kotlin.reflect.jvm.internal.impl.builtins.FAKE_CONTINUATION_CLASS_DESCRIPTOR
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.createFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getContextReceiverTypesFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getReceiverTypeFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getReturnTypeFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getValueParameterTypesFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.isSuspendFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.visibilitiesMapping
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmTypeFactory
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfiguration
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingMode
import kotlin.reflect.jvm.internal.impl.name.SpecialNames
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.resolve.isGetterOfUnderlyingPropertyOfInlineClass
import kotlin.reflect.jvm.internal.impl.resolve.isInlineClass
import kotlin.reflect.jvm.internal.impl.resolve.isInlineClassType
import kotlin.reflect.jvm.internal.impl.resolve.isUnderlyingPropertyOfInlineClass
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.unsubstitutedUnderlyingType
import kotlin.reflect.jvm.internal.impl.storage.NullableLazyValue
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeSystemCommonBackendContext
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.annotations
import kotlin.reflect.jvm.internal.impl.types.annotationsAttribute
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.typeUtil.asTypeProjection
import kotlin.reflect.jvm.internal.impl.types.typeUtil.builtIns
import kotlin.reflect.jvm.internal.impl.types.typeUtil.getRepresentativeUpperBound
import kotlin.reflect.jvm.internal.impl.types.typeUtil.makeNullable
import kotlin.reflect.jvm.internal.impl.types.typeUtil.replaceArgumentsWithStarProjections
import kotlin.reflect.jvm.internal.impl.utils.DO_NOTHING_3
import kotlin.reflect.jvm.internal.impl.utils.SmartSet
import kotlin.reflect.jvm.internal.toJavaClass
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Returns attributes carrying newAnnotations in place of the current annotations attribute. The
 * identity check returns the receiver unchanged when the same Annotations object is already
 * attached.
 */
fun TypeAttributes.withAnnotations(newAnnotations: Annotations): TypeAttributes {
    if (annotations === newAnnotations) {
        return this
    }
    var type: TypeAttributes = this
    // The existing annotations attribute, if any, is filtered out of the array map first. A new
    // TypeAttributes is built only when something was actually removed.
    val fixedAnnotation = annotationsAttribute
    if (fixedAnnotation != null) {
        if (!type.isEmpty()) {
            val stripped = ArrayList<TypeAttribute<*>>()
            for (item in type.arrayMap) {
                val itemInFixedList = item == fixedAnnotation
                if (!itemInFixedList) {
                    stripped.add(item)
                }
            }
            if (stripped.size != type.arrayMap.size) {
                type = TypeAttributes.create(stripped)
            }
        }
    }
    // With no new annotations, the stripped attributes are the result, so an empty Annotations
    // removes annotations rather than adding an empty attribute.
    if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
        return type
    }
    val newAttribute = AnnotationsTypeAttribute(newAnnotations)
    // The attribute's key resolves to a fixed slot id in the array map, and the new attribute is
    // only appended when that slot is free.
    val attrKey = TypeAttributes.getId(newAttribute.key)
    if (type.arrayMap[attrKey] == null) {
        type = if (type.isEmpty())
            TypeAttributes(listOf(newAttribute))
        else
            TypeAttributes.create(type.toList() + newAttribute)
    }
    return type
}

/**
 * Collapses candidates that override one another into their most specific member, keeping
 * conflicting ones side by side. Collections of zero or one element are returned as they are. The
 * result is a SmartSet, so a candidate added twice appears once.
 */
fun <H : Any> Collection<H>.selectMostSpecific(descriptorByType: (H) -> CallableDescriptor): Collection<H> {
    if (this.size <= 1) return this

    val queue = LinkedList(this)

    val result = SmartSet.create<H>()

    // Each round takes the head of the queue and compares it with every queued item. Items that
    // are neither overridable nor conflicting with the head stay queued and form their own group
    // in a later round.
    while (queue.isNotEmpty()) {
        val first = queue.first()

        val conflictedCandidates = SmartSet.create<H>()
        val mostSpecific = arrayListOf<H>()
        mostSpecific.add(first)

        val firstDescriptor = descriptorByType(first)

        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val second = iterator.next()

            val secondDescriptor = descriptorByType(second)

            // The head is still in the queue, so the iteration meets it and removes it by identity
            // instead of comparing it with itself.
            if (first === second) {
                iterator.remove()
                continue
            }

            val vNum =
                OverridingUtil.getBothWaysOverridability(firstDescriptor, secondDescriptor)
            if (vNum == OverridingUtil.OverrideCompatibilityInfo.Result.OVERRIDABLE) {
                mostSpecific.add(second)
                iterator.remove()
            } else if (vNum == OverridingUtil.OverrideCompatibilityInfo.Result.CONFLICT) {
                conflictedCandidates.add(second)
                iterator.remove()
            }
        }

        // A head with no overridable partner and no conflicts is kept as it is.
        if (mostSpecific.size == 1 && conflictedCandidates.isEmpty()) {
            result.add(mostSpecific.single())
            continue
        }

        // Among the mutually overridable group one member is chosen; group members that the chosen
        // one is not more specific than are kept as conflicts next to it.
        val mostSpecificDescriptor = OverridingUtil.selectMostSpecificMember(mostSpecific, descriptorByType)
        val mostSpecificSecondDescriptor = descriptorByType(mostSpecificDescriptor)

        for (second in mostSpecific) {
            if (!OverridingUtil.isMoreSpecific(mostSpecificSecondDescriptor, descriptorByType(second))) {
                conflictedCandidates.add(second)
            }
        }

        if (conflictedCandidates.isNotEmpty()) {
            result.addAll(conflictedCandidates)
        }

        result.add(mostSpecificDescriptor)
    }

    return result
}

/**
 * Wraps the element, null included, in an immutable one-element set.
 */
fun singletonSet(element: Any?): Set<Any?> {
    return element.let { java.util.Collections.singleton(it) }
}

/**
 * An empty vararg gives the shared empty set; otherwise duplicates collapse, so setOfElements("a",
 * "a", "b") has two elements.
 */
fun setOfElements(vararg elements: Any?): Set<Any?> {
    return if (elements.isNotEmpty()) elements.toSet() else emptySet()
}

/**
 * Builds a fresh CourseRealm from the UnitData, copying each field unless its snake_case key is
 * listed in excludedFields. A null list excludes nothing, because the safe call yields null and
 * null != true. A skipped field keeps whatever default CourseRealm gives it, e.g. excluding
 * "price" leaves price at its initial value.
 */
fun toCourseDto(dto: UnitData, excludedFields: List<String>?): CourseRealm {
    return CourseRealm().apply {
        if (excludedFields?.contains("id") != true) this.id = dto.id
        if (excludedFields?.contains("name") != true) this.name = dto.name
        if (excludedFields?.contains("code") != true) this.code = dto.code
        if (excludedFields?.contains("category_id") != true) this.categoryId = dto.categoryId
        if (excludedFields?.contains("category_name") != true) this.categoryName = dto.categoryName
        if (excludedFields?.contains("price") != true) this.price = dto.price
        if (excludedFields?.contains("status") != true) this.status = dto.status
        if (excludedFields?.contains("time_limit") != true) this.timeLimit =
            dto.timeLimit
        if (excludedFields?.contains("time_limit_retain_access") != true) this.timeLimitRetainAccess =
            dto.timeLimitRetainAccess
        if (excludedFields?.contains("description") != true) this.description =
            dto.description
        if (excludedFields?.contains("description_stripped") != true) this.descriptionStripped =
            dto.descriptionStripped
        if (excludedFields?.contains("level") != true) this.level = dto.level
        if (excludedFields?.contains("shared") != true) this.shared = dto.shared
        if (excludedFields?.contains("avatar") != true) this.avatar = dto.avatar
        if (excludedFields?.contains("big_avatar") != true) this.bigAvatar =
            dto.bigAvatar
        if (excludedFields?.contains("bigger_avatar") != true) this.biggerAvatar =
            dto.biggerAvatar
        if (excludedFields?.contains("certification") != true) this.certification =
            dto.certification
        if (excludedFields?.contains("enrolled_on") != true) this.enrolledOn =
            dto.enrolledOn
        if (excludedFields?.contains("enrolled_on_timestamp") != true) this.enrolledOnTimestamp =
            dto.enrolledOnTimestamp
        if (excludedFields?.contains("expiration_date") != true) this.expirationDate =
            dto.expirationDate
        if (excludedFields?.contains("course_progress_id") != true) this.courseProgressId =
            dto.courseProgressId
        if (excludedFields?.contains("completion_status") != true) this.completionStatus =
            dto.completionStatus
        if (excludedFields?.contains("completion_percentage") != true) this.completionPercentage =
            dto.completionPercentage
        if (excludedFields?.contains("unavailable") != true) this.unavailable =
            dto.unavailable
        if (excludedFields?.contains("score") != true) this.score = dto.score
        if (excludedFields?.contains("total_time") != true) this.totalTime =
            dto.totalTime
        if (excludedFields?.contains("has_course") != true) this.hasCourse =
            dto.hasCourse
        if (excludedFields?.contains("user_to_course_status") != true) this.userToCourseStatus =
            dto.userToCourseStatus
        if (excludedFields?.contains("licenses") != true) this.licenses =
            dto.licenses
        // Units are converted one by one through toRealm; a null source list stays null rather
        // than becoming empty.
        if (excludedFields?.contains("units") != true) this.units = dto.units
            ?.map { it.toRealm() }
            ?.toMutableList()
        // Completion rules are copied into a new CompletionSettingsRow. Each list on the row is
        // cleared before filling, so a null source list ends up as an empty list on the row, not
        // null.
        if (excludedFields?.contains("rules") != true) this.rules =
            dto.rules?.let { settings ->
                CompletionSettingsRow().also { row ->
                    row.mode = settings.mode
                    val primaryEntries = settings.primaryEntries?.map { it.toRealm() }?.toMutableList()
                    row.primaryEntries.clear()
                    if (primaryEntries != null) {
                        // Each converted entry is cast to NamedEntryRow; an element of another
                        // type makes the cast throw ClassCastException.
                        row.primaryEntries.addAll(primaryEntries.map { it as NamedEntryRow })
                    }
                    val secondaryEntries = settings.secondaryEntries?.map { it.toRealm() }?.toMutableList()
                    row.secondaryEntries.clear()
                    if (secondaryEntries != null) {
                        row.secondaryEntries.addAll(secondaryEntries.map { it as NamedEntryRow })
                    }
                    row.option = settings.option
                    // The value is stored as text through toString; if the source value is
                    // nullable, a null becomes the four-letter text "null".
                    row.primaryValue = settings.primaryValue.toString()
                    val primarySlots = settings.primarySlots?.map { it.toRealm() }?.toMutableList()
                    row.primarySlots.clear()
                    if (primarySlots != null) {
                        row.primarySlots.addAll(primarySlots.map { it as SlotRow })
                    }
                    row.secondaryValue = settings.secondaryValue.toString()
                    val secondarySlots = settings.secondarySlots?.map { it.toRealm() }?.toMutableList()
                    row.secondarySlots.clear()
                    if (secondarySlots != null) {
                        row.secondarySlots.addAll(secondarySlots.map { it as SlotRow })
                    }
                }
            }
        if (excludedFields?.contains("last_update_on") != true) this.lastUpdateOn =
            dto.lastUpdateOn
        if (excludedFields?.contains("last_progress_on") != true) this.lastProgressOn =
            dto.lastProgressOn
        if (excludedFields?.contains("files_count") != true) this.filesCount =
            dto.filesCount
        if (excludedFields?.contains("last_unit_viewed") != true) this.lastUnitViewed =
            dto.lastUnitViewed
        // The access window is copied field by field into a new TimeWindow; a null window leaves
        // availability null.
        if (excludedFields?.contains("availability") != true) this.availability =
            dto.availability?.let { window: AccessWindow ->
                TimeWindow().also { row ->
                    row.startsAt = window.startsAt
                    row.endsAt = window.endsAt
                    row.status = window.status
                }
            }
        if (excludedFields?.contains("intro_video_url") != true) this.introVideoUrl =
            dto.introVideoUrl
    }
}

/**
 * Each call copies id, name, login, state, timezone, language, avatar and the online flag into a
 * fresh UserRow.
 */
fun toSummaryDto(dto: UserDomain, includedFields: List<String>?, depth: Int): UserRow {
    return UserRow().apply {
        this.id = dto.id
        this.name = dto.name
        this.login = dto.login
        this.state = dto.state
        this.timezone = dto.timezone
        this.language = dto.language
        this.avatar = dto.avatar
        this.isOnline = dto.isOnline
    }
}

/**
 * Empty annotations map to the shared TypeAttributes.Empty; otherwise a single
 * AnnotationsTypeAttribute wraps them.
 */
fun Annotations.toDefaultAttributes(): TypeAttributes {
    return if (isEmpty()) {
        TypeAttributes.Empty
    } else {
        TypeAttributes.create(listOf(AnnotationsTypeAttribute(this)))
    }
}

fun Visibility.toDescriptorVisibility(): DescriptorVisibility {
    // The lookup table wins; visibilities it does not contain go through DescriptorVisibilities'
    // generic conversion.
    return visibilitiesMapping[this] ?: DescriptorVisibilities.toDescriptorVisibility(this)
}

/**
 * Returns the Java class of an inline class type when a value of this type is represented by that
 * class, else null. Non-inline types yield null at once because getJavaClassObject only resolves
 * inline classes.
 */
fun KotlinType.javaClassForType(): Class<*>? {
    val baseClass = getJavaClassObject(constructor.declarationDescriptor) ?: return null

    if (!TypeUtils.isNullableType(this)) {
        return baseClass
    }
    // For a nullable inline type the class is returned only when the underlying type is neither
    // nullable nor primitive; for an inline class over Int or over String?, the result is null.
    val upperBound = unsubstitutedUnderlyingType() ?: return null

    return if (!TypeUtils.isNullableType(upperBound) && !KotlinBuiltIns.isPrimitiveType(upperBound)) {
        baseClass
    } else {
        null
    }
}

/**
 * Only inline class descriptors resolve to a class, and failing to find that class is an internal
 * error rather than a null result.
 */
fun getJavaClassObject(descriptor: DeclarationDescriptor?): Class<*>? {
    return if (descriptor is ClassDescriptor && descriptor.isInlineClass())
        descriptor.toJavaClass()
            ?: throw KotlinReflectionInternalError("Class object for the class ${descriptor.name} cannot be found (classId=${descriptor.classId})")
    else null
}

/**
 * Lowercases only the ASCII letters A to Z by adding the code distance from 'A' to 'a'; every
 * other character, including non-ASCII capitals, is copied as is, so "ÄB1" becomes "Äb1". The
 * builder is presized to the input length.
 */
fun String.toAsciiLowerCase(): String {
    val this_ = this
    return buildString(this_.length) {
        for (ch in this_) {
            val lower = if (ch in 'A'..'Z') ch + ('a' - 'A') else ch
            append(lower)
        }
    }
}


/**
 * Parses the string as an Int and formats it with the default locale's pattern but a comma as
 * grouping separator. With a grouping size of three, "1234567" becomes "1,234,567". Text that is
 * not a valid Int, or exceeds Int range, throws NumberFormatException from toInt.
 */
fun String.formatWithThousands(): String {
    val numberFormat = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
    val symbols = numberFormat.decimalFormatSymbols
    symbols.groupingSeparator = ','
    numberFormat.decimalFormatSymbols = symbols
    return numberFormat.format(this.toInt())
}

/**
 * Appends the class's simple name, an opening brace and the identity hash in hex, e.g.
 * "Foo{1b6d3586"; no closing brace is appended.
 */
fun appendSimpleIdentity(obj: Any?, builder: StringBuilder) {
    if (obj == null) {
        builder.append("null")
    } else {
        var simpleName = obj.javaClass.simpleName
        // Anonymous classes have an empty simple name, so the part of the binary name after the
        // last dot is used instead, e.g. "Outer$1".
        if (simpleName.isEmpty()) {
            simpleName = obj.javaClass.name
            val lastSeparator = simpleName.lastIndexOf('.')
            if (lastSeparator > 0) {
                simpleName = simpleName.substring(lastSeparator + 1)
            }
        }
        builder.append(simpleName)
        builder.append('{')
        builder.append(Integer.toHexString(System.identityHashCode(obj)))
    }
}




/**
 * Unwraps an inline-class receiver value before a reflective call. The backing property of an
 * inline class already receives the raw value, so it is returned untouched, as is any value whose
 * receiver type does not map to a class.
 */
fun unboxInlineValue(value: Any?, descriptor: CallableMemberDescriptor): Any? {
    if (descriptor is PropertyDescriptor && descriptor.isUnderlyingPropertyOfInlineClass()) {
        return value
    }
    val receiverType = descriptor.getExpectedReceiverType() ?: return value
    val javaClass = receiverType.javaClassForType() ?: return value
    // Invokes the class's unbox-impl method on the value, giving the underlying representation.
    return javaClass.getUnboxMethod(descriptor).invoke(value)
}

/**
 * Expands a type to the type that actually represents it at runtime by following type parameters
 * to their upper bounds and inline classes to their underlying types. The set records visited type
 * constructors; meeting one again returns null, which stops recursion on cyclic definitions.
 */
fun computeExpandedTypeInner(
    ctx: TypeSystemCommonBackendContext,
    safeSubstitute: KotlinTypeMarker,
    set: HashSet<TypeConstructorMarker>
): KotlinTypeMarker? {
    with(ctx) {
        val type = safeSubstitute.typeConstructor()
        if (!set.add(type)) return null

        val typeParameter = type.getTypeParameterClassifier()
        if (typeParameter != null) {
            val upperBound = typeParameter.getRepresentativeUpperBound()

            val firstTypeResult = computeExpandedTypeInner(ctx, upperBound, set) ?: return null

            // For a type parameter, a primitive expansion of a nullable use needs boxing, so the
            // nullable upper bound itself is returned instead of a nullable primitive.
            val upperBoundIsPrimitiveOrInline = upperBound.typeConstructor().isInlineClass() ||
                    (upperBound is SimpleTypeMarker && upperBound.isPrimitiveType())

            if (firstTypeResult is SimpleTypeMarker && firstTypeResult.isPrimitiveType() &&
                safeSubstitute.isNullableType() && upperBoundIsPrimitiveOrInline
            ) {
                return upperBound.makeNullable()
            }

            // A nullable marker on the parameter use is carried over onto a non-nullable
            // expansion.
            if (!firstTypeResult.isNullableType() && safeSubstitute.isMarkedNullable()) {
                return firstTypeResult.makeNullable()
            }
            return firstTypeResult
        }

        // Ordinary classes represent themselves and are returned unchanged.
        if (!type.isInlineClass()) {
            return safeSubstitute
        }

        val otherHead = safeSubstitute.getUnsubstitutedUnderlyingType() ?: return null

        val firstTypeResult = computeExpandedTypeInner(ctx, otherHead, set) ?: return null

        // A nullable inline type whose expansion is nullable or primitive cannot store null in
        // that representation, so the inline type itself is kept; an inline class over String used
        // as nullable expands to String?.
        if (!safeSubstitute.isNullableType()) return firstTypeResult

        if (firstTypeResult.isNullableType() || firstTypeResult is SimpleTypeMarker && firstTypeResult.isPrimitiveType()) {
            return safeSubstitute
        }

        return firstTypeResult.makeNullable()
    }
}

/**
 * Builds the slash-separated JVM internal name of a class, using the configuration's predefined
 * name when there is one. Special or missing names are replaced by a safe placeholder identifier.
 */
fun getInternalName(
    klass: ClassDescriptor,
    typeMappingConfiguration: TypeMappingConfiguration<*>
): String {
    typeMappingConfiguration.getPredefinedInternalNameForClass(klass)?.let { return it }

    val container = klass.containingDeclaration
    val name = klass.name
    val local = (if (name == null || name.isSpecial) SpecialNames.SAFE_IDENTIFIER_FOR_NO_NAME else name).identifier

    // Top-level classes get their package path with dots turned into slashes, e.g. class C in
    // package a.b becomes "a/b/C"; in the root package the name alone is returned.
    if (container is PackageFragmentDescriptor) {
        val fqName = container.fqName

        if (fqName.isRoot) return local

        val fq = fqName.asString()
        return fq.replace('.', '/') + "/" + local
    }

    // Nested classes take the outer class's internal name plus "$" and their own name, recursing
    // outward, so B inside A in package a.b becomes "a/b/A$B". Any container that is neither a
    // package nor a class throws IllegalArgumentException.
    val outerClass = container as? ClassDescriptor
        ?: throw IllegalArgumentException("Unexpected container: $container for $klass")

    val prefix = typeMappingConfiguration.getPredefinedFullInternalNameForClass(outerClass)
        ?: getInternalName(
            typeMappingConfiguration = typeMappingConfiguration,
            klass = outerClass
        )

    return "$prefix\$$local"
}

/**
 * Returns the receiver as a Collection suited to repeated contains checks. Sets are returned as
 * is. For other collections, element must itself be a Collection or the cast throws; when it has
 * fewer than two items the receiver is returned unchanged.
 */
fun <T> Iterable<T>.asCollection(
    element: Iterable<T>,
): Collection<T> = when {
    this is Set<*> -> this as Collection<T>
    this is Collection<*> ->
        if ((element as Collection<*>).size < 2) this as Collection<T>
        else if (CollectionSystemProperties.brittleContainsOptimizationEnabled && this.size > 2 && this is ArrayList<*>) this.toHashSet()
        else this as Collection<T>
    // Plain iterables become a HashSet when the flag is on, otherwise a List.
    CollectionSystemProperties.brittleContainsOptimizationEnabled -> this.toHashSet()
    else -> this.toList()
}

fun createLoader(context: Context): Loader {
    // The application context is preferred, and the given context is used only if that returns
    // null.
    val new = context.getApplicationContext() ?: context
    return Loader(LoaderContext(new))
}

/**
 * Wraps the caller in an InlineClassAwareCaller whenever an inline class type appears in the
 * backing property getter, a parameter, the return type or the expected receiver, so values are
 * boxed and unboxed around the call. The receiver check is skipped for
 * CallerImpl.Method.BoundStatic callers.
 */
fun <M : Member?> Caller<M>.maybeWrapCallable(
    descriptor: CallableMemberDescriptor,
    isBoundCallableReference: Boolean
): Caller<M> {
    if (descriptor.isGetterOfUnderlyingPropertyOfInlineClass()
        || descriptor.valueParameters.any { it.type.isInlineClassType() }
        || descriptor.returnType?.isInlineClassType() == true
        || (this !is CallerImpl.Method.BoundStatic
                && descriptor.getExpectedReceiverType()?.isInlineClassType() == true)
    ) {
        return InlineClassAwareCaller(descriptor, this, isBoundCallableReference)
    }

    return this
}

/**
 * Suspends for the given milliseconds; zero or negative returns without suspending. Long.MAX_VALUE
 * schedules nothing, so the coroutine stays suspended until cancelled.
 */
suspend fun delayForMillis(timeMillis: Long) {
    if (timeMillis <= 0L) return
    return suspendCancellableCoroutine { continuation ->
        if (timeMillis < Long.MAX_VALUE) {
            // Uses the dispatcher's own Delay implementation when it has one, otherwise
            // DefaultDelay.
            val delay = continuation.context[ContinuationInterceptor] as? Delay ?: DefaultDelay
            delay.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }
}

fun UnitData.convertCourse(excludedFields: List<String>?): CourseRealm =
    toCourseDto(this, excludedFields)

/**
 * An extension receiver takes priority over a dispatch receiver. For constructors the dispatch
 * receiver's own type is used; for other members the containing class's default type is returned,
 * and members with no receiver give null.
 */
fun CallableMemberDescriptor.getExpectedReceiverType(): KotlinType? {
    val extensionReceiver = extensionReceiverParameter
    val dispatchReceiver = dispatchReceiverParameter
    return when {
        extensionReceiver != null -> extensionReceiver.type
        dispatchReceiver != null ->
            when {
                this is ConstructorDescriptor -> dispatchReceiver.type
                else -> (containingDeclaration as? ClassDescriptor)?.defaultType
            }
        else -> null
    }
}

/**
 * Returns the extension's value only when it is set, so an absent extension gives null instead of
 * its default.
 */
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getExtensionIfPresent(
    extension: GeneratedMessageLite.GeneratedExtension<M, T>
): T? =
    if (hasExtension(extension)) getExtension(extension) else null

/**
 * Returns the element at index of a repeated extension, or null when index is at or past the
 * element count. Non-repeated extensions throw IllegalArgumentException; a negative index passes
 * the count check and then throws from the list or from the missing field.
 */
fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> GeneratedMessageLite.ExtendableMessage<M>.getRepeatedExtensionAt(
    extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
    index: Int
): T? {
    verifyExtensionContainingType(extension)
    val descriptor = extension.descriptor
    if (!descriptor.isRepeated) {
        throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
    }
    val field = extensions.getField(descriptor)
    val count = if (field == null) 0 else (field as List<*>).size
    return if (index < count) {
        verifyExtensionContainingType(extension)
        val repeatedDescriptor = extension.descriptor
        if (!repeatedDescriptor.isRepeated) {
            throw IllegalArgumentException("getRepeatedField() can only be called on repeated fields.")
        }
        val repeatedField = extensions.getField(repeatedDescriptor) ?: throw IndexOutOfBoundsException()
        @Suppress("UNCHECKED_CAST")
        extension.singularFromFieldSetType((repeatedField as List<*>)[index]) as T
    } else {
        null
    }
}

/**
 * Builds a path string starting with "$" from the first pathDepth entries of the arrays, which
 * must each be at least that long. With kinds [3, 1], names ["items", null] and indices [0, 4],
 * the result is "$.items[4]". Kinds outside 1 to 5 add nothing.
 */
fun buildPathString(
    pathDepth: Int,
    refKinds: IntArray,
    elementNames: Array<String?>,
    indices: IntArray
): String {
    return buildString {
        append('$')
        for (i in 0 until pathDepth) {
            // 1 and 2 are array scopes, 3 to 5 are object scopes
            when (refKinds[i]) {
                1, 2 -> {
                    append('[').append(indices[i]).append(']')
                }
                3, 4, 5 -> {
                    append('.')
                    // An object scope without a name still adds the dot, giving a trailing "." for
                    // that level.
                    if (elementNames[i] != null) {
                        append(elementNames[i])
                    }
                }
            }
        }
    }
}

/**
 * Looks up the no-argument unbox-impl method declared directly on the class; inherited methods are
 * not found. A missing method is reported as an internal reflection error naming the class and the
 * descriptor.
 */
fun Class<*>.getUnboxMethod(descriptor: CallableMemberDescriptor): Method {
    return try {
        getDeclaredMethod(
            "unbox-impl",
        )
    } catch (e: NoSuchMethodException) {
        throw KotlinReflectionInternalError("No unbox method found in inline class: $this (calling $descriptor)")
    }
}

/**
 * Returns the lazily computed value, which may be null; the property argument is not read.
 */
fun <T> NullableLazyValue<T>.resolveValue(p: KProperty<*>): T? = invoke()

val AccessState.isDefaultValue: Boolean get() = this == AccessState.Default

/**
 * In ASCII mode only A to Z count as upper case, so 'Ä' is false; otherwise the Unicode-aware
 * check answers true for it. An index outside the string throws.
 */
fun isUpperCaseAt(string: String, index: Int, isAsciiCheck: Boolean): Boolean {
    val ch = string[index]
    return if (isAsciiCheck)
        ch in 'A'..'Z'
    else
        ch.isUpperCase()
}

fun <T> arrayIterator(array: Array<T>): Iterator<T> {
    return ArrayIterator(array)
}

/**
 * Maps a Kotlin type to the factory's JVM type, recursing for substituted, suspend, intersection,
 * array element, inline, type parameter and type alias cases. writeGenericType is called for
 * built-in and class types so the caller can record generic signatures.
 */
fun <T : Any> mapKotlinType(
    kotlinType: KotlinType,
    factory: JvmTypeFactory<T>,
    mode: TypeMappingMode,
    typeMappingConfiguration: TypeMappingConfiguration<T>,
    writeGenericType: (KotlinType, T, TypeMappingMode) -> Unit,
): T {
    // A replacement type from the configuration is mapped instead of the original.
    val alternative = typeMappingConfiguration.preprocessType(kotlinType)
    if (alternative != null) {
        return mapKotlinType(
            kotlinType = alternative, factory = factory,
            mode = mode,
            typeMappingConfiguration = typeMappingConfiguration, writeGenericType = writeGenericType
        )
    }
    // A suspend function type is mapped as an ordinary function type with a Continuation of the
    // original return type appended to its parameters and a nullable Any return, keeping the
    // receiver, context receivers, annotations and nullability.
    if (kotlinType.isSuspendFunctionType) {
        val defaultFunctionType = kotlinType.builtIns
        val annotations = kotlinType.annotations
        val receiverType = kotlinType.getReceiverTypeFromFunctionType()
        val contextReceiverTypes = kotlinType.getContextReceiverTypesFromFunctionType()
        val argumentTypes: List<KotlinType> =
            kotlinType.getValueParameterTypesFromFunctionType().map { it.type }
        // The continuation is passed as an extra last parameter at runtime
        val continuationType = KotlinTypeFactory.simpleType(
            TypeAttributes.Empty,
            FAKE_CONTINUATION_CLASS_DESCRIPTOR.typeConstructor,
            listOf(kotlinType.getReturnTypeFromFunctionType().asTypeProjection()),
            false
        )
        val parameterTypes = argumentTypes + continuationType
        val returnType = kotlinType.builtIns.nullableAnyType
        val result = createFunctionType(
            defaultFunctionType,
            annotations,
            receiverType,
            contextReceiverTypes,
            parameterTypes,
            null,
            returnType,
            false
        ).makeNullableAsSpecified(kotlinType.isMarkedNullable)
        return mapKotlinType(result, factory, mode, typeMappingConfiguration, writeGenericType)
    }

    // Tries the built-in mappings first, yielding null to fall through to general class handling.
    var builtInType: T? = with(SimpleClassicTypeSystemContext) {
        val typeConstructor = kotlinType.typeConstructor()
        if (!typeConstructor.isClassTypeConstructor()) return@with null
        val primitiveType = typeConstructor.getPrimitiveType()
        if (primitiveType != null) {
            val primitiveJvmType = factory.createPrimitiveType(primitiveType)
            // Primitives become boxed when the type is nullable or carries the
            // enhanced-nullability annotation, so Int? maps to the boxed form rather than int.
            val isNullableInJava = kotlinType.isNullableType() ||
                    kotlinType.hasAnnotation(JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
            return@with if (isNullableInJava) factory.boxType(primitiveJvmType) else primitiveJvmType
        }
        val arrayElementType = typeConstructor.getPrimitiveArrayType()
        if (arrayElementType != null) {
            // Primitive arrays map to "[" followed by the element descriptor, e.g. IntArray to
            // "[I".
            return@with factory.createFromString("[" + JvmPrimitiveType.get(arrayElementType).desc)
        }
        if (typeConstructor.isUnderKotlinPackage()) {
            val classId = JavaToKotlinClassMap.mapKotlinToJava(typeConstructor.getClassFqNameUnsafe())
            if (classId != null) {
                // When the mode keeps Kotlin collection types and the mapped Java class belongs to
                // a mutability mapping, null is returned so the type is handled as a regular class
                // below.
                if (!mode.kotlinCollectionsToJavaCollections &&
                    JavaToKotlinClassMap.mutabilityMappings.any { it.javaClass == classId }
                ) {
                    return@with null
                }
                return@with factory.createObjectType(JvmClassName.byClassId(classId).internalName)
            }
        }
        null
    }
    if (builtInType != null) {
        // The mode can request boxing even for non-nullable primitives, for example in generic
        // arguments.
        if (mode.needPrimitiveBoxing) {
            builtInType = factory.boxType(builtInType)
        }
        writeGenericType(kotlinType, builtInType, mode)
        return builtInType
    }

    val constructor = kotlinType.constructor
    // Intersection types are mapped through their alternative type or the configured common
    // supertype, with arguments replaced by star projections.
    if (constructor is IntersectionTypeConstructor) {
        val intersectionType = constructor.alternativeType
            ?: typeMappingConfiguration.commonSupertype(constructor.supertypes)
        return mapKotlinType(
            intersectionType.replaceArgumentsWithStarProjections(),
            factory, mode, typeMappingConfiguration, writeGenericType
        )
    }

    val descriptor = constructor.declarationDescriptor
        ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")

    // Error types map to a placeholder "error/NonExistentClass" object type, and the configuration
    // is told about the error.
    if (ErrorUtils.isError(descriptor)) {
        val errorType = factory.createObjectType("error/NonExistentClass")
        typeMappingConfiguration.processErrorType(kotlinType, descriptor as ClassDescriptor)
        return errorType
    }

    if (descriptor is ClassDescriptor && KotlinBuiltIns.isArray(kotlinType)) {
        val argumentsCount: Int = kotlinType.arguments.size
        if (argumentsCount != 1) {
            throw UnsupportedOperationException("arrays must have one type argument")
        }
        val jetTypeProjection = kotlinType.arguments[0]
        val componentType = jetTypeProjection.type
        // An in-projected array element type maps to Object; otherwise the element mode follows
        // the projection's variance unless the array is an annotation parameter, which keeps the
        // mode as is.
        val signature: T = if (jetTypeProjection.projectionKind == Variance.IN_VARIANCE)
            factory.createObjectType("java/lang/Object")
        else {
            val projectionKind = jetTypeProjection.projectionKind
            val elementMode = if (!mode.isForAnnotationParameter) {
                when (projectionKind) {
                    Variance.IN_VARIANCE -> mode.genericContravariantArgumentMode ?: mode
                    Variance.INVARIANT -> mode.genericInvariantArgumentMode ?: mode
                    else -> mode.genericArgumentMode ?: mode
                }
            } else {
                mode
            }
            mapKotlinType(
                kotlinType = componentType,
                factory = factory,
                mode = elementMode,
                typeMappingConfiguration = typeMappingConfiguration,
                writeGenericType = writeGenericType
            )
        }
        // The array descriptor is "[" plus the element's descriptor, e.g. Array<String> gives
        // "[Ljava/lang/String;".
        return factory.createFromString("[" + factory.toString(signature))
    }

    if (descriptor is ClassDescriptor) {
        // Without inline class wrapping, an inline type is mapped as its expanded runtime type.
        // The mode is rebuilt with every flag copied except the second constructor argument,
        // passed as true. If expansion yields null, the type is mapped below as a normal class.
        if (descriptor.isInlineClass() && !mode.needInlineClassWrapping) {
            val externalType = computeExpandedTypeInner(SimpleClassicTypeSystemContext, kotlinType, HashSet()) as KotlinType?
            if (externalType != null) {
                return mapKotlinType(
                    kotlinType = externalType,
                    factory = factory,
                    mode = TypeMappingMode(
                        mode.needPrimitiveBoxing,
                        true,
                        mode.isForAnnotationParameter,
                        mode.skipDeclarationSiteWildcards,
                        mode.skipDeclarationSiteWildcardsIfPossible,
                        mode.genericArgumentMode,
                        mode.kotlinCollectionsToJavaCollections,
                        mode.genericContravariantArgumentMode,
                        mode.genericInvariantArgumentMode
                    ),
                    typeMappingConfiguration = typeMappingConfiguration,
                    writeGenericType = writeGenericType
                )
            }
        }
        val result: T
        // A KClass used as an annotation parameter maps to java.lang.Class.
        if (mode.isForAnnotationParameter &&
            KotlinBuiltIns.isKClass(descriptor)
        ) {
            result = factory.javaLangClassType
        } else {
            val classOrigin = descriptor.original
            result = typeMappingConfiguration.getPredefinedTypeForClass(classOrigin) ?: run {
                // An enum entry is mapped to its enum class's internal name, since entries are not
                // separate JVM classes here.
                val enumClassIfEnumEntry = if (descriptor.kind == ClassKind.ENUM_ENTRY) {
                    descriptor.containingDeclaration as ClassDescriptor
                } else descriptor
                val original = enumClassIfEnumEntry.original
                factory.createObjectType(getInternalName(original, typeMappingConfiguration))
            }
        }
        writeGenericType(kotlinType, result, mode)
        return result
    }

    // Type parameters map to their representative upper bound, made nullable when the use is, with
    // DO_NOTHING_3 so no generic signature is written for them.
    if (descriptor is TypeParameterDescriptor) {
        val upperBound = getRepresentativeUpperBound(descriptor)
        return mapKotlinType(
            if (kotlinType.isMarkedNullable) upperBound.makeNullable() else upperBound,
            factory, mode, typeMappingConfiguration, DO_NOTHING_3
        )
    }

    // Type aliases are expanded only when the mode allows it; every other descriptor kind throws
    // UnsupportedOperationException.
    if (descriptor !is TypeAliasDescriptor || !mode.mapTypeAliases) {
        throw UnsupportedOperationException("Unknown type $kotlinType")
    }
    return mapKotlinType(
        descriptor.expandedType,
        factory, mode, typeMappingConfiguration, writeGenericType
    )
}

/**
 * With a NaN argument the result depends on argument order, since comparisons with NaN are false:
 * minFloat(NaN, 1f) is NaN while minFloat(1f, NaN) is 1f. The same applies to maxFloat.
 */
fun minFloat(a: Float, b: Float) = if (a > b) b else a

fun maxFloat(a: Float, b: Float) = if (a < b) b else a

// The offset keeps the integer cast rounding consistently for negative values
fun Float.ceilToInt(): Int {
    // toInt truncates toward zero, so shifting by 16384 makes values above -16384 positive and the
    // truncation act as a floor; the extra .999999999996 turns that floor into a ceiling. Worked:
    // 2.3f gives 16387.3 → 16387 → 3, -2.3f gives 16382.7 → 16382 → -2, and an exact 2.0f gives
    // 16386.999999999996 → 16386 → 2. The sum is a Double because the literal is one.
    return (this + 16384.999999999996).toInt() - 16384
}

/**
 * The same shift makes truncation act as floor: 2.7f gives 16386.7 → 16386 → 2, and -2.3f gives
 * 16381.7 → 16381 → -3. Values at or below -16384 stay negative after the shift and truncate
 * toward zero instead.
 */
fun Float.floorToInt(): Int {
    return (this + 16384.0).toInt() - 16384
}
