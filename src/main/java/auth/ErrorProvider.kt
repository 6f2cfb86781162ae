package auth

/**
 * Something that carries a server [ApiError], such as a parsed error body.
 */
interface ErrorProvider {
    fun getError(): ApiError
}
