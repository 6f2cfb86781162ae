/*
 * Shows a list of options in a dialog, taking the items, label formatter, highlighted index and
 * theme flag from PickerViewModel. Because PickerViewModel is obtained through viewModels(), it
 * outlives the fragment's view. When the view is created, the adapter's list is refilled from the
 * view model, and a tap on the root dismisses the dialog. The picker card is then placed by
 * applyConstraints at the position given by dialogAnalytics's layout. Rows choose their colours
 * from the highlighted index, the list settings' direction and lightTheme, and each row's click
 * goes to an OptionClickListener holding that row's item.
 */
package app.picker

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.MATCH_CONSTRAINT_WRAP
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listing.ListSettings
import app.listing.SortDirection
import app.media.DialogBuilder
import app.media.DialogBuilder.OptionDialog
import adapters.AbstractRecyclerViewAdapter
import app.util4.AppUtils
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.DialogPickerDefaultBinding
import com.ixnolor.android.application.databinding.ItemPickerOptionBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.android.ext.android.inject

class PickerDialog<OPTION> : BaseDialogFragment(R.layout.dialog_picker_default), OptionDialog<OPTION> {
    private val viewModel: PickerViewModel<OPTION> by viewModels<PickerViewModel<OPTION>>()
    private val binding by FragmentViewBindingDelegate(this, DialogPickerDefaultBinding::bind)
    private val themeSettings by inject<ListSettings>()
    /**
     * The inner adapter reads viewModel and themeSettings only when binding rows, so it can be
     * built before the view exists.
     */
    private val adapter = OptionAdapter(this)

    override fun onCancelled() {
        // Repeats the positioning on cancel; any exception is caught and dropped, so cancelling
        // never throws from here.
        kotlin.runCatching {
            applyConstraints()
        }
    }

    override val dialogState: PickerViewModel<OPTION>
        get() = viewModel

    private fun applyConstraints() {
        // Without a layout, the card keeps the constraints it already has.
        val layout = dialogAnalytics?.layout ?: return
        val set = ConstraintSet()
        set.clone(binding.root)
        // Drops the card's existing constraints so that only the ones below apply.
        set.clear(R.id.card_picker)
        set.connect(binding.cardPicker.id, TOP, PARENT_ID, TOP, layout.top)
        set.connect(binding.cardPicker.id, LEFT, PARENT_ID, LEFT, layout.start)
        // The top and start offsets come from the layout, and the bottom keeps a fixed 40 margin.
        set.connect(binding.cardPicker.id, BOTTOM, PARENT_ID, BOTTOM, 40)
        set.getParameters(R.id.card_picker).layout.mWidth = layout.width
        // The height wraps its content but stays within the top and bottom constraints, and a
        // vertical bias of 0 pins the card to the top.
        set.getParameters(binding.cardPicker.id).layout.heightDefault = MATCH_CONSTRAINT_WRAP
        set.getParameters(binding.cardPicker.id).layout.verticalBias = 0F
        set.applyTo(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerOptions.layoutManager = LinearLayoutManager(context)
        binding.recyclerOptions.adapter = adapter
        val list: List<OPTION> = viewModel.items
        // Replaces the list rather than appending, so a re-created view does not show the options
        // twice.
        adapter.getItems().clear()
        adapter.getItems().addAll(list)
        binding.root.setOnClickListener { dismiss() }
        applyConstraints()
    }

    override fun canDismiss(): Boolean {
        return true
    }

    /**
     * Doubles as the DialogState: getData returns option, getId returns idValue, and the
     * cancelable flag is stored in selected, which is unrelated to the highlighted row.
     */
    class PickerViewModel<OPTION> : ViewModel(), DialogState {
        var option: DialogBuilder? = null
        /**
         * Null means no row is highlighted.
         */
        var selectedIndex: Int? = null
        var selected = false

        @JvmField
        var idValue = ""
        var lightTheme = false
        /**
         * The default formatter gives "" for every item, so labels stay blank until one is
         * assigned.
         */
        var labelFormatter: (OPTION, Int) -> String = { o: OPTION, _: Int -> "" }
        var items: List<OPTION> = emptyList<OPTION>()

        override fun getData(): DialogBuilder? {
            return option
        }

        override fun setCancelable(cancelable: Boolean) {
            this.selected = cancelable
        }

        override fun isCancelable(): Boolean {
            return selected
        }

        override fun getId(): String {
            return idValue
        }
    }

    private inner class OptionAdapter constructor(fragment: Fragment) :
        AbstractRecyclerViewAdapter<RecyclerView.ViewHolder>(fragment) {
        private val items = mutableListOf<OPTION>()

        inner class OptionViewHolder(view: View, val binding: ItemPickerOptionBinding) :
            RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A position outside the list leaves the holder unbound.
            val item = items.getOrNull(position) ?: return
            // Example: with selectedIndex 2, direction Descending and lightTheme false, row 2 gets
            // the dark selected background and row 1 the dark plain one; any other direction or
            // lightTheme true gives the light variants.
            val backgroundColor = when {
                viewModel.selectedIndex == null || viewModel.selectedIndex != position -> {
                    if (themeSettings.direction == SortDirection.Descending && viewModel.lightTheme.not())
                        R.color.dark_dialog_picker_option_background
                    else R.color.light_dialog_picker_option_background
                }

                else -> {
                    if (themeSettings.direction == SortDirection.Descending && viewModel.lightTheme.not())
                        R.color.dark_dialog_picker_option_selected_background
                    else R.color.light_dialog_picker_option_selected_background
                }
            }
            // Other holder types are skipped without binding.
            val optionHolder = holder as? PickerDialog<OPTION>.OptionAdapter.OptionViewHolder
            if (optionHolder != null) {
                optionHolder.binding.root.setBackgroundResource(backgroundColor)
                optionHolder.binding.textOption.text = viewModel.labelFormatter(item, position)
                optionHolder.binding.root.setOnClickListener(
                    OptionClickListener(
                        this@PickerDialog,
                        item
                    )
                )
                // The text colour depends only on lightTheme, not on the direction, and is left
                // unchanged when the fragment has no context.
                this@PickerDialog.context?.let { context ->
                    optionHolder.binding.textOption.setTextColor(
                        if (viewModel.lightTheme.not())
                            ContextCompat.getColor(context, R.color.text_inverse)
                        else ContextCompat.getColor(context, R.color.text_color_dark_background_light)
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = AppUtils.inflateView(parent, R.layout.item_picker_option, false)
            return OptionViewHolder(view, ItemPickerOptionBinding.bind(view))
        }

        /**
         * Returns the backing list itself, so edits made by callers change what the adapter shows.
         */
        fun getItems(): MutableList<OPTION> {
            return items
        }
    }

    companion object
}
