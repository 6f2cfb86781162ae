package app.profile2

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.listing.ListSettings
import app.listing.SortDirection
import app.media.Sheet
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.util.EventBus
import java.lang.ref.WeakReference

/**
 * The appearance in a sheet: light, dark, or the system's setting. A choice is stored and
 * THEME_CHANGE_TRIGGERED is sent, on which the main activity switches its night mode.
 */
class ThemeSettingsContent(
    context: Context,
    private val listSettings: ListSettings,
    private val eventBus: EventBus
) : Sheet.SheetContent {

    /** Set while the switch is turned to show a choice, so that its listener stores nothing. */
    @JvmField
    var suppressListeners = false

    private val weakThis = WeakReference(this)

    private val systemSwitch = SwitchCompat(context).apply {
        setText(R.string.appearance_follow_system)
        isChecked = listSettings.direction == SortDirection.Unspecified
        setOnCheckedChangeListener(CheckedChangeHandler(this@ThemeSettingsContent, weakThis))
    }

    private val view = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(systemSwitch)
        addView(Button(context).apply {
            setText(R.string.appearance_light)
            setOnClickListener { weakThis.get()?.applyTheme(SortDirection.Ascending) }
        })
        addView(Button(context).apply {
            setText(R.string.appearance_dark)
            setOnClickListener { weakThis.get()?.applyTheme(SortDirection.Descending) }
        })
    }

    /** Stores [direction] as the appearance and announces the change. */
    fun applyTheme(direction: SortDirection) {
        listSettings.direction = direction
        suppressListeners = true
        systemSwitch.isChecked = direction == SortDirection.Unspecified
        suppressListeners = false
        eventBus.broadcast("com.epignosishq.action.THEME_CHANGE_TRIGGERED")
    }

    override fun getView(): View = view

    override fun onAttach(sheet: Sheet) {}

    override fun onDetach(sheet: Sheet) {}
}
