/*
 * Collects unrelated helpers in one stateless object: SQLite upgrade routines keyed on the old
 * database version, a UTF-8 validator, coroutine launch and context-switch wrappers, a lifecycle
 * scope getter, kotlin-reflect type builders, and small view, drawable and course-model utilities.
 * Most migrate-style methods pick an ordered array of fb.b_2 objects from oldVersion and call c on
 * each with the same database, give the newest listed version its own SQL, and send every other
 * version to fallbackDestructiveMigration. findMalformedUtf8Index hands truncated tails to
 * incompleteUtf8Sequence, which packs the leftover bytes with packTwoBytes or packThreeBytes, and
 * getIsUtf8ByteArray turns that result into a Boolean. getLifecycleScope registers its observer
 * through launchScope. The file-level Suppress lets this code reach internal members of
 * kotlinx.coroutines and androidx.lifecycle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)


package app

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.Instabug
import com.instabug.library.internal.storage.AttachmentManager
import com.instabug.library.util.InstabugSDKLogger
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import app.storage.Category
import content.Course
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawTypeImpl
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.FlexibleTypeDeserializer
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.internal.resumeCancellableWith

import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.launch
import ui.binding.RecipientHeaderBinding
import app.course2.CompletionStatus
import app.course2.NamedEntry
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import recipients.RecipientItem
import app.model.CourseRealm
import app.course.progress.UnitData
import app.course.progress.UnitStatus

/**
 * Has no fields, so every call depends only on its arguments. Because it implements
 * FlexibleTypeDeserializer, the object itself can be passed wherever kotlin-reflect metadata
 * loading asks for a flexible-type factory, and create below is its override.
 */
object CoreUtils : FlexibleTypeDeserializer {
    /**
     * Upgrades from oldVersion by one of three routes: a chain of fb.b_2 objects whose c runs in
     * array order, a rebuild of surveys_table when oldVersion is 22, or
     * fallbackDestructiveMigration for any version without a branch, such as 13, 16 or anything
     * above 22. newVersion is read only on that fallback path, where it goes into the log text.
     */
    fun migrateSurveyTable(
        database: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Each older version runs a longer suffix of one list: 12 starts at fb.c_2, 14 drops it,
        // 15 also drops fb.d_2, and so on, so every chain here ends with fb.j_2. For example,
        // oldVersion 20 calls c on fb.h_2, fb.i_2 and fb.j_2, three calls in that order.
        when (oldVersion) {
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    // forEach passes the same database to every entry in array order and stops at
                    // the first exception c throws, so the entries after it never run for that
                    // upgrade.
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            17 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            18 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            19 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            20 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            21 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.i_2(),
                    fb.j_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            22 -> {
                // The four strings after database describe a rebuild of surveys_table: create
                // surveys_table_temp with the added in_app_rating column, copy rows while naming
                // the same columns on both sides, drop the old table and rename the copy.
                // in_app_rating is absent from the INSERT list, so each copied row gets its
                // DEFAULT of 0. IF NOT EXISTS and IF EXISTS keep the create and drop statements
                // from erroring when the temp table already exists or the old one is already gone.
                bf.k_2.e(
                    database,
                    "CREATE TABLE IF NOT EXISTS surveys_table_temp ( survey_id INTEGER PRIMARY KEY,survey_type INTEGER,in_app_rating INTEGER DEFAULT 0 ,survey_title TEXT,survey_token TEXT,conditions_operator TEXT,answered INTEGER,dismissed_at INTEGER,shown_at INTEGER,isCancelled INTEGER,attemptCount INTEGER,eventIndex INTEGER,shouldShowAgain INTEGER,paused INTEGER,sessionCounter INTEGER,questions TEXT,thanks_list TEXT,targetAudiences TEXT,customAttributes TEXT,userEvents TEXT,surveyState TEXT,surveyTargeting TEXT,surveyTriggerEvent TEXT,isLocalized BOOLEAN,currentLocale TEXT,supportedLocales TEXT)",
                    "INSERT INTO surveys_table_temp(survey_id,survey_type,survey_title,survey_token,conditions_operator,answered,dismissed_at,shown_at,isCancelled,attemptCount,eventIndex,shouldShowAgain,paused,sessionCounter,questions,thanks_list,targetAudiences,customAttributes,userEvents,surveyState,surveyTargeting,surveyTriggerEvent,isLocalized,supportedLocales,currentLocale) SELECT survey_id,survey_type,survey_title,survey_token,conditions_operator,answered,dismissed_at,shown_at,isCancelled,attemptCount,eventIndex,shouldShowAgain,paused,sessionCounter,questions,thanks_list,targetAudiences,customAttributes,userEvents,surveyState,surveyTargeting,surveyTriggerEvent,isLocalized,supportedLocales,currentLocale FROM surveys_table",
                    "DROP TABLE IF EXISTS surveys_table",
                    "ALTER TABLE surveys_table_temp RENAME TO surveys_table"
                )
            }

            else -> {
                // Reached for any oldVersion without its own case; with oldVersion 16, for
                // example, no chain runs and only the fallback's log line and fb.a_2 call happen.
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * Same layout as migrateSurveyTable, but every chain is one entry longer and ends in fb.k_2,
     * and oldVersion 23 is the last direct case. Versions 13, 16 and anything above 23 go to the
     * fallback.
     */
    fun migrateExperimentsTable(
        database: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        when (oldVersion) {
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            17 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            18 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            19 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            20 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            21 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            // From 22 only fb.j_2 and fb.k_2 run; in migrateSurveyTable, 22 is instead the version
            // that rebuilds surveys_table.
            22 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.j_2(),
                    fb.k_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            23 -> {
                // database!! throws NullPointerException when no database was passed, whereas the
                // chain branches hand a null straight to c. IF NOT EXISTS makes the create a no-op
                // when experiments_table already exists, so running this branch twice does not
                // error.
                database!!.execSQL("CREATE TABLE IF NOT EXISTS experiments_table ( experiment_id INTEGER PRIMARY KEY AUTOINCREMENT,experiment TEXT)")
            }

            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * Chains here run through fb.l_2, one entry past migrateExperimentsTable, and oldVersion 24
     * both changes session_table and rebuilds anrs_table. Versions 13, 16 and anything above 24
     * fall back.
     */
    fun migrateAnrsTable(
        database: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        when (oldVersion) {
            // From 12 all eleven entries run, fb.c_2 through fb.l_2, with nr.a_2 in third place.
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            17 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            18 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            19 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            20 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            21 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            22 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            // From 23 the chain is just fb.k_2 and fb.l_2, the last two entries of the list.
            23 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.k_2(),
                    fb.l_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            24 -> {

                // The first string alters session_table, a different table, before the anrs_table
                // rebuild: it adds production_usage TEXT, which existing rows read as NULL. The
                // next three create anrs_table_temp with long_message TEXT DEFAULT an empty
                // string, copy the six shared columns and drop anrs_table. long_message is left
                // out of the INSERT, so copied rows get the empty default.
                bf.k_2.e(
                    database,
                    "Alter TABLE session_table ADD COLUMN production_usage TEXT",
                    "CREATE TABLE IF NOT EXISTS anrs_table_temp ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")",
                    "INSERT INTO anrs_table_temp(anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state) SELECT anr_id,anr_main_thread_data,anr_rest_of_threads_data,anr_upload_state,temporary_server_token,state FROM anrs_table",
                    "DROP TABLE IF EXISTS anrs_table"
                )
                // The rename back to anrs_table is issued directly through execSQL after bf.k_2.e
                // returns, not as one of its strings; !! makes a null database fail here with
                // NullPointerException.
                database!!.execSQL("ALTER TABLE anrs_table_temp RENAME TO anrs_table")

            }

            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    // Returns 0 for well-formed UTF-8, -1 for malformed input, or the state of a truncated trailing sequence.
    fun findMalformedUtf8Index(bytes: ByteArray, start: Int, end: Int): Int {
        // Bytes are signed, so 0x00 to 0x7F read as 0 to 127 and every byte from 0x80 up reads
        // negative; a continuation byte 0x80 to 0xBF reads -128 to -65, which is why the checks
        // below compare against -0x41. start is inclusive and end exclusive; when start equals end
        // neither loop runs and the result is 0.
        var p: Int
        p = start
        // Skip the ASCII prefix.
        while (p < end && bytes[p] >= 0) {
            p++
        }
        // Inside this loop an ASCII byte (bytei >= 0) falls through with no checks, p having
        // already moved past it; only a negative byte opens a multi-byte sequence.
        while (p < end) {
            val bytei: Int
            bytei = bytes[p++].toInt()
            if (bytei < 0) {
                if (bytei < -0x20) { // Two bytes
                    // When the lead is the last byte, its own signed value is returned, which is
                    // neither 0 nor -1 because bytes reaching this branch read between -128 and
                    // -33.
                    if (p >= end) { // Truncated sequence.
                        return bytei
                    }
                    // A lead below -0x3e (0xC2) is rejected, which catches 0xC0 and 0xC1, usable
                    // only for overlong forms, and any continuation byte met where a lead was
                    // expected. The next byte must be a continuation. Worked case: é is C3 A9,
                    // read as -61 and -87; -61 is not below -62 and -87 is at most -65, so the
                    // pair passes.
                    if (bytei < -0x3e || bytes[p++] > -0x41) {
                        return -1
                    }
                } else if (bytei < -0x10) { // Three bytes
                    // Fewer than two bytes follow this lead, so the tail goes to
                    // incompleteUtf8Sequence with p already just past the lead.
                    if (p >= end - 1) { // Truncated sequence.
                        return incompleteUtf8Sequence(bytes, p, end)
                    }
                    val byte2: Int = bytes[p++].toInt()
                    // Beyond requiring continuations, two tests cover special leads: after 0xE0
                    // (-0x20) the second byte must be at least 0xA0 (-0x60) to rule out overlong
                    // forms, and after 0xED (-0x13) it must stay below 0xA0 so the sequence cannot
                    // encode a surrogate in U+D800 to U+DFFF. || stops at the first true test, so
                    // the third byte is read only when the earlier ones pass.
                    if (byte2 > -0x41 ||
                        bytei == -0x20 && byte2 < -0x60 ||
                        bytei == -0x13 && byte2 >= -0x60 ||  // Don't allow partial surrogates.
                        bytes[p++] > -0x41
                    ) {
                        return -1
                    }
                } else { // Four bytes
                    // A four-byte lead needs three more bytes; with two or fewer left, the partial
                    // tail is packed by incompleteUtf8Sequence.
                    if (p >= end - 2) { // Truncated sequence.
                        return incompleteUtf8Sequence(bytes, p, end)
                    }
                    val byte2: Int = bytes[p++].toInt()
                    // The shift-and-add test folds the lead and second byte into one range check
                    // that passes only for code points from U+10000 to U+10FFFF. Traced: F0 90
                    // gives (-16 shl 28) = 0 plus (-112 + 0x70) = 0, and 0 shr 30 is 0, so it
                    // passes; F0 8F sums to -1 and F4 90 to 0x40000000, which shift to -1 and 1,
                    // so both fail. Leads F5 to FF fail the same way.
                    if (byte2 > -0x41 ||
                        ((byte2 + 0x70 + (bytei shl 0x1c)) shr 0x1e) != 0 ||
                        bytes[p++] > -0x41 ||
                        bytes[p++] > -0x41
                    ) {
                        return -1
                    }
                }
            }
        }
        // Reached only after every byte up to end was consumed without an early return, so 0 means
        // the whole range is well-formed.
        return 0
    }

    /**
     * Builds the Annotations view of annotationsOwner by handing it and the resolver context to
     * kotlin-reflect's LazyJavaAnnotations; the third constructor argument is always false here.
     */
    fun createLazyAnnotations(
        source: LazyJavaResolverContext,
        annotationsOwner: JavaAnnotationOwner
    ): Annotations {
        return LazyJavaAnnotations(
            source,
            annotationsOwner,
            false
        )
    }

    /**
     * Starts the drawable only when it implements Animatable and leaves other drawables untouched.
     * Any Throwable from start, errors included, is swallowed, so a failing animation never
     * reaches the caller and nothing is logged.
     */
    fun startAnimation(drawer: Drawable) {
        if (drawer is Animatable) {
            try {
                drawer.start()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Counterpart of startAnimation for stop, with the same Animatable check and the same
     * swallowing of every Throwable.
     */
    fun stopAnimation(drawer: Drawable) {
        if (drawer is Animatable) {
            try {
                drawer.stop()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Rethrows only VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError;
     * for any other Throwable it returns normally, so a catch block can call this first and then
     * go on handling the rest.
     */
    fun rethrowIfFatal(exception: Throwable) {
        when (exception) {
            is VirtualMachineError, is ThreadDeath, is LinkageError -> throw exception
            else -> Unit
        }
    }

    /**
     * Builds a fresh Category carrying the entry's id and name; every other Category field keeps
     * its default value.
     */
    fun mapToCourseModel(
        it: NamedEntry,
        cityList: List<*>?,
        index: Int
    ): Category {
        return Category().apply {
            id = it.id
            name = it.name
        }
    }

    /**
     * Overwrites course in place with newCourse's values, field by field, and leaves newCourse
     * unchanged. The unchecked cast throws ClassCastException when course is not a CourseRealm,
     * before any field is written.
     */
    fun copyCourseFields(
        course: UnitData,
        newCourse: UnitData
    ) {
        course as CourseRealm
        course.apply {
            name = newCourse.name
            id = newCourse.id
            subtitle = newCourse.subtitle
            email = newCourse.email
            sectionTitle = newCourse.sectionTitle
            status = newCourse.status
            startDate = newCourse.startDate
            imageUrl = newCourse.imageUrl
            color = newCourse.color
            category = newCourse.category
            sentinel = newCourse.description
            endDate = newCourse.endDate
            lastOpened = newCourse.lastOpened
            lastUnit = newCourse.lastUnit
            progress = newCourse.progress
            accessWindow = newCourse.accessWindow
            tags = newCourse.tags
        }
    }

    /**
     * Returns a new FragmentViewBindingDelegate for fragment, with viewBinder as the function that
     * turns the fragment's View into the binding T.
     */
    fun <T : ViewBinding> createViewBindingDelegate(
        fragment: Fragment,
        viewBinder: (View) -> T
    ): FragmentViewBindingDelegate<T> {
        return FragmentViewBindingDelegate(fragment, viewBinder)
    }

    /**
     * Runs block in the caller's context combined with context and suspends until it finishes,
     * choosing one of three paths by comparing the merged context with the caller's.
     * suspendCoroutineUninterceptedOrReturn exposes the caller's continuation uCont: a value
     * returned from a path becomes the result at once, and COROUTINE_SUSPENDED makes the caller
     * wait until uCont is resumed.
     */
    suspend fun <T> withCoroutineContext(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T = suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        // Elements of context replace caller elements with the same key, so passing Dispatchers.IO
        // swaps only the dispatcher and keeps the caller's Job and all other elements.
        val newContext = oldContext + context
        // Fail fast when the resulting context holds a job that is no longer active.
        val job = newContext[Job]
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
        // Identity holds when context adds nothing, for instance EmptyCoroutineContext, because
        // plus then returns oldContext itself. block then runs right here in a ScopeCoroutine,
        // with no dispatch and no thread-context change.
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(newContext, uCont)
            coroutine.startUndispatchedOrReturn(coroutine, block)
        } else if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // Same interceptor: run without dispatching, with the new thread context installed.
            val coroutine = UndispatchedCoroutine(newContext, uCont)
            // The value returned here goes back to restoreThreadContext in the finally block, so the swap is
            // undone even when block throws.
            val oldValue = updateThreadContext(newContext, null)
            try {
                // startUndispatchedOrReturn runs block on the current thread up to its first
                // suspension; if block completes before that, its value is returned here,
                // otherwise COROUTINE_SUSPENDED is.
                coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        } else {
            // The interceptors differ, so block is not run directly here. It is started on
            // coroutine as startCoroutineCancellable does, and the result comes from coroutine.getResult().
            val coroutine = DispatchedCoroutine(newContext, uCont)
            // createCoroutineUnintercepted builds block's coroutine with coroutine as its
            // completion, intercepted wraps it with newContext's dispatcher, and
            // resumeCancellableWith starts it through that dispatcher, so block does not begin on
            // this thread.
            block.createCoroutineUnintercepted(coroutine, coroutine).intercepted().resumeCancellableWith(Result.success(Unit))
            // getResult gives block's value if it has already completed, or COROUTINE_SUSPENDED,
            // in which case coroutine later resumes uCont through the caller's own dispatcher.
            coroutine.getResult()
        }
    }

    /**
     * Builds a Kotlin type for a flexible type read from metadata. Only the id
     * kotlin.jvm.PlatformType is understood: with the JvmProtoBuf.isRaw extension present it
     * becomes a RawTypeImpl, otherwise an ordinary flexible type from lowerBound to upperBound.
     * Any other id yields an error type of kind ERROR_FLEXIBLE_TYPE carrying the id and both
     * bounds as text, so an unknown id does not throw.
     */
    override fun create(
        typeData: ProtoBuf.Type,
        flexibleId: String,
        lowerBound: SimpleType,
        upperBound: SimpleType
    ): KotlinType {
        return when (flexibleId) {
            "kotlin.jvm.PlatformType" -> if (typeData.hasExtension(JvmProtoBuf.isRaw))
                RawTypeImpl(lowerBound, upperBound)
            else
                KotlinTypeFactory.flexibleType(lowerBound, upperBound)
            else -> ErrorUtils.createErrorType(ErrorTypeKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString())
        }
    }

    /**
     * Logs at info level under the tag MigrationEngine, naming both versions, then calls c on a
     * new fb.a_2 with the same database. Every version-switching method here ends in this call for
     * versions it has no case for; oldVersion 16 with newVersion 25, for example, logs Did not
     * migrate from v16 to v25 first.
     */
    fun fallbackDestructiveMigration(
        database: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        InstabugSDKLogger.i(
            "MigrationEngine",
            "Did not migrate from v$oldVersion to v$newVersion. Falling back to destructive migration"
        )
        fb.a_2().c(database)
    }

    /**
     * Copies dueDate, and email taken from newCourse.emailValue, onto course. Either cast throws
     * ClassCastException for an argument that is not a CourseRealm; after that, each object must
     * pass io.realm.l0_2.Za, and if either does not, the method returns without writing anything.
     */
    fun copyDueDate(
        course: UnitData,
        newCourse: UnitData
    ) {
        course as CourseRealm
        if (!io.realm.l0_2.Za(course)) return
        newCourse as CourseRealm
        if (!io.realm.l0_2.Za(newCourse)) return
        course.dueDate = newCourse.dueDate
        course.email = newCourse.emailValue
    }

    /**
     * This is kotlinx.coroutines' async: LAZY builds a coroutine that keeps block for a later start;
     * any other mode builds a started one. Both are returned immediately.
     */
    fun <T> launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        // async merges the scope's context with context and adds Dispatchers.Default when the
        // result has no dispatcher. A failure in block is kept in the Deferred and rethrown by
        // await, and it also cancels the scope's Job unless that Job is a SupervisorJob.
        return scope.async(context, start, block)
    }

    /**
     * Sets title's text to the item's name; a null item or a null name sets the text to null.
     */
    fun bindTitle(
        binding: RecipientHeaderBinding,
        item: RecipientItem?
    ) = with(binding) { title.text = item?.name }


    /**
     * Maps each type parameter of from, by position, to the default type of the type parameter of
     * to at the same position, and builds a substitution from that map.
     */
    fun createTypeSubstitution(
        from: ClassDescriptor,
        to: ClassDescriptor
    ): TypeConstructorSubstitution {
        from.declaredTypeParameters.size
        to.declaredTypeParameters.size
        val typeConstructors = from.declaredTypeParameters.map { it.typeConstructor }
        val typeProjections = to.declaredTypeParameters.map { TypeUtilsKt.asTypeProjection(it.defaultType) }
        // zip stops at the shorter list, so for from with parameters A and B and to with only X,
        // the map is A to X and B stays unsubstituted.
        val substitutionMap = typeConstructors.zip(typeProjections).toMap()

        return TypeConstructorSubstitution.Companion.createByConstructorsMap(substitutionMap, false)
    }

    /**
     * Builds an explicit intent for ReportingContainerActivity with the integer extra 167 under
     * the key com.instabug.library.process. FLAG_ACTIVITY_NEW_TASK lets the intent be started from
     * a non-Activity context such as the application context, and FLAG_ACTIVITY_NO_ANIMATION
     * suppresses the transition. The intent is only returned; starting it is up to the caller.
     */
    fun createReportingIntent(
        context: Context
    ): Intent {
        return Intent(context, ReportingContainerActivity::class.java).apply {
            putExtra("com.instabug.library.process", 167)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * Chains here run through fb.m_2, one entry past migrateAnrsTable, and oldVersion 25 creates
     * ndk_crashes_table directly; 13, 16 and anything above 25 fall back. For example, oldVersion
     * 24 calls c on fb.l_2 and then on fb.m_2.
     */
    fun applyMigrationsToV25(
        database: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        when (oldVersion) {
            // From 12 the full list of twelve entries runs, fb.c_2 through fb.m_2.
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            17 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            18 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            19 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            20 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.h_2(),
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            21 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.i_2(),
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            22 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.j_2(),
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            23 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.k_2(),
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            24 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.l_2(),
                    fb.m_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            // IF NOT EXISTS leaves an existing ndk_crashes_table untouched, and sync_state
            // defaults to 0 for rows inserted without it. The !! throws on a null database before
            // any SQL runs.
            25 -> database!!.execSQL("CREATE TABLE IF NOT EXISTS ndk_crashes_table ( session_id TEXT PRIMARY KEY,crash_stack_trace TEXT,temp_server_token TEXT,sync_state INTEGER default 0,state_file TEXT)")

            else -> fallbackDestructiveMigration(
                database = database,
                oldVersion = oldVersion,
                newVersion = newVersion
            )
        }
    }

    /**
     * Has the shortest chains: 12 runs fb.c_2 then fb.d_2, 14 adds the type column to
     * user_attributes_table directly, and every other version, 15 and above included, goes to the
     * fallback.
     */
    fun migrateUserAttributes(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        when(oldVersion){
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                // ADD COLUMN with DEFAULT 0 makes every existing row read type 0 without rewriting
                // rows; SQLite rejects the statement when the column already exists.
                database!!.execSQL(
                    "ALTER TABLE user_attributes_table ADD COLUMN type INTEGER DEFAULT 0"
                )
            }
            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * 12 runs fb.c_2, fb.d_2 and nr.a_2, 14 runs the last two of those, 15 does nothing, and every
     * other version falls back.
     */
    fun migrateSessionTablesV14(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        when(oldVersion){
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            // An explicit no-op: without this case, oldVersion 15 would reach the else branch and
            // trigger fallbackDestructiveMigration.
            15 -> Unit

            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * Width divided by height, or 0 when either intrinsic size is 0, so the division never runs
     * with a zero divisor. Converting the height to Float makes it floating-point division: 300 by
     * 200 gives 1.5, where Int division would give 1.
     */
    fun getAspectRatio(drawable: Drawable): Float {
        return if (drawable.intrinsicHeight == 0 || drawable.intrinsicWidth == 0) {
            0.0f
        } else drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
    }

    /**
     * Returns category when it is non-empty; otherwise joins name and code with one space, turning
     * each null into an empty string. An empty category with name Algebra and code 101 gives
     * Algebra 101, and with both null the result is a single space.
     */
    fun getDisplayName(course: Course): String {
        return course.category.let {
            if (it.isNullOrEmpty()) {
                val nameStr = course.name ?: ""
                val codeStr = course.code ?: ""
                "$nameStr $codeStr"
            } else it
        }
    }

    /**
     * True when settings marks the course as paid or as free; a null settings object or a null
     * flag counts as false, so a course without settings is never marked.
     */
    fun isMarked(course: Course): Boolean {
        val paid = course.settings?.isPaid ?: false
        val free = course.settings?.isFree ?: false
        return paid || free
    }

    /**
     * Returns imageUrl with everything from the first ? on removed, so a.png?w=1 becomes a.png; a
     * value without ? comes back whole, and a null imageUrl gives null.
     */
    fun getSanitizedTitle(module: UnitData): String? {
        if (module?.imageUrl == null) return null
        return module.imageUrl!!.substringBefore('?')
    }

    // Reuses the scope cached on the lifecycle, creating and registering one on first access.
    fun LifecycleOwner.getLifecycleScope(): LifecycleCoroutineScope {
        // This is a member extension, so callers need CoreUtils as a receiver in scope, for
        // example inside with(CoreUtils).
        val lifecycle = this.lifecycle
        // The loop repeats until a scope is stored: if another thread installs one between the
        // read and compareAndSet, the swap fails and the next pass returns that thread's scope, so
        // all callers on one lifecycle share a single instance.
        while (true) {
            val existing = lifecycle.internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val mainDispatcher = Dispatchers.Main
            // SupervisorJob keeps a failing child from cancelling the scope or its siblings, and
            // Main.immediate runs launched work at once when already on the main thread instead of
            // posting it.
            val newScope = LifecycleCoroutineScopeImpl(lifecycle, SupervisorJob(null) + mainDispatcher.immediate)
            if (lifecycle.internalScopeRef.compareAndSet(null, newScope)) {
                // addObserver runs inside a coroutine launched on newScope with
                // mainDispatcher.immediate, so it may run after the scope has been returned.
                launchScope(newScope, mainDispatcher.immediate) {
                    lifecycle.addObserver(newScope)
                }
                return newScope
            }
        }
    }


    /**
     * Chains end at fb.e_2; oldVersion 17 skips the array and calls c on a new fb.e_2 directly,
     * the same single call a one-entry chain would make. 13, 16 and anything above 17 fall back.
     */
    fun migrateMixedTables(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        when(oldVersion) {
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            // Listed before 14 and 15, but a when over distinct constants picks the matching
            // value, so the position of this case has no effect.
            17 -> fb.e_2().c(database)

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * Chains end at fb.f_2, and oldVersion 18 rebuilds session_table through bf.k_2.e. For
     * example, 15 calls c on nr.a_2, fb.e_2 and fb.f_2 in that order.
     */
    fun migrateSessionTableV18(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        when(oldVersion){
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            17 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.e_2(),
                    fb.f_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            18 -> {
                // The INSERT names no target columns, so the SELECT must list the eighteen columns
                // in exactly the CREATE order; any other column of the old session_table is not
                // carried over. The statements go temp-create, copy, drop, rename, because the
                // rename needs the name that the drop frees.
                bf.k_2.e(
                    database,
                    "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER )",
                    "INSERT INTO session_table_temp SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status FROM session_table",
                    "DROP TABLE IF EXISTS session_table",
                    "ALTER TABLE session_table_temp RENAME TO session_table"
                )
            }
            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * True only when findMalformedUtf8Index returns 0, so a truncated trailing sequence counts as
     * not UTF-8, the same as malformed bytes; a null array throws NullPointerException through !!.
     */
    fun getIsUtf8ByteArray(byteArray: ByteArray?, start: Int, end: Int): Boolean {
        return findMalformedUtf8Index(byteArray!!, start, end) == 0
    }

    /**
     * index is the position just after the lead byte and limit is the end, so limit - index counts
     * the bytes after the lead: 0, 1 or 2, the only counts its callers produce. With none, a lead
     * above 0xF4 (-0xc) gives -1 and any other lead is returned as is; with one or two, the bytes
     * are packed by packTwoBytes or packThreeBytes. A count of 3 or more throws AssertionError.
     */
    fun incompleteUtf8Sequence(bytes: ByteArray, index: Int, limit: Int): Int {
        val byte0 = bytes[index - 1]
        when (limit - index) {
            0 -> return if (byte0 > -0xc) -1 else byte0.toInt()
            1 -> return packTwoBytes(byte0.toInt(), bytes[index].toInt())
            2 -> return packThreeBytes(byte0.toInt(), bytes[index].toInt(), bytes[index + 1].toInt())
        }
        throw AssertionError()
    }

    /**
     * Packs the lead and one continuation into an Int, with the lead in the low byte and the
     * second byte shifted left by 8 and xor-ed in. The lead must be at most 0xF4 and the second
     * byte a continuation, or the result is -1. Worked case: E2 82 reads as -30 and -126, and -30
     * xor (-126 shl 8) is 0x7DE2, that is 32226.
     */
    fun packTwoBytes(byte0: Int, byte1: Int): Int {
        return if (byte0 <= -0xc && byte1 <= -65) byte0 xor (byte1 shl 0x8) else -1
    }

    /**
     * Same packing with a third byte shifted left by 16, and all three checks must pass. Worked
     * case: F0 9F 98 reads as -16, -97 and -104 and packs to 0xFF9860F0, that is -6790928, which
     * is neither 0 nor -1.
     */
    fun packThreeBytes(byte0: Int, byte1: Int, byte2: Int): Int {
        return if (byte0 <= -0xc && byte1 <= -65 && byte2 <= -65) byte0 xor (byte1 shl 0x8) xor (byte2 shl 0x10) else -1
    }

    /**
     * Like migrateSessionTableV18, with chains extended through fb.g_2 and the same session_table
     * rebuild moved to oldVersion 19.
     */
    fun migrateSessionTableV19(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        when(oldVersion){
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            17 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            18 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.f_2(),
                    fb.g_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }
            19 -> {
                // These strings are identical to the rebuild in migrateSessionTableV18, so a
                // change to the session_table column list has to be made in both places to keep
                // the two upgrades consistent.
                bf.k_2.e(
                    database,
                    "CREATE TABLE IF NOT EXISTS session_table_temp ( session_id TEXT,started_at INTEGER,duration INTEGER,user_events TEXT,user_attributes TEXT,user_events_keys TEXT,user_attributes_keys TEXT,user_email TEXT,uuid TEXT,user_name TEXT,os TEXT,app_token TEXT,device TEXT,sdk_version TEXT,app_version TEXT,crash_reporting_enabled INTEGER,users_page_enabled INTEGER,sync_status INTEGER )",
                    "INSERT INTO session_table_temp SELECT session_id,started_at,duration,user_events,user_attributes,user_events_keys,user_attributes_keys,user_email,uuid,user_name,os,app_token,device,sdk_version,app_version,crash_reporting_enabled,users_page_enabled,sync_status FROM session_table",
                    "DROP TABLE IF EXISTS session_table",
                    "ALTER TABLE session_table_temp RENAME TO session_table"
                )
            }
            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * Chains end at fb.h_2, and oldVersion 20 clears stored data directly rather than running a
     * chain: every row of crashes_table and bugs_table, then the attachment directory on disk.
     */
    fun clearCrashesAndAttachments(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        when (oldVersion) {
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            17 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            18 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            19 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.g_2(),
                    fb.h_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            20 -> {
                InstabugSDKLogger.d("IBG_MIGRATION", "migration 20_21")
                // Without an application context the whole branch returns early, so neither the
                // tables nor the attachment directory are cleared.
                if (Instabug.getApplicationContext() == null) {
                    return
                }
                // A null database skips only the two DELETE statements; the attachment cleanup
                // below still runs.
                if (database != null) {
                    InstabugSDKLogger.d("IBG_MIGRATION", "clearBugsAndCrashesTables")
                    database.execSQL("DELETE FROM crashes_table")
                    database.execSQL("DELETE FROM bugs_table")
                }
                val applicationContext: Context? = Instabug.getApplicationContext()
                InstabugSDKLogger.d("IBG_MIGRATION", "clearInstabugAttachmentDirectory started")
                // A null directory ends the method quietly after the table deletes, skipping
                // deleteRecursive and the finished log line.
                val attachmentDirectory = AttachmentManager.getAttachmentDirectory(applicationContext) ?: return
                AttachmentManager.deleteRecursive(attachmentDirectory)
                InstabugSDKLogger.d("IBG_MIGRATION", "clearInstabugAttachmentDirectory finished")
            }

            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * Chains end at fb.i_2, and oldVersion 21 creates anrs_table directly with the same seven
     * columns as the temp table in migrateAnrsTable.
     */
    fun migrateAnrsTableV21(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        when (oldVersion) {
            12 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.c_2(),
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            14 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.d_2(),
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            15 -> {
                val migrations = arrayOf<fb.b_2>(
                    nr.a_2(),
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            17 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.e_2(),
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            18 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.f_2(),
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            19 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.g_2(),
                    fb.h_2(),
                    fb.i_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            20 -> {
                val migrations = arrayOf<fb.b_2>(
                    fb.h_2(),
                    fb.i_2()
                )
                if (migrations.isEmpty()) {
                    aj.h_2.f(database)
                } else {
                    migrations.forEach { it.c(database) }
                }
            }

            21 -> {
                // IF NOT EXISTS makes this a no-op when anrs_table is already present, and
                // long_message defaults to an empty string for rows inserted without it.
                database!!.execSQL("CREATE TABLE IF NOT EXISTS anrs_table ( anr_id TEXT, anr_main_thread_data TEXT, anr_rest_of_threads_data TEXT, anr_upload_state INTEGER, temporary_server_token TEXT, state TEXT, long_message TEXT DEFAULT \"\")")
            }

            else -> {
                fallbackDestructiveMigration(
                    database = database,
                    oldVersion = oldVersion,
                    newVersion = newVersion
                )
            }
        }
    }

    /**
     * This has the same shape as launchCoroutine but for Unit blocks (kotlinx.coroutines' launch),
     * and it returns the coroutine as a Job.
     */
    fun launchScope(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // launch merges contexts the same way async does but keeps no result: a failure in block
        // goes to the scope's Job instead of being stored, and the returned Job can be joined or
        // cancelled.
        return scope.launch(context, start, block)
    }

}
