/*
 * Stores list sorting, layout, appearance, release-code and full-screen button settings as strings
 * in a `KeyValueStore`, implementing `ListSettings`. Each getter parses the stored text and falls
 * back to a default when it is missing or empty. Each setter writes enum names or numbers back as
 * text. The constructor subscribes to the sign-out event so the `SYNC_KEYS` entries are deleted
 * then; every other key survives a sign-out.
 */
package app.ui.access

import android.os.Build
import app.listing.UnitExitFullScreenButtonPosition
import app.listing.ListSettings
import app.listing.RankingMode
import app.listing.SortDirection
import app.listing.SortField
import app.listing.ViewMode
import app.listing.KoinAware
import app.storage.KeyValueStore
import com.ixnolor.android.core.platform.util.EventBus

class AppSettingsStore(private val keyValueStore: KeyValueStore, private val eventBus: EventBus) : ListSettings {
    init {
        // Registered in the constructor, so every instance adds its own listener. Each listener
        // removes the same three keys.
        eventBus.register("com.epignosishq.action.USER_SESSION.SIGN_OUT") {
            SYNC_KEYS.forEach {
                keyValueStore.remove(it)
            }
        }
    }

    override var direction: SortDirection get() {
        // The stored strings "dark", "light" and "automatic" map to `SortDirection` values;
        // anything else becomes null.
        val i = when (keyValueStore.getString("settings.appearance_mode")) {
            "dark" ->
                SortDirection.Descending
            "light" ->
                SortDirection.Ascending
            "automatic" ->
                SortDirection.Unspecified
            else ->
                null
        }

        // When nothing usable is stored, the default depends on the OS level. API 29 and above
        // gives `Unspecified`, while, for example, a fresh install on API 28 gives `Ascending`.
        if (i == null) {
            return when (Build.VERSION.SDK_INT) {
                in 29..Int.MAX_VALUE ->
                    SortDirection.Unspecified
                else ->
                    SortDirection.Ascending
            }
        }
        return i
    }

    set(value) {
        // The `when` covers all three directions, so the setter always writes one of the strings
        // the getter recognises.
        keyValueStore.putString("settings.appearance_mode", when (value) {
            SortDirection.Descending ->
                "dark"
            SortDirection.Ascending ->
                "light"
            SortDirection.Unspecified ->
                "automatic"
        })
    }

    override fun setExpanded(expanded: Boolean) {
        // The expanded flag lives in the store's own enabled state and is read back through
        // `isEnabled`.
        keyValueStore.setEnabled(expanded)
    }

    /**
     * Stored as text, and `toIntOrNull` turns missing or non-numeric text into null. Setting null
     * passes null to `putString`.
     */
    override var limit: Int? get() =
        keyValueStore.getString("settings.last_advertised_release_code")?.toIntOrNull()

    set(i) {
        keyValueStore.putString("settings.last_advertised_release_code", i?.toString())
    }

    override var viewMode: ViewMode get() =
        keyValueStore.getString("settings.course_layout_type")?.takeIf { it.isNotEmpty() }?.let {
            ViewMode.valueOf(it)
        } ?: ViewMode.LIST

    set(value) {
        keyValueStore.putString("settings.course_layout_type", value.name)
    }

    override var fullScreenPosition: UnitExitFullScreenButtonPosition? get() {
        // Each coordinate is parsed in its own try, so an unparsable x still lets y be read. A
        // failed coordinate becomes null inside a non-null position object.
        val x = try {
            keyValueStore.getString("settings.unit_exit_fullscreen_button_left_margin_landscape")?.toInt()
        } catch (e: Throwable) {
            null
        }
        val y = try {
            keyValueStore.getString("settings.unit_exit_fullscreen_button_top_margin_landscape")?.toInt()
        } catch (e: Throwable) {
            null
        }

        return UnitExitFullScreenButtonPosition(x, y)
    }

    set(value) {
        // A null position or coordinate is written as the text "null". `toInt` rejects that text,
        // so it reads back as a null coordinate.
        keyValueStore.putString("settings.unit_exit_fullscreen_button_left_margin_landscape", value?.x.toString())
        keyValueStore.putString("settings.unit_exit_fullscreen_button_top_margin_landscape", value?.y.toString())
    }

    /**
     * Portrait counterpart of `fullScreenPosition`. Its type is non-null, but both coordinates may
     * still come back null.
     */
    override var lastPosition: UnitExitFullScreenButtonPosition get() {
        val x = try {
            keyValueStore.getString("settings.unit_exit_fullscreen_button_left_margin_portrait")?.toInt()
        } catch (e: Throwable) {
            null
        }
        val y = try {
            keyValueStore.getString("settings.unit_exit_fullscreen_button_top_margin_portrait")?.toInt()
        } catch (e: Throwable) {
            null
        }

        return UnitExitFullScreenButtonPosition(x, y)
    }

    set(value) {
        keyValueStore.putString("settings.unit_exit_fullscreen_button_left_margin_portrait", value.x.toString())
        keyValueStore.putString("settings.unit_exit_fullscreen_button_top_margin_portrait", value.y.toString())
    }

    override var rankingMode: RankingMode get() =
        keyValueStore.getString("settings.discussion_list_sort")?.takeIf { it.isNotEmpty() }?.let {
            RankingMode.valueOf(it)
        } ?: RankingMode.Recent

    set(value) {
        keyValueStore.putString("settings.discussion_list_sort", value.name)
    }

    override val isEnabled: Boolean get() =
        keyValueStore.isEnabled()

    override var sortField: SortField get() =
        keyValueStore.getString("settings.course_sort_type")?.takeIf { it.isNotEmpty() }?.let {
            SortField.valueOf(it)
        } ?: SortField.Companion.from(KoinAware().koinLazy.value.defaultSortForCourseList)

    set(value) {
        keyValueStore.putString("settings.course_sort_type", value.name)
    }

    companion object {
        // Keys cleared when the user signs out
        val SYNC_KEYS = arrayOf(
            "settings.discussion_list_sort",
            "settings.course_sort_type",
            "settings.course_layout_type"
        )
    }
}
