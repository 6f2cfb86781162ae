package unit

import com.ixnolor.android.application.R
import io.reactivex.rxjava3.exceptions.CompositeException
import nullable.Nullable

class ErrorMessageShower(
    private val fragment: UnitFragment
) : (Nullable<*>) -> Unit {
    override fun invoke(wrapper: Nullable<*>) {
        // A null value means there is no error, and nothing is shown.
        var error = wrapper.value as Throwable?
        if (error != null) {
            // For CompositeException only the first inner exception is shown. If there are none, the
            // wrapper itself is mapped.
            if (error is CompositeException) {
                // unwrap
                error = error.exceptions.firstOrNull() ?: error
            }
            // "unit_not_found" gets its own string; every other message goes through the error
            // mapper.
            val mappedError = when (error.message) {
                "unit_not_found" -> fragment.getString(R.string.unit_error_type_unit_not_found)
                else -> fragment.errorMapper.value.mapError(error).message
            }
            fragment.dialogFactory.value.createDialog(mappedError)
        }
    }
}
