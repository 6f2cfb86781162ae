/*
 * Gathers unrelated static helpers into one class, which also acts as a Kotlin type-system context
 * and an OkHttp cookie jar through the single INSTANCE built in the static initializer. The null
 * and state checks all follow one pattern: they build the exception, pass it through
 * trimStackTrace to cut the frames that belong to this class, and then throw it. The type-system
 * overrides hand this object to ClassicTypeSystemContext.DefaultImpls as the context argument, and
 * only a few answer directly with type checks. The binder helpers cache reflected Bundle methods
 * in static fields that every call shares. splitIntoSessionDtos turns session lists into batched
 * DTOs and factors out the values a batch has in common.
 */
package app.util5;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.text.TextUtilsCompat;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import com.instabug.library.model.session.CoreSession;
import com.instabug.library.model.session.SessionMapper;
import com.instabug.library.model.session.SessionRemoteEntity;
import com.instabug.library.model.session.SessionsBatchDTO;
import com.instabug.library.util.ListUtils;
import com.ixnolor.android.application.R;
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsEntryJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsJson;
import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitOptionsJson;

import admin.stats.StringFormatter;
import animation.ProgressAnimationListener;
import animation.ViewEndAction;
import app.callbacks2.ViewStartAction;
import app.course2.Group2;
import app.course2.Linkable;
import app.course2.QuizSettings;
import app.course2.Ranged;
import sheet.ActionRunnable;
import app.messages.Recipient;
import app.storage.Author2;
import content.BaseItem;
import effects.ScaleUpStartAction;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType;
import kotlin.reflect.jvm.internal.impl.types.RawType;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.checker.ClassicTypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.DynamicTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariableTypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;
import mapping.ContextHelper;
import message.RealmLink;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import animation.evaluators.ButtonHolder;
import reflection.FieldKey;
import summary.SummarySource;
import text.CssBuilder;
import text.StringHelper;
import tracking.TrackedField;

import io.realm.RealmModel;
import io.realm.internal.InvalidRow;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Static view, null-check and codec helpers, plus one shared INSTANCE. Most overrides forward to
 * ClassicTypeSystemContext.DefaultImpls.
 */
public class TypeContextImpl implements ClassicTypeSystemContext, CookieJar {

    /**
     * Created once in the static initializer. The class has no instance fields, so every caller
     * that needs the context or cookie jar object can share this one.
     */
    public static final TypeContextImpl INSTANCE;
    /**
     * Holds the reflected Bundle.getIBinder, looked up lazily by getBinderCompat on SDK levels
     * below 18 and reused after that. It stays null when the lookup fails, so the next call tries
     * again.
     */
    public static Method getBinderMethod;
    /**
     * The same lazy cache for Bundle.putIBinder, filled and read by putBinderCompat.
     */
    public static Method putBinderMethod;

    /**
     * Packs the long into exactly 8 bytes in the device's native byte order, so 1 becomes 01 00 00
     * 00 00 00 00 00 on a little-endian device. buildCodecHeaders relies on this layout for its
     * two duration entries.
     */
    public static byte[] toLongBytes(long v) {
        return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(v).array();
    }

    /**
     * Throws IllegalStateException rather than NullPointerException. The message is the given text
     * joined with " must not be null" through StringFormatter.concat. Non-null values pass with no
     * effect.
     */
    public static void checkStateNotNull(Object value, String message) {
        if (value == null) {
            IllegalStateException exception = new IllegalStateException(StringFormatter.concat(message, " must not be null"));
            trimStackTrace(exception, TypeContextImpl.class.getName());
            throw exception;
        }
    }

    /**
     * Throws a NullPointerException with no message. After trimming, the first remaining frame is
     * the one just past the last frame of this class.
     */
    public static void throwNpeIfNull(Object value) {
        if (value == null) {
            NullPointerException exception = new NullPointerException();
            trimStackTrace(exception, TypeContextImpl.class.getName());
            throw exception;
        }
    }

    /**
     * Uses the message exactly as given, while checkNotNullMessage appends " must not be null".
     */
    public static void throwNpeWithMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(message);
            trimStackTrace(exception, TypeContextImpl.class.getName());
            throw exception;
        }
    }

    /**
     * The NullPointerException counterpart of checkStateNotNull; toBitmap uses it with text that
     * describes the expression being checked.
     */
    public static void checkNotNullMessage(Object value, String message) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(StringFormatter.concat(message, " must not be null"));
            trimStackTrace(exception, TypeContextImpl.class.getName());
            throw exception;
        }
    }

    /**
     * The message names the calling method through buildNullParamMessage, which reads a fixed
     * stack depth. This must therefore be called directly from the method whose parameter is
     * checked, because an extra helper layer would make the wrong method appear in the message.
     */
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(buildNullParamMessage(name));
            trimStackTrace(exception, TypeContextImpl.class.getName());
            throw exception;
        }
    }

    /**
     * Works like checkParameterNotNull but throws IllegalArgumentException.
     */
    public static void checkArgumentNotNull(Object value, String name) {
        if (value == null) {
            IllegalArgumentException exception = new IllegalArgumentException(buildNullParamMessage(name));
            trimStackTrace(exception, TypeContextImpl.class.getName());
            throw exception;
        }
    }

    /**
     * Treats null lists from the source as empty, concatenates all six in the order names, titles,
     * labels, tags, keywords, aliases, and joins them with ", ". The limit of -1 means no
     * truncation, so the "..." marker never applies. For example, names ["a"], titles null, tags
     * ["b","c"] and the rest empty give "a, b, c". When all six are null or empty the result is
     * "-".
     */
    public static final String formatSummaryList(SummarySource summarySource) {
        List names = summarySource.getNames();
        if (names == null) {
            names = CollectionsKt.emptyList();
        }
        List titles = summarySource.getTitles();
        if (titles == null) {
            titles = CollectionsKt.emptyList();
        }
        List labels = summarySource.getLabels();
        if (labels == null) {
            labels = CollectionsKt.emptyList();
        }
        List tags = summarySource.getTags();
        if (tags == null) {
            tags = CollectionsKt.emptyList();
        }
        List keywords = summarySource.getKeywords();
        if (keywords == null) {
            keywords = CollectionsKt.emptyList();
        }
        List aliases = summarySource.getAliases();
        if (aliases == null) {
            aliases = CollectionsKt.emptyList();
        }
        List combined = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(names, titles), labels), tags), keywords), aliases);
        String string = CollectionsKt.joinToString(combined, ", ", "", "", -1, "...", null);
        if (string.length() == 0) {
            return "-";
        }
        return string;
    }

    /**
     * toIndex is an exclusive end, so it may equal size: with size 5, a toIndex of 5 passes and 6
     * throws. Negative values are not checked here.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Runs an animator from 0 up to targetCount and sends every update to a
     * ProgressAnimationListener built for this view. When animate is false the duration is 0, so
     * the animator jumps straight to targetCount. When it is true the duration comes from the
     * profile_admin_animation_duration integer resource.
     */
    public static final void animateTextCount(TextView view, int targetCount, boolean animate) {
        TypeContextImpl.checkParameterNotNull(view, "<this>");
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, targetCount);
        long duration = 0L;
        if (animate) {
            duration = view.getResources().getInteger(R.integer.profile_admin_animation_duration);
        }
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ProgressAnimationListener(view, 1));
        valueAnimator.start();
    }

    public static String buildNullParamMessage(String name) {
        // The frame at index 4 of the current thread's trace supplies the class and method names.
        // Because the depth is fixed, adding or removing a call layer between the checked method
        // and this one changes which frame the message names.
        StackTraceElement current = Thread.currentThread().getStackTrace()[4];
        return CssBuilder.begin("Parameter specified as non-null is null: method ", current.getClassName(), ".", current.getMethodName(), ", parameter ").append(name).toString();
    }

    /**
     * Builds a selector that matches elements with the class and all their descendants, so "hl"
     * gives ".hl,.hl *". The text is inserted as it stands, with no escaping.
     */
    public static String buildSelectorPattern(String selector) {
        return "." + selector + ",." + selector + " *";
    }

    /**
     * Only Realm-managed proxies can be removed: a plain object gets IllegalArgumentException, and
     * a proxy whose row or Realm reference is null gets IllegalStateException before anything
     * changes.
     */
    public static final void deleteManagedObject(RealmModel realmModel) {
        if (!(realmModel instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        RealmObjectProxy object = (RealmObjectProxy) realmModel;
        if (object.m9().c == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (object.m9().d == null) {
            throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        object.m9().d.b();
        // The row is read out before the proxy's reference is replaced with InvalidRow.INSTANCE,
        // so the removal acts on the live row and any later use of this proxy sees an invalid row.
        Row row = object.m9().c;
        row.k().w(row.H());
        object.m9().c = InvalidRow.INSTANCE;
    }

    /**
     * Math.hypot avoids overflow and underflow in the intermediate squares, and the result is
     * narrowed back to float. The points (0,0) and (3,4) give 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        return length;
    }

    /**
     * Searches only the children and never view itself, so a match on view is not returned. Each
     * child's findViewById covers that child and its subtree, and the first child in index order
     * with a match wins. A view that is not a ViewGroup yields null.
     */
    public static View findViewByIdInChildren(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View found = viewGroup.getChildAt(index).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * From SDK 18 on, this calls Bundle.getBinder directly; below that it invokes getIBinder
     * through reflection, with the Method cached in getBinderMethod. A failed lookup or invocation
     * is logged and returns null instead of throwing, so callers cannot tell a failure from an
     * absent key.
     */
    public static IBinder getBinderCompat(Bundle bundle, String key) {
        if (Util.SDK_INT >= 18) {
            return bundle.getBinder(key);
        }
        Method method = getBinderMethod;
        IBinder binder = null;
        // The field is assigned before setAccessible runs, so a NoSuchMethodException leaves it
        // null and the lookup is retried on the next call.
        if (method == null) {
            try {
                (getBinderMethod = Bundle.class.getMethod("getIBinder", String.class)).setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("BundleUtil", "Failed to retrieve getIBinder method", e);
                return binder;
            }
            method = getBinderMethod;
        }
        try {
            binder = (IBinder) method.invoke(bundle, key);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            Log.i("BundleUtil", "Failed to invoke getIBinder via reflection", e);
        }
        return binder;
    }

    /**
     * Returns the height inside the vertical padding: a height of 100 with paddings of 10 and 20
     * gives 70. The result can be negative when the padding exceeds the height, for example before
     * layout, when the height is still 0.
     */
    public static final float getContentHeight(View view) {
        TypeContextImpl.checkParameterNotNull(view, "<this>");
        return (float) (view.getHeight() - view.getPaddingTop()) - (float) view.getPaddingBottom();
    }

    /**
     * Uses start and end padding, which follow the layout direction, so left-to-right and
     * right-to-left layouts give the same width. Unlike getContentHeight, it does not null-check
     * the view first.
     */
    public static final float getContentWidth(View view) {
        return (float) (view.getWidth() - view.getPaddingStart()) - (float) view.getPaddingEnd();
    }

    /**
     * Adds top and bottom padding to top and bottom margins: paddings of 4 and 6 with margins of 8
     * and 2 give 20. Margins count as 0 when the layout params are null or are not
     * MarginLayoutParams.
     */
    public static final int getVerticalPaddingAndMargins(View view) {
        TypeContextImpl.checkParameterNotNull(view, "<this>");
        int n = view.getPaddingBottom() + view.getPaddingTop();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        n = n + (marginParams != null ? marginParams.bottomMargin : 0);
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams2 = layoutParams2 instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams2 : null;
        return n + (marginParams2 != null ? marginParams2.topMargin : 0);
    }

    /**
     * Matches Float.hashCode, which hashes the bit pattern: 0.0f and -0.0f hash differently, while
     * all NaNs hash the same.
     */
    public static int hashFloat(float v) {
        return Float.valueOf(v).hashCode();
    }

    /**
     * Shrinks both axes to 0.15 over duration, with start and end actions built for this view. No
     * start() call is made; ViewPropertyAnimator begins the animation by itself on the next frame.
     */
    public static final void animateShrinkFade(View view, long duration) {
        ViewPropertyAnimator builder = view.animate();
        builder.setDuration(duration);
        builder.withStartAction(new ViewStartAction(view, 3));
        builder.withEndAction(new ViewEndAction(view, 3));
        builder.scaleX(0.15f);
        builder.scaleY(0.15f);
    }

    /**
     * Two items match when the other object is also a BaseItem with the same id and a status that
     * is equal under safeEquals, where two null statuses count as equal. Anything else, including
     * null, gives false.
     */
    public static final boolean equalsById(BaseItem baseItem, Object object) {
        TypeContextImpl.checkParameterNotNull(baseItem, "<this>");
        if (!(object instanceof BaseItem)) {
            return false;
        }
        BaseItem other = (BaseItem) object;
        if (baseItem.getId() != other.getId() || !TypeContextImpl.safeEquals(baseItem.getStatus(), other.getStatus())) {
            return false;
        }
        return true;
    }

    /**
     * 1 is the right-to-left layout direction value, so only that result gives true; every other
     * direction falls to the default branch.
     */
    public static final boolean isRtlLocale() {
        boolean bl;
        Locale locale = Locale.getDefault();
        switch (TextUtilsCompat.getLayoutDirectionFromLocale(locale)) {
            default: {
                bl = false;
                break;
            }

            case 1: {
                bl = true;
            }
        }
        return bl;
    }

    /**
     * The write-side mirror of getBinderCompat: SDK 18 and later call putBinder directly, and
     * older levels use the cached, reflected putIBinder. Failures are logged, and the binder is
     * then simply not stored.
     */
    public static void putBinderCompat(Bundle bundle, String key, IBinder binder) {
        if (Util.SDK_INT >= 18) {
            bundle.putBinder(key, binder);
        } else {
            Method method = putBinderMethod;
            if (method == null) {
                try {
                    (putBinderMethod = Bundle.class.getMethod("putIBinder", String.class, IBinder.class)).setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Log.i("BundleUtil", "Failed to retrieve putIBinder method", e);
                    return;
                }
                method = putBinderMethod;
            }
            try {
                method.invoke(bundle, key, binder);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                Log.i("BundleUtil", "Failed to invoke putIBinder via reflection", e);
            }
        }
    }

    /**
     * Does nothing when the view has no parent or its parent is not a ViewGroup.
     */
    public static final void removeFromParent(View view) {
        TypeContextImpl.checkParameterNotNull(view, "<this>");
        ViewParent parent = view.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        if (group != null) {
            group.removeView(view);
        }
    }

    /**
     * Each call creates a new Handler on the main looper and wraps the action in ActionRunnable.
     * The action runs later from the main queue, even when this is called on the main thread.
     */
    public static final void postOnMainThread(Function0 action) {
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(action, 1));
    }

    // Drops every frame up to and including the last one that belongs to the given class.
    public static Throwable trimStackTrace(Throwable throwable, String value) {
        StackTraceElement[] currentStackTrace = throwable.getStackTrace();
        int length = currentStackTrace.length;
        // Walks the whole trace and keeps only the frames after the last match. If frames 0 and 2
        // match, the result starts at frame 3. With no match, lastMatch stays -1 and the full
        // trace is kept. If the bottom frame matches, the trace becomes empty.
        int lastMatch = -1;
        int index = 0;
        while (true) {
            if (index >= length) {
                int unmatchIndex = lastMatch + 1;
                throwable.setStackTrace(Arrays.copyOfRange(currentStackTrace, unmatchIndex, length));
                return throwable;
            }
            // The comparison is on exact class names, so frames of nested or anonymous classes,
            // whose names carry a $ suffix, do not match.
            if (value.equals(currentStackTrace[index].getClassName())) {
                lastMatch = index;
            }
            ++index;
        }
    }

    public static final void setScaleUniform(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Showing a view resets alpha to 0, sets VISIBLE (0) and fades alpha to 1 over
     * default_animation_duration. When animated is false that duration is 0, so the view turns
     * opaque on the next frame. Hiding sets GONE (8) at once with no animation, whatever animated
     * says.
     */
    public static final void setVisibleAnimated(View view, boolean visible, boolean animated) {
        int duration = 0;
        if (animated) {
            duration = view.getResources().getInteger(R.integer.default_animation_duration);
        }
        if (visible) {
            view.setAlpha(0.0f);
            view.setVisibility(0);
            view.animate().alpha(1.0f).setDuration((long) duration);
            return;
        }
        view.setVisibility(8);
    }

    /**
     * Unlike animateShrinkFade, this calls start() itself. ScaleUpStartAction runs first, then
     * both axes grow to 1.0 over duration.
     */
    public static final void animateScaleUp(View view, long duration) {
        ViewPropertyAnimator builder = view.animate();
        builder.setDuration(duration);
        builder.withStartAction(new ScaleUpStartAction(view, 1));
        builder.scaleX(1.0f);
        builder.scaleY(1.0f);
        builder.start();
    }

    /**
     * Uses plain Java concatenation, so a null on either side becomes "null"; ("id=", 7) gives
     * "id=7".
     */
    public static String concatString(String str, Object param2) {
        return str + param2;
    }

    /**
     * Trims the error the same way as the null checks, so its trace begins past this class.
     */
    public static void throwUnsupported() {
        qn.c_2 error = new qn.c_2();
        TypeContextImpl.trimStackTrace(error, TypeContextImpl.class.getName());
        throw error;
    }

    /**
     * Builds the lateinit message around the property name and trims the frames of this class
     * before throwing.
     */
    public static void throwUninitialized(String variable) {
        UninitializedPropertyAccessException uninitializedPropertyAccessException = new UninitializedPropertyAccessException(StringHelper.format("lateinit property ", variable, " has not been initialized"));
        TypeContextImpl.trimStackTrace(uninitializedPropertyAccessException, TypeContextImpl.class.getName());
        throw uninitializedPropertyAccessException;
    }

    /**
     * Channels range from 0 to 255, and alpha is scaled to 0–1 with three decimals, so 0x80FF0000
     * gives "rgba(255,0,0,0.502)". formatInvariant formats in a fixed locale, so the decimal
     * separator stays a dot on every device.
     */
    public static String colorToRgbaString(int n) {
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Color.red(n), Color.green(n), Color.blue(n), (double) Color.alpha(n) / 255.0);
    }

    /**
     * Copies recipient fields into a new RealmLink. The target fields carry different names from
     * the getters (email goes into label, display name into thumbnail, name into mimeType), so
     * changes on either side must follow these pairings, not the names.
     */
    public static RealmLink mapToEntity(Recipient recipient, List list, int n) {
        RealmLink realmLink = new RealmLink();
        realmLink.id = recipient.getId();
        realmLink.url = recipient.getAvatarUrl();
        realmLink.label = recipient.getEmail();
        realmLink.thumbnail = recipient.getDisplayName();
        realmLink.mimeType = recipient.getName();
        return realmLink;
    }

    /**
     * Another positional copy: tag goes into email, url into role and path into bio.
     */
    public static Author2 mapToRecord(Linkable linkable, List list, int n) {
        Author2 author2 = new Author2();
        author2.id = linkable.getId();
        author2.name = linkable.getName();
        author2.email = linkable.getTag();
        author2.role = linkable.getUrl();
        author2.bio = linkable.getPath();
        return author2;
    }

    /**
     * Copies every quiz setting into a fresh UnitOptionsJson, again paired by position rather than
     * by name, then converts the optional groups into captions. Null groups give null captions.
     * Groups with null items give a CaptionsJson whose entries are null rather than empty.
     */
    public static UnitOptionsJson toUnitOptionsJson(QuizSettings quizSettings, List list, int n) {
        UnitOptionsJson object = new UnitOptionsJson();
        object.retakePolicy = quizSettings.getRetakePolicy();
        object.layout = quizSettings.isPublic();
        object.dismissible = quizSettings.isLocked();
        object.extraCredit = quizSettings.getWeight();
        object.fontSize = quizSettings.isSkippable();
        object.gradable = quizSettings.isSubmittable();
        object.hidden = quizSettings.isReviewable();
        object.inline = quizSettings.getReleaseRule();
        object.playbackMode = quizSettings.getLabel();
        object.keyName = quizSettings.getDepth();
        object.limit = quizSettings.isShuffled();
        object.mandatory = quizSettings.isNotifiable();
        object.notify = quizSettings.isAnonymous();
        object.offline = quizSettings.isMandatory();
        object.passive = quizSettings.isEditable();
        object.quiet = quizSettings.getMaxLength();
        object.retries = quizSettings.getPriority();
        object.sortOrder = quizSettings.getCooldown();
        object.timeLimit = quizSettings.getMaxDuration();
        object.unitWidth = quizSettings.getLimit();
        object.version = quizSettings.isAutoSubmit();
        object.watermark = quizSettings.isGraded();
        object.exitOnFinish = quizSettings.isResumable();
        object.yieldToNext = quizSettings.isArchived();
        object.zoomable = quizSettings.isTimed();
        object.footerText = quizSettings.getFooterText();
        object.remark = quizSettings.getRemark();
        object.startOffset = quizSettings.getStartOffset();
        object.exportable = quizSettings.isExportable();
        object.bookmarkable = quizSettings.isBookmarkable();
        object.suffix = quizSettings.getSuffix();
        object.prefix = quizSettings.getPrefix();
        object.headerText = quizSettings.getHeaderText();
        object.announcement = quizSettings.getAnnouncement();
        object.theme = quizSettings.getTheme();
        object.language = quizSettings.getLanguage();
        object.displayMode = quizSettings.getDisplayMode();
        object.gradeScale = quizSettings.getGradeScale();
        object.visibleToGuests = quizSettings.isVisibleToGuests();
        Group2 group = quizSettings.getGroups();
        CaptionsJson captionsJson;
        if (group != null) {
            captionsJson = new CaptionsJson();
            captionsJson.show = group.getEnabled();
            Iterable items = group.getItems();
            List entries;
            if (items != null) {
                // collectionSizeOrDefault presizes the list to the real size when items is a
                // Collection and falls back to 10 otherwise.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (Ranged ranged : (Iterable<Ranged>) items) {
                    // A null element throws a NullPointerException naming "<this>" and aborts the
                    // whole conversion.
                    TypeContextImpl.checkParameterNotNull(ranged, "<this>");
                    CaptionsEntryJson captionsEntryJson = new CaptionsEntryJson();
                    captionsEntryJson.fileId = ranged.getOffset();
                    captionsEntryJson.url = ranged.getCode();
                    captionsEntryJson.lang = ranged.getPrefix();
                    captionsEntryJson.label = ranged.getSuffix();
                    arrayList.add(captionsEntryJson);
                }
                entries = CollectionsKt.toMutableList(arrayList);
            } else {
                entries = null;
            }
            captionsJson.setEntries(entries);
        } else {
            captionsJson = null;
        }
        object.captionsCache = object.captionsCache;
        object.captions = captionsJson instanceof CaptionsJson ? captionsJson : null;
        return object;
    }

    /**
     * Blends from colorFrom toward colorTo by progress divided by 100, so 100 counts as full and a
     * progress of 25 gives a color a quarter of the way toward colorTo. The tint is computed once,
     * and later progress changes leave it as is until this is called again.
     */
    public static final void setProgressTint(ProgressBar bar, int colorFrom, int colorTo) {
        bar.setProgressTintList(ColorStateList.valueOf(ColorUtils.blendARGB(colorFrom, colorTo, (float) bar.getProgress() / 100.0f)));
    }

    /**
     * Compares with null allowed: two nulls are equal, null and non-null are not, and otherwise
     * a.equals(b) decides.
     */
    public static boolean safeEquals(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * The bitmap takes the view's current width and height, so the view must already be laid out;
     * a zero dimension makes createBitmap throw IllegalArgumentException.
     */
    public static final Bitmap toBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        TypeContextImpl.checkNotNullMessage(bitmap, "createBitmap(this.width,\u2026 Bitmap.Config.ARGB_8888)");
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    // Identification header followed by two nanosecond durations encoded as native-order longs.
    public static List buildCodecHeaders(byte[] identificationHeader) {
        // Bytes 10 and 11 form a little-endian 16-bit count, low byte first. Masking with 255
        // stops sign extension, so the bytes 0x38 and 0x01 give 312. The array must be at least 12
        // bytes long, or the indexing throws.
        int preSkip = (identificationHeader[11] & 255) << 8 | identificationHeader[10] & 255;
        // Converts the count at 48000 per second into nanoseconds, multiplying in long before
        // dividing: 312 gives 312 × 10^9 / 48000 = 6,500,000. Even the largest 16-bit count,
        // 65535, stays far inside long range.
        long preSkipSamples = (long) preSkip * 1000000000L / (long) 48000;
        // The order is fixed: the header first, then the converted count, then the constant
        // duration.
        ArrayList list = new ArrayList(3);
        list.add(identificationHeader);
        list.add(TypeContextImpl.toLongBytes(preSkipSamples));
        // A constant 80,000,000 ns, which is 80 ms.
        list.add(TypeContextImpl.toLongBytes(80000000L));
        return list;
    }

    @Override
    public TypeParameterMarker getParameter(TypeConstructorMarker receiver, int index) {
        // Like most of the overrides below, this passes this object as the context to the shared
        // default implementation and returns its result unchanged.
        return ClassicTypeSystemContext.DefaultImpls.getParameter(this, receiver, index);
    }

    @Override
    public boolean isInlineClass(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isInlineClass(this, receiver);
    }

    @Override
    public boolean isStarProjection(TypeArgumentMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isStarProjection(this, receiver);
    }

    @Override
    public FlexibleTypeMarker asFlexibleType(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.asFlexibleType(this, receiver);
    }

    @Override
    public boolean isMarkedNullable(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isMarkedNullable(this, receiver);
    }

    @Override
    public boolean isCapturedType(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isCapturedType(this, receiver);
    }

    @Override
    public boolean isDenotable(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isDenotable(this, receiver);
    }

    @Override
    public boolean isIntegerLiteralType(SimpleTypeMarker $receiver) {
        // Gets the type constructor through DefaultImpls.typeConstructor, then tests it with
        // isIntegerLiteralTypeConstructor. The receiver is null-checked first, so a null fails
        // with its parameter name.
        TypeContextImpl.checkParameterNotNull($receiver, "$receiver");
        return ClassicTypeSystemContext.DefaultImpls.isIntegerLiteralTypeConstructor(this, ClassicTypeSystemContext.DefaultImpls.typeConstructor(this, $receiver));
    }

    @Override
    public boolean isDefinitelyNotNullType(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isDefinitelyNotNullType(this, receiver);
    }

    @Override
    public KotlinTypeMarker intersectTypes(List types) {
        return ClassicTypeSystemContext.DefaultImpls.intersectTypes(this, types);
    }

    @Override
    public KotlinTypeMarker getRepresentativeUpperBound(TypeParameterMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.getRepresentativeUpperBound(this, receiver);
    }

    @Override
    public boolean hasFlexibleNullability(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.hasFlexibleNullability(this, receiver);
    }

    @Override
    public TypeArgumentMarker getArgument(KotlinTypeMarker receiver, int index) {
        return ClassicTypeSystemContext.DefaultImpls.getArgument(this, receiver, index);
    }

    @Override
    public TypeParameterMarker getTypeParameterClassifier(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.getTypeParameterClassifier(this, receiver);
    }

    @Override
    public CaptureStatus captureStatus(CapturedTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.captureStatus(this, receiver);
    }

    @Override
    public TypeArgumentMarker get(TypeArgumentListMarker receiver, int index) {
        return ClassicTypeSystemContext.DefaultImpls.get(this, receiver, index);
    }

    @Override
    public KotlinTypeMarker withNullability(KotlinTypeMarker receiver, boolean flag) {
        return ClassicTypeSystemContext.DefaultImpls.withNullability(this, receiver, flag);
    }

    @Override
    public KotlinTypeMarker createFlexibleType(SimpleTypeMarker receiver, SimpleTypeMarker other) {
        return ClassicTypeSystemContext.DefaultImpls.createFlexibleType(this, receiver, other);
    }

    @Override
    public SimpleTypeMarker captureFromArguments(SimpleTypeMarker receiver, CaptureStatus other) {
        return ClassicTypeSystemContext.DefaultImpls.captureFromArguments(this, receiver, other);
    }

    @Override
    public boolean identicalArguments(SimpleTypeMarker receiver, SimpleTypeMarker other) {
        return ClassicTypeSystemContext.DefaultImpls.identicalArguments(this, receiver, other);
    }

    @Override
    public boolean isClassType(SimpleTypeMarker $receiver) {
        // Uses the same two steps as isIntegerLiteralType, but tests the constructor with
        // isClassTypeConstructor.
        TypeContextImpl.checkParameterNotNull($receiver, "$receiver");
        return ClassicTypeSystemContext.DefaultImpls.isClassTypeConstructor(this, ClassicTypeSystemContext.DefaultImpls.typeConstructor(this, $receiver));
    }

    @Override
    public KotlinTypeMarker lowerType(CapturedTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.lowerType(this, receiver);
    }

    @Override
    public boolean isNullableType(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isNullableType(this, receiver);
    }

    @Override
    public SimpleTypeMarker original(DefinitelyNotNullTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.original(this, receiver);
    }

    @Override
    public CapturedTypeConstructorMarker typeConstructor(CapturedTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.typeConstructor(this, receiver);
    }

    @Override
    public CapturedTypeMarker asCapturedType(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.asCapturedType(this, receiver);
    }

    @Override
    public Collection possibleIntegerTypes(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.possibleIntegerTypes(this, receiver);
    }

    @Override
    public TypeConstructorMarker typeConstructor(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.typeConstructor(this, receiver);
    }

    @Override
    public TypeArgumentListMarker asArgumentList(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.asArgumentList(this, receiver);
    }

    @Override
    public SimpleTypeMarker asSimpleType(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.asSimpleType(this, receiver);
    }

    @Override
    public int argumentsCount(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.argumentsCount(this, receiver);
    }

    @Override
    public SimpleTypeMarker upperBound(FlexibleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.upperBound(this, receiver);
    }

    @Override
    public boolean isDynamic(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isDynamic(this, receiver);
    }

    @Override
    public SimpleTypeMarker lowerBound(FlexibleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.lowerBound(this, receiver);
    }

    @Override
    public KotlinTypeMarker getUnsubstitutedUnderlyingType(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.getUnsubstitutedUnderlyingType(this, receiver);
    }

    @Override
    public SimpleTypeMarker withNullability(SimpleTypeMarker receiver, boolean flag) {
        return ClassicTypeSystemContext.DefaultImpls.withNullability(this, receiver, flag);
    }

    @Override
    public boolean hasRecursiveBounds(TypeParameterMarker receiver, TypeConstructorMarker other) {
        return ClassicTypeSystemContext.DefaultImpls.hasRecursiveBounds(this, receiver, other);
    }

    @Override
    public List fastCorrespondingSupertypes(SimpleTypeMarker $receiver, TypeConstructorMarker constructor) {
        // Null-checks both arguments and then returns null; it computes no supertype list.
        TypeContextImpl.checkParameterNotNull($receiver, "$receiver");
        TypeContextImpl.checkParameterNotNull(constructor, "constructor");
        return null;
    }

    @Override
    public List loadForRequest(HttpUrl url) {
        // The cookie jar's read hook: it returns an empty list, so no cookies are attached to any
        // request, whatever the url.
        TypeContextImpl.checkParameterNotNull(url, "url");
        return CollectionsKt.emptyList();
    }

    @Override
    public boolean isIntersection(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isIntersection(this, receiver);
    }

    @Override
    public TypeArgumentMarker asTypeArgument(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.asTypeArgument(this, receiver);
    }

    @Override
    public boolean isCommonFinalClassConstructor(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isCommonFinalClassConstructor(this, receiver);
    }

    @Override
    public boolean isStubTypeForBuilderInference(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isStubTypeForBuilderInference(this, receiver);
    }

    @Override
    public boolean isClassTypeConstructor(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isClassTypeConstructor(this, receiver);
    }

    @Override
    public TypeArgumentMarker getArgumentOrNull(SimpleTypeMarker receiver, int index) {
        return ClassicTypeSystemContext.DefaultImpls.getArgumentOrNull(this, receiver, index);
    }

    @Override
    public boolean isMarkedNullable(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isMarkedNullable(this, receiver);
    }

    @Override
    public SimpleTypeMarker upperBoundIfFlexible(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.upperBoundIfFlexible(this, receiver);
    }

    @Override
    public boolean isError(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isError(this, receiver);
    }

    @Override
    public DefinitelyNotNullTypeMarker asDefinitelyNotNullType(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.asDefinitelyNotNullType(this, receiver);
    }

    @Override
    public boolean isRawType(KotlinTypeMarker $receiver) {
        TypeContextImpl.checkParameterNotNull($receiver, "$receiver");
        // Answers directly with a check against RawType instead of going through DefaultImpls.
        return $receiver instanceof RawType;
    }

    @Override
    public int parametersCount(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.parametersCount(this, receiver);
    }

    @Override
    public SimpleTypeMarker lowerBoundIfFlexible(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.lowerBoundIfFlexible(this, receiver);
    }

    @Override
    public DynamicTypeMarker asDynamicType(FlexibleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.asDynamicType(this, receiver);
    }

    @Override
    public boolean isProjectionNotNull(CapturedTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isProjectionNotNull(this, receiver);
    }

    @Override
    public KotlinTypeMarker getType(TypeArgumentMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.getType(this, receiver);
    }

    @Override
    public TypeConstructorMarker typeConstructor(KotlinTypeMarker $receiver) {
        TypeContextImpl.checkParameterNotNull($receiver, "$receiver");
        // Both candidates for the last call are SimpleTypeMarker values, so the SimpleTypeMarker
        // overload of typeConstructor is the one that runs.
        SimpleTypeMarker simpleType = ClassicTypeSystemContext.DefaultImpls.asSimpleType(this, $receiver);
        // When the first lookup gives null, the second one is used, and typeConstructor is applied to whichever
        // result remains.
        return ClassicTypeSystemContext.DefaultImpls.typeConstructor(this, simpleType == null ? ClassicTypeSystemContext.DefaultImpls.lowerBoundIfFlexible(this, $receiver) : simpleType);
    }

    @Override
    public boolean isPrimitiveType(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isPrimitiveType(this, receiver);
    }

    @Override
    public TypeArgumentMarker projection(CapturedTypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.projection(this, receiver);
    }

    @Override
    public KotlinTypeMarker makeDefinitelyNotNullOrNotNull(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.makeDefinitelyNotNullOrNotNull(this, receiver);
    }

    @Override
    public TypeVariance getVariance(TypeParameterMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.getVariance(this, receiver);
    }

    @Override
    public TypeVariance getVariance(TypeArgumentMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.getVariance(this, receiver);
    }

    @Override
    public Collection supertypes(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.supertypes(this, receiver);
    }

    @Override
    public boolean isIntegerLiteralTypeConstructor(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isIntegerLiteralTypeConstructor(this, receiver);
    }

    @Override
    public int size(TypeArgumentListMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.size(this, receiver);
    }

    @Override
    public boolean isNothingConstructor(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isNothingConstructor(this, receiver);
    }

    @Override
    public boolean isAnyConstructor(TypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isAnyConstructor(this, receiver);
    }

    @Override
    public TypeParameterMarker getTypeParameter(TypeVariableTypeConstructorMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.getTypeParameter(this, receiver);
    }

    @Override
    public TypeCheckerState.SupertypesPolicy substitutionSupertypePolicy(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.substitutionSupertypePolicy(this, receiver);
    }

    @Override
    public KotlinTypeMarker makeNullable(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.makeNullable(this, receiver);
    }

    @Override
    public boolean isStubType(SimpleTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isStubType(this, receiver);
    }

    /**
     * Splits the sessions into batches with ListUtils.split and maxPayloadSize and builds one
     * SessionsBatchDTO per batch, in batch order. An empty batch gives a DTO with no common fields
     * and no sessions, and a single session is mapped whole. Larger batches move their shared
     * values into one common map.
     */
    public List splitIntoSessionDtos(List list, int maxPayloadSize) {
        List batches = ListUtils.split(list, maxPayloadSize);
        ArrayList arrayList = new ArrayList<>();
        for (List batch : (List<List>) batches) {
            int size = batch.size();
            SessionsBatchDTO dto;
            if (size != 0) {
                if (size != 1) {
                    CoreSession firstSession = (CoreSession) batch.get(0);
                    List otherSessions = batch.subList(1, batch.size());
                    HashMap<String, Object> commonFields = new HashMap<>();
                    // getDeclaredFields lists only the fields declared by the first session's own
                    // runtime class, not inherited ones, and only fields annotated with
                    // TrackedField are considered.
                    for (Field field : firstSession.getClass().getDeclaredFields()) {
                        field.setAccessible(true);
                        if (field.getAnnotation(TrackedField.class) != null) {
                            // A field is shared when every other session holds a value equal to the first one's.
                            boolean shared = true;
                            Iterator iterator = otherSessions.iterator();
                            while (iterator.hasNext()) {
                                CoreSession otherSession = (CoreSession) iterator.next();
                                Class sessionClass = otherSession.getClass();
                                String name = field.getName();
                                // Finds the matching field on each other session by class and name
                                // through the cache. If another session's class has no such field,
                                // the field is not shared.
                                Field otherField = ButtonHolder.cache.executeAndGet(new FieldKey(sessionClass, name));
                                if (otherField != null) {
                                    Object value = ButtonHolder.getFieldValue(field, firstSession);
                                    Object otherValue = ButtonHolder.getFieldValue(otherField, otherSession);
                                    // A null value on the first session never counts as shared,
                                    // and nulls are also skipped per session, so null fields
                                    // appear in neither map. For example, three sessions with os
                                    // "x" and durations 5, 7 and 9 give a common map holding the
                                    // os value, and each entity carries only its own duration.
                                    if (value != null && value.equals(otherValue)) {
                                        continue;
                                    }
                                }
                                shared = false;
                                break;
                            }
                            if (shared) {
                                // The common key is built with the first session's
                                // isUsersPageEnabled flag.
                                String key = ContextHelper.getKey(field, firstSession.isUsersPageEnabled());
                                Object value = ButtonHolder.getFieldValue(field, firstSession);
                                if (value != null) {
                                    commonFields.put(key, value);
                                }
                            }
                        }
                    }
                    ArrayList<SessionRemoteEntity> remoteEntities = new ArrayList<>();
                    for (CoreSession session : (List<CoreSession>) batch) {
                        Set<String> commonKeys = commonFields.keySet();
                        HashMap<String, Object> sessionFields = new HashMap<>();
                        for (Field field : session.getClass().getDeclaredFields()) {
                            field.setAccessible(true);
                            if (field.getAnnotation(TrackedField.class) != null) {
                                // The key is rebuilt with this session's own flag, so a field is
                                // left out only when the key built here matches the one stored in
                                // commonFields.
                                String key = ContextHelper.getKey(field, session.isUsersPageEnabled());
                                if (!commonKeys.contains(key)) {
                                    Object value = ButtonHolder.getFieldValue(field, session);
                                    if (value != null) {
                                        sessionFields.put(key, value);
                                    }
                                }
                            }
                        }
                        remoteEntities.add(SessionMapper.toRemoteEntity(session.getId(), sessionFields));
                    }
                    dto = SessionMapper.toDTO(commonFields, remoteEntities);
                } else {
                    dto = SessionMapper.toDTO(SessionMapper.toRemoteEntity((CoreSession) batch.get(0)));
                }
            } else {
                dto = SessionMapper.toDTO(Collections.emptyMap(), Collections.emptyList());
            }
            if (!batch.isEmpty()) {
                // The production usage comes from the last session of the batch; an empty batch
                // keeps whatever the DTO starts with.
                dto.setProductionUsage(((CoreSession) batch.get(batch.size() - 1)).getProductionUsage());
            }
            arrayList.add(dto);
        }
        return arrayList;
    }

    @Override
    public boolean isNothing(KotlinTypeMarker receiver) {
        return ClassicTypeSystemContext.DefaultImpls.isNothing(this, receiver);
    }

    @Override
    public boolean isOldCapturedType(CapturedTypeMarker $receiver) {
        TypeContextImpl.checkParameterNotNull($receiver, "$receiver");
        // Answers directly with an instanceof check against CapturedType.
        return $receiver instanceof CapturedType;
    }

    @Override
    public boolean areEqualTypeConstructors(TypeConstructorMarker receiver, TypeConstructorMarker other) {
        return ClassicTypeSystemContext.DefaultImpls.areEqualTypeConstructors(this, receiver, other);
    }

    static {
        // Runs once when the class initializes, before any read of INSTANCE.
        TypeContextImpl typeContextImpl;
        INSTANCE = typeContextImpl = new TypeContextImpl();
    }

    /**
     * Orders like Integer.compare without a subtraction that could overflow: (3,5) gives -1, (5,5)
     * gives 0 and (7,5) gives 1.
     */
    public static int compareInts(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    /**
     * The low two bits of the first byte pick the frame count: 0 means one frame, 1 or 2 mean two,
     * and 3 reads the count from the low six bits of the second byte, up to 63. The upper five
     * bits give a mode that chooses the per-frame multiplier, and the result is the frame count
     * times that multiplier.
     */
    public static long packetDurationNanos(byte firstByte, byte secondByte) {
        long multiplier;
        int firstByteInt = firstByte & 0xFF;
        int frameCountCode = firstByteInt & 3;
        int frameCount;
        if (frameCountCode == 0) {
            frameCount = 1;
        } else if (frameCountCode != 1 && frameCountCode != 2) {
            frameCount = secondByte & 63;
        } else {
            frameCount = 2;
        }
        // For example, first byte 0xF8 gives code 0 (one frame) and mode 31 with low bits 3, so
        // 2500 << 3 = 20000. First byte 0x63 with second byte 5 gives five frames and mode 12 with
        // lowest bit 0, so 10000 per frame and 50000 in total. Mode 3 gives 60000 for one frame.
        int mode = firstByteInt >> 3;
        int duration = mode & 3;
        if (mode >= 16) {
            multiplier = 2500L << duration;
        } else if (mode >= 12) {
            // Modes 12 to 15 shift by the lowest bit only, so the multiplier is 10000 or 20000;
            // this shift is done in int and then widened.
            multiplier = 10000 << (duration & 1);
        } else {
            multiplier = duration == 3 ? 60000L : 10000L << duration;
        }
        return (long) frameCount * multiplier;
    }

    /**
     * The fraction is not clamped: 0 gives start, 1 gives end, 0.25 between 10 and 20 gives 12.5,
     * and values outside 0–1 extrapolate.
     */
    public static float lerp(float start, float end, float fraction) {
        return (1.0f - fraction) * start + end * fraction;
    }

    /**
     * True only for 2, 3 and 7.
     */
    public static boolean isMediaType(int notificationType) {
        return notificationType == 2 || notificationType == 7 || notificationType == 3;
    }

    /**
     * From 5, any target except 5 is allowed; from 6, any except 6 and 5; from 4, any except 4;
     * from 3, only 1, 2, 7 and 8; from 2, only 1 and 8; any other source type allows nothing. So
     * (3,7) is true, (2,7) false, (5,6) true, (6,5) false and (1,2) false.
     */
    public static boolean canTransition(int fromType, int toType) {
        if (fromType == 5) {
            if (toType == 5) return false;
            return true;
        }
        if (fromType == 6) {
            if (toType == 6 || toType == 5) return false;
            return true;
        }
        if (fromType == 4) {
            if (toType == 4) return false;
            return true;
        }
        if (fromType == 3) {
            if (toType != 2 && toType != 7 && toType != 1 && toType != 8) return false;
            return true;
        }
        if (fromType != 2) return false;
        if (toType == 1 || toType == 8) {
            return true;
        }
        return false;
    }

    /**
     * True only for 4, 5 and 6, the same source types that canTransition lets move to almost any
     * other type.
     */
    public static boolean isLegacyType(int notificationType) {
        return notificationType == 5 || notificationType == 6 || notificationType == 4;
    }

    /**
     * The cookie jar's write hook stores nothing, so cookies from responses are dropped. Together
     * with loadForRequest, a client using this jar keeps no cookies at all.
     */
    @Override
    public void saveFromResponse(HttpUrl url, List list) {
    }
}
