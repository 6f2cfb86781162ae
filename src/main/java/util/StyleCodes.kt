package util

object StyleCodes {

    /** The value's hash code, 0 for null. */
    fun hashCodeOf(value: Any?): Int = value?.hashCode() ?: 0
}
