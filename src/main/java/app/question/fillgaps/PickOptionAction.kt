/*
 * Opens the option picker for one gap of a fill-the-gaps question. From the spinner index it looks
 * up that gap's options in the view model and preselects the answer already stored. It then
 * registers the selection handler and replaces any open picker with a new one.
 */
package app.question.fillgaps

import java.lang.ref.WeakReference

class PickOptionAction(
    private val viewRef: WeakReference<QuestionFillTheGapsFragment>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Any Number is accepted, so both Int and Long indexes work.
        val spinnerIndex = (p1 as Number).toInt()

        // An out-of-range index or missing content returns from invoke without opening anything.
        viewRef.get()?.let { fragment ->
            val options = fragment
                .getViewModel()
                .contentSource
                ?.items
                ?.getOrNull(spinnerIndex)
                ?.spans ?: return

            // Compares the stored answer value with each option's first element as text. No match
            // gives -1, which becomes null so nothing is preselected.
            fun getIndexOfAnswer(): Int? = options
                .indexOfFirst {
                    it.first.toString() == fragment
                        .getViewModel()
                        .answers
                        .answers
                        .getOrNull(spinnerIndex)
                        ?.value
                }
                .takeIf { it >= 0 }

            // Each spinner gets its own tag
            val tagPrefix = fragment.buildPickerTag()

            // Dismissing first keeps only one picker open when taps repeat.
            fragment.pickerDialog?.dismiss()

            val weakFragment = WeakReference(fragment)
            fragment
                .pickerManagerLazy
                .value
                .setOnOptionSelected(GapSelectionHandler(
                fragment = fragment,
                fragmentRef = weakFragment
            ))

            // For example, question id 42 and index 3 give the dialog id PICKER_42_3.
            fragment.pickerDialog = fragment.pickerManagerLazy.value.createOptionDialog(
                options = options,
                labelOption = GapLabelMapper,
                selectedIndex = getIndexOfAnswer(),
                id = tagPrefix + spinnerIndex
            )
        }
    }
}
