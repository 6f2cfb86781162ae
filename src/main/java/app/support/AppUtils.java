/*
 * Collects static helpers for several unrelated jobs: modular and progression arithmetic, turning
 * accessor names into property names, rebuilding Kotlin types with new arguments or annotations,
 * building Koin keys, mapping app objects to JSON entities, and tinting view backgrounds. The
 * hash-table helpers form one group: createTable picks a byte, short or int bucket array by size.
 * getArrayValue and setArrayValue read and write slots as unsigned links. findHashEntry walks and
 * unlinks chains packed into an entries array, using mergeBits. The only shared state is the
 * static instance that getInstance creates on first use.
 */
package app.support;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations;

import kotlin.jvm.JvmClassMappingKt;

import cache.CacheConfig;
import cache.CachedResource;

import app.callbacks.CaseDispatcher;
import kotlin.NoWhenBranchMatchedException;

import kotlin.reflect.KClass;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;

import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.InstructorJson;

import common.CommonUtils;
import kotlin.reflect.jvm.internal.impl.util.capitalizeDecapitalize.CapitalizeDecapitalizeKt;

import app.util3.ContentUtils;

import app.course2.Group2;
import app.course2.Linkable;
import app.course2.Ranged;

import org.koin.core.qualifier.Qualifier;

import kotlin.internal.PlatformImplementationsKt;

import kotlin.ranges.IntRange;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.koin.ext.KClassExtKt;

import lists.ItemList;

import app.messages.Recipient;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation;
import reflection.ClassIdMapper;

import resources.Resource;

import screen.ScreenSpec;

import services.ServiceModule;

import kotlin.text.StringsKt;

import kotlin.reflect.jvm.internal.impl.types.error.ErrorType;
import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public class AppUtils implements ServiceModule {
    /**
     * Set by getInstance on its first call and returned from then on; it is public, so any
     * assignment replaces what later calls return.
     */
    public static AppUtils instance;

    public AppUtils() {
    }

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is shifted up by the modulus to
     * land in [0, modulus) for a positive modulus, e.g. floorMod(-7, 3): -7 % 3 = -1, then -1 + 3
     * = 2. A zero modulus throws ArithmeticException.
     */
    public static final int floorMod(int value, int modulus) {
        int remainder = value % modulus;
        return remainder >= 0 ? remainder : remainder + modulus;
    }

    public static final long floorModLong(long value, long modulus) {
        long remainder = value % modulus;
        return remainder >= 0 ? remainder : remainder + modulus;
    }

    /**
     * Bit 4 in the defaults mask forces decapitalizing, overriding the false passed here. So
     * setFooBar becomes fooBar, while with addIsPrefix the "is" prefix replaces "set" as is,
     * giving isFooBar.
     */
    public static final Name toSetterName(Name methodName, boolean addIsPrefix) {
        return toPropertyName(methodName, "set", false, addIsPrefix ? "is" : null, 4);
    }

    /**
     * Bit 4 of defaults forces decapitalize to true and bit 8 clears newPrefix. Returns null for
     * special names, for names that don't start with the prefix (case-sensitive) or equal it, for
     * names whose next character is lower case, or when the result is not a valid identifier.
     */
    public static Name toPropertyName(Name methodName, String prefix, boolean decapitalize, String newPrefix, int defaults) {
        if ((defaults & 4) != 0) {
            decapitalize = true;
        }
        if ((defaults & 8) != 0) {
            newPrefix = null;
        }
        if (!methodName.isSpecial()) {
            String identifier = methodName.getIdentifier();
            if (StringsKt.startsWith(identifier, prefix, false) && identifier.length() != prefix.length()) {
                char charAt = identifier.charAt(prefix.length());
                // The range 'a' up to but excluding '{' is ASCII a–z, so "settle" with prefix
                // "set" is rejected because 't' follows the prefix.
                boolean startsLowerCase = 'a' <= charAt && charAt < '{';
                if (!startsLowerCase) {
                    // A replacement prefix is joined to the rest without any case change, so
                    // setVisible with "is" gives isVisible.
                    if (newPrefix != null) {
                        return Name.identifier(new StringBuilder(newPrefix).append(StringsKt.removePrefix(identifier, prefix)).toString());
                    }
                    if (!decapitalize) {
                        return methodName;
                    }
                    String suffix = StringsKt.removePrefix(identifier, prefix);
                    // Only a suffix that CommonUtils reports as starting upper case is lowered;
                    // any other suffix is checked as an identifier unchanged.
                    if (!(suffix.length() == 0) && CommonUtils.isUpperCaseAt(suffix, 0, true)) {
                        // With two or more leading capitals, the run is lowered except for its
                        // last capital, which begins the next word. For example, in "URLValue" the
                        // first non-upper index is 4, so end is 3, "URL" becomes "url" and the
                        // result is "urlValue". An all-capital suffix such as "URL" becomes "url".
                        if (suffix.length() != 1 && CommonUtils.isUpperCaseAt(suffix, 1, true)) {
                            // Find the first index that is not upper case.
                            IntIterator iterator = new IntRange(0, suffix.length() - 1).iterator();
                            Object next;
                            do {
                                if (!iterator.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = iterator.next();
                            } while (CommonUtils.isUpperCaseAt(suffix, ((Number) next).intValue(), true));
                            Integer firstLower = (Integer) next;
                            if (firstLower != null) {
                                // Indices 0 and 1 are known to be upper case here, so firstLower
                                // is at least 2 and end is never below 1.
                                int end = firstLower.intValue() - 1;
                                String head = suffix.substring(0, end);
                                String lowered = CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(head);
                                String rest = suffix.substring(end);
                                suffix = lowered + rest;
                            } else {
                                suffix = CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(suffix);
                            }
                        } else if (!(suffix.length() == 0)) {
                            char firstChar = suffix.charAt(0);
                            // Only an ASCII capital ('A' up to but excluding '[') is lowered here,
                            // e.g. "Name" becomes "name".
                            if ('A' <= firstChar && firstChar < '[') {
                                char lowerCase = Character.toLowerCase(firstChar);
                                String rest = suffix.substring(1);
                                suffix = lowerCase + rest;
                            }
                        }
                    }
                    if (Name.isValidIdentifier(suffix)) {
                        return Name.identifier(suffix);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the same instance when there are no new arguments and the attributes are the same
     * reference. An empty argument list means "keep the current arguments", so only the attributes
     * are swapped. Otherwise a new simple type is built with the same constructor and nullability.
     */
    public static final SimpleType replaceArgumentsAndAttributes(SimpleType type, List newArguments, TypeAttributes newAttributes) {
        if (!newArguments.isEmpty() || newAttributes != type.getAttributes()) {
            return newArguments.isEmpty() ? type.replaceAttributes(newAttributes) : KotlinTypeFactory.simpleType(newAttributes, type.getConstructor(), newArguments, type.isMarkedNullable(), null);
        }
        return type;
    }

    /**
     * Bits of defaults select fallbacks: 1 keeps the type's own arguments, 2 keeps its
     * annotations, and 4 reuses newArguments for a flexible type's upper bound. The input comes
     * back unchanged when the arguments are empty or the same list and the annotations are the
     * same reference.
     */
    public static KotlinType replaceArgumentsAndAnnotations(KotlinType kotlinType, List newArguments, Annotations newAnnotations, List upperBoundArguments, int defaults) {
        if ((defaults & 1) != 0) {
            newArguments = kotlinType.getArguments();
        }
        if ((defaults & 2) != 0) {
            newAnnotations = kotlinType.getAnnotations();
        }
        List newArgumentsForUpperBound;
        if ((defaults & 4) != 0) {
            newArgumentsForUpperBound = newArguments;
        } else {
            newArgumentsForUpperBound = upperBoundArguments;
        }
        if ((newArguments.isEmpty() || newArguments == kotlinType.getArguments()) && newAnnotations == kotlinType.getAnnotations()) {
            return kotlinType;
        }
        // Empty lazy Java annotations are swapped for the shared EMPTY instance before they go
        // into the attributes.
        TypeAttributes newAttributes = TypeAttributesKt.replaceAnnotations(kotlinType.getAttributes(), ((newAnnotations instanceof LazyJavaAnnotations) && newAnnotations.isEmpty()) ? Annotations.Companion.getEMPTY() : newAnnotations);
        UnwrappedType unwrapped = kotlinType.unwrap();
        // A flexible type rebuilds its lower bound with newArguments and its upper bound with the
        // upper-bound list. Any unwrapped kind other than flexible or simple throws.
        if (unwrapped instanceof FlexibleType) {
            FlexibleType flexibleType = (FlexibleType) unwrapped;
            return KotlinTypeFactory.flexibleType(replaceArgumentsAndAttributes(flexibleType.getLowerBound(), newArguments, newAttributes), replaceArgumentsAndAttributes(flexibleType.getUpperBound(), newArgumentsForUpperBound, newAttributes));
        } else if (unwrapped instanceof SimpleType) {
            return replaceArgumentsAndAttributes((SimpleType) unwrapped, newArguments, newAttributes);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Bit 1 of defaults keeps the existing arguments and bit 2 keeps the existing attributes
     * before delegating to replaceArgumentsAndAttributes.
     */
    public static SimpleType copyWithDefaults(SimpleType simpleType, List newArguments, TypeAttributes newAttributes, int defaults) {
        if ((defaults & 1) != 0) {
            newArguments = simpleType.getArguments();
        }
        if ((defaults & 2) != 0) {
            newAttributes = simpleType.getAttributes();
        }
        return replaceArgumentsAndAttributes(simpleType, newArguments, newAttributes);
    }

    /**
     * With preferPrimary, the match is primary if the set has it, else secondary, else null. The
     * result is null when the match is primary and current equals secondary; otherwise current is
     * kept, or match is used if current is null. For example, with set {A, B}, primary A and
     * secondary B, a current of B gives null and a null current gives A.
     */
    public static final Object pickMatchingItem(Set set, Object primary, Object secondary, Object current, boolean preferPrimary) {
        if (preferPrimary) {
            Object match;
            if (set.contains(primary)) {
                match = primary;
            } else if (set.contains(secondary)) {
                match = secondary;
            } else {
                match = null;
            }
            if (Objects.equals(match, primary) && Objects.equals(current, secondary)) {
                current = null;
            } else if (current == null) {
                current = match;
            }
            return current;
        }
        // Without preferPrimary, the result is the one element left after removing current, or
        // null when none or several remain. With {A, B}, a current of A gives B, and a null
        // current gives null.
        return CollectionsKt.singleOrNull(current != null ? CollectionsKt.toSet(SetsKt.minus(set, current)) : set);
    }

    /**
     * The table must be a byte[], short[] or int[] as made by createTable; any other type fails at
     * the int[] cast.
     */
    public static void clearArray(Object table) {
        if (table instanceof byte[]) {
            byte[] bytes = (byte[]) table;
            Arrays.fill(bytes, (byte) 0);
        } else if (table instanceof short[]) {
            short[] shorts = (short[]) table;
            Arrays.fill(shorts, (short) 0);
        } else {
            int[] ints = (int[]) table;
            Arrays.fill(ints, 0);
        }
    }

    /**
     * Byte and short slots are masked so they read as unsigned, e.g. a stored (byte) 200, which is
     * -56, reads back as 200.
     */
    public static int getArrayValue(Object table, int index) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 255;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 65535;
        }
        return ((int[]) table)[index];
    }

    /**
     * The narrowing casts keep the low 8 or 16 bits, which getArrayValue's masking turns back into
     * the original value when it fits that width.
     */
    public static void setArrayValue(Object table, int index, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    /**
     * Gives the smallest power of two that is at least expectedSize + 1, but never below 4. max
     * only exceeds highestOneBit when it isn't itself a power of two, which triggers the doubling.
     * For example, 5 gives max 6, highest bit 4, so 8, while 7 gives max 8 and stays 8.
     */
    public static int nextPowerOfTwo(int expectedSize) {
        int max = Math.max(expectedSize + 1, 2);
        int highestOneBit = Integer.highestOneBit(max);
        if (max > ((int) (highestOneBit * 1.0d))) {
            highestOneBit <<= 1;
            // Doubling 2^30 overflows to a negative int, so the size is capped at 2^30.
            if (highestOneBit <= 0) {
                highestOneBit = 1073741824;
            }
        }
        return Math.max(4, highestOneBit);
    }

    /**
     * The resource is named after the spec id's name and wraps a CaseDispatcher built over the
     * spec.
     */
    public static final Resource toResource(ScreenSpec screenSpec) {
        int mode = CacheConfig.mode;
        String name = screenSpec.getId().getName();
        CaseDispatcher dispatcher = new CaseDispatcher(screenSpec, 1);
        return new CachedResource(dispatcher, name, true);
    }

    /**
     * Copies five identity and display fields from the recipient into a new MessageSenderJson;
     * recipient must be non-null.
     */
    public static MessageSenderJson toMessageSenderJson(Recipient recipient, List list, int flags) {
        MessageSenderJson messageSenderJson = new MessageSenderJson();
        messageSenderJson.id = recipient.getId();
        messageSenderJson.avatarUrl = recipient.getAvatarUrl();
        messageSenderJson.email = recipient.getEmail();
        messageSenderJson.displayName = recipient.getDisplayName();
        messageSenderJson.name = recipient.getName();
        return messageSenderJson;
    }

    /**
     * Copies the id, name, tag, URL and path of the Linkable into a new InstructorJson; linkable
     * must be non-null.
     */
    public static InstructorJson toInstructorJson(Linkable linkable, List list, int flags) {
        InstructorJson instructorJson = new InstructorJson();
        instructorJson.id = linkable.getId();
        instructorJson.name = linkable.getName();
        instructorJson.tag = linkable.getTag();
        instructorJson.url = linkable.getUrl();
        instructorJson.path = linkable.getPath();
        return instructorJson;
    }

    /**
     * Keeps, in their order, the items whose code is non-null and non-empty; a null item
     * collection yields an empty list. Each item must be a Ranged, or the cast throws.
     */
    public static final List getItemsWithCode(Group2 group2) {
        Iterable items = group2.getItems();
        if (items != null) {
            ArrayList filtered = new ArrayList();
            for (Object item : items) {
                String code = ((Ranged) item).getCode();
                boolean hasCode = false;
                if (code != null && (code.length() > 0)) {
                    hasCode = true;
                }
                if (hasCode) {
                    filtered.add(item);
                }
            }
            return filtered;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Only shape, gradient and plain color backgrounds are recolored; a null view, a null
     * background or any other drawable is left as it is.
     */
    public static void tintBackground(View view, int color) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
    }

    /**
     * Throwable.addSuppressed throws IllegalArgumentException when given the throwable itself, so
     * that case is skipped.
     */
    public static final void addSuppressedException(Throwable throwable, Throwable exception) {
        if (throwable != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
        }
    }

    /**
     * Fails with IllegalStateException, naming the type, when the unwrapped type is not simple,
     * such as a flexible type.
     */
    public static final SimpleType asSimpleType(KotlinType kotlinType) {
        UnwrappedType unwrapped = kotlinType.unwrap();
        if (!(unwrapped instanceof SimpleType)) {
            unwrapped = null;
        }
        SimpleType simpleType = (SimpleType) unwrapped;
        if (simpleType != null) {
            return simpleType;
        }
        throw new IllegalStateException(("This is should be simple type: " + kotlinType).toString());
    }

    /**
     * Adds one straight segment to (length, 0); offset and scale don't change the path.
     */
    public void drawStartLine(float length, float offset, float scale, PathBuilder pathBuilder) {
        pathBuilder.lineTo(length, 0.0f);
    }

    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Sizes below 32 get four slots per expected entry plus one, larger ones get two: 10 gives 44
     * and 100 gives 202.
     */
    public static int hashCapacity(int expectedSize) {
        return (expectedSize < 32 ? 4 : 2) * (expectedSize + 1);
    }

    /**
     * Only powers of two from 2 to 2^30 are accepted. Links stored in a table are masked by length
     * - 1, so a 256-slot table needs at most 255 and fits in unsigned bytes, e.g. length 512
     * yields a short[512].
     */
    public static Object createTable(int length) {
        if (length < 2 || length > 1073741824 || Integer.highestOneBit(length) != length) {
            throw new IllegalArgumentException("must be power of 2 between 2^1 and 2^30: " + length);
        }
        if (length <= 256) {
            return new byte[length];
        }
        if (length <= 65536) {
            return new short[length];
        }
        return new int[length];
    }

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low 32 by XOR, so 2^32 + 1 hashes to 1 ^ 1 = 0.
        return (int) (value ^ (value >>> 32));
    }

    // Takes the bits of y selected by s and the remaining bits of x.
    public static int mergeBits(int x, int y, int s) {
        // For example, x = 1010, y = 0101 and s = 0011 give 0001 | 1000 = 1001.
        return (y & s) | (x & (~s));
    }

    // Unlinks the matching entry from its bucket chain and returns its index, or -1 if there is none.
    public static int findHashEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = ContentUtils.hashObject(key);
        // The low bits under mask pick the bucket, and the bits above it are stored in each entry
        // as a cheap pre-check.
        int tableIndex = hash & mask;
        int next = getArrayValue(table, tableIndex);
        // Table slots hold 1-based entry indices, so 0 marks an empty bucket and next - 1 is the
        // real index.
        if (next == 0) {
            return -1;
        }
        int hashPrefixMask = ~mask;
        int hashPrefix = hash & hashPrefixMask;
        int lastEntryIndex = -1;
        while (true) {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            // An entry matches when its stored hash prefix, its key and, if values is non-null,
            // its value all agree; a null values array matches on key alone. A mismatch follows
            // the entry's link bits, and a link of 0 ends the chain.
            if ((entry & hashPrefixMask) != hashPrefix || !Intrinsics.areEqual(key, keys[entryIndex]) || (values != null && !Intrinsics.areEqual(value, values[entryIndex]))) {
                next = entry & mask;
                if (next == 0) {
                    return -1;
                }
                lastEntryIndex = entryIndex;
            } else {
                int newNext = entry & mask;
                // A head entry is unlinked by pointing the bucket at its successor. Otherwise only
                // the predecessor's link bits are replaced, keeping its hash prefix: with mask 7,
                // predecessor 0x2B and newNext 5 give 0x2D.
                if (lastEntryIndex == -1) {
                    setArrayValue(table, tableIndex, newNext);
                } else {
                    entries[lastEntryIndex] = mergeBits(entries[lastEntryIndex], newNext, mask);
                }
                return entryIndex;
            }
        }
    }

    /**
     * Maps each annotation's Java class to a ClassId through ClassIdMapper and wraps the first one
     * equal to classId; returns null if none matches.
     */
    public static final ReflectJavaAnnotation findAnnotation(Annotation[] annotations, ClassId classId) {
        int length = annotations.length;
        Annotation found = null;
        int i = 0;
        while (i < length) {
            Annotation annotation = annotations[i];
            if (Objects.equals(ClassIdMapper.map(JvmClassMappingKt.getJavaClass(JvmClassMappingKt.getAnnotationClass(annotation))).asClassId(), classId)) {
                found = annotation;
                break;
            }
            i++;
        }
        if (found != null) {
            return new ReflectJavaAnnotation(found);
        }
        return null;
    }

    /**
     * Wraps each annotation in order into a list presized to the array length.
     */
    public static final List wrapAnnotations(Annotation[] annotations) {
        ArrayList arrayList = new ArrayList(annotations.length);
        for (Annotation annotation : annotations) {
            arrayList.add(new ReflectJavaAnnotation(annotation));
        }
        return arrayList;
    }

    public static final int sizeOf(ItemList itemList) {
        return itemList.getItems().size();
    }

    /**
     * TimeUnit truncates, so 7199 seconds give 1 hour.
     */
    public static final long secondsToHours(long seconds) {
        return TimeUnit.SECONDS.toHours(seconds);
    }

    /**
     * Truncates as well, so 119 seconds give 1 minute.
     */
    public static final long secondsToMinutes(long seconds) {
        return TimeUnit.SECONDS.toMinutes(seconds);
    }

    /**
     * Finds the last value reached from start toward end in whole steps without passing end.
     * Residues are subtracted instead of end - start, which avoids overflow. For start 1, end 10,
     * step 4: (2 - 1) mod 4 = 1, so 10 - 1 = 9 (1, 5, 9). For start 10, end 1, step -4: (2 - 1)
     * mod 4 = 1, so 1 + 1 = 2 (10, 6, 2). An empty range returns end.
     */
    public static final int getProgressionLastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - floorMod(floorMod(end, step) - floorMod(start, step), step);
        } else if (step < 0) {
            return start <= end ? end : end + floorMod(floorMod(start, -step) - floorMod(end, -step), -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * Joins the list index (-1 if absent), offset, prefix and suffix with "-", e.g. index 2,
     * offset 15, prefix "a", suffix "b" give "2-15-a-b".
     */
    public static final String indexKey(List list, Ranged ranged) {
        return list.indexOf(ranged) + "-" + ranged.getOffset() + "-" + ranged.getPrefix() + "-" + ranged.getSuffix();
    }

    /**
     * A null qualifier or null qualifier value becomes an empty middle part. The scope qualifier
     * is appended through string conversion, so a null one appears as "null".
     */
    public static final String makeKey(KClass kClass, Qualifier qualifier, Qualifier scopeQualifier) {
        String value;
        if (qualifier == null || (value = qualifier.getValue()) == null) {
            value = "";
        }
        return KClassExtKt.getFullName(kClass) + ':' + value + ':' + scopeQualifier;
    }

    public static boolean isAndroidRuntime() {
        try {
            // Uses the bootstrap loader (null) and skips class initialization; a
            // ClassNotFoundException means the Android framework isn't present.
            Class.forName("android.app.Application", false, null);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static final boolean isErrorType(KotlinType kotlinType) {
        UnwrappedType unwrapped = kotlinType.unwrap();
        return unwrapped instanceof ErrorType;
    }

    /**
     * Checks whether the epoch-seconds timestamp falls on tomorrow's calendar day in the default
     * time zone by comparing day of month, month and year.
     */
    public static final boolean isNextDay(long seconds) {
        Calendar instance = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries, so the fields read afterwards already
        // describe tomorrow.
        instance.add(5, 1);
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        instance.setTimeInMillis(TimeUnit.SECONDS.toMillis(seconds));
        return instance.get(5) == day && instance.get(2) == month && instance.get(1) == year;
    }

    public AppUtils(int value, float start, float end) {
    }
}
