package app.domain

import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainInfoJson

/**
 * The outcome of setting a domain or branch: whether it is [valid], the domain it resolved to and
 * its information, or the [error] that made it fail.
 */
class DomainResult(
    @JvmField val valid: Boolean,
    @JvmField val domain: String? = null,
    @JvmField val info: DomainInfoJson? = null,
    @JvmField val error: Error? = null,
    @JvmField val kind: Kind? = null
) {
    sealed class Error {
        /** The server answered with a failing [status]. */
        class Status(@JvmField val status: RequestStatus) : Error()

        /** The server could not be reached. */
        object Connection : Error()

        /** The server answered without a domain. */
        object InvalidDomain : Error()
    }

    sealed class Kind {
        /** The domain that answered is not the one asked for. */
        object Mismatch : Kind()
    }
}
