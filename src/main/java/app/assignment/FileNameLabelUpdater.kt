package app.assignment

import app.core.util.TextUtils2

/**
 * A lambda class that updates the file naming settings label.
 *
 * This class takes the value from the assignment settings, decodes it and
 * renders it in the UI.
 *
 * @property fragment The [UnitAssignmentFragment] that owns the metadata.
 */
internal class FileNameLabelUpdater(private val fragment: UnitAssignmentFragment) : () -> Unit {
    /**
     * Decodes the settings value from [fragment.state.contentState.unitInfo] and
     * sets the resulting text to [fragment.binding.fileNameText].
     *
     * If any part of the settings is missing, the label is cleared.
     */
    override fun invoke() {
        // The settings value is stored Base64-encoded; a null at any step of the chain leaves the
        // label empty.
        fragment.binding.editTextYourAnswer.setText(
            fragment.state.contentState.unitInfo?.assignment?.settings?.value?.let {
                TextUtils2.decodeBase64(it)
            } ?: ""
        )
    }
}
