package app.common

/**
 * What a repository call brought back, as [data].
 */
class DataResult<T>(val data: T)
