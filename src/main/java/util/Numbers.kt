package util

/** This value, or [default] when it is null. */
fun Long?.valueOrDefault(default: Long): Long = this ?: default
