package app.compat

import app.base.BaseFactory
import app.client.ClientFactory
import app.client.DefaultClient
import app.platform.ModernClient

open class VersionAwareFactory : BaseFactory() {
    object SdkVersion {
        // Read reflectively so this also works where the Android SDK classes are absent
        @JvmField
        val sdkInt: Int? = try {
            // Any value that is not an Int is treated as unknown.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null).let {
                if (it is Int) {
                    it
                } else null
            }
        } catch (thr: Throwable) {
            null
        }.let {
            // Zero or negative values also count as unknown.
            if (it != null && it > 0) it else null
        }
    }

    /**
     * An unknown SDK level gets ModernClient, the same as API 24 and above.
     */
    override fun createClientFactory(): ClientFactory =
        SdkVersion.sdkInt?.let {
            // Below API 24 the default client is used
            if (it < 24) {
                DefaultClient()
            } else {
                ModernClient()
            }
        } ?: ModernClient()
}
