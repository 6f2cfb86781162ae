/*
 * Holds single sign-on settings parsed from JSON and exposes them as LoginSettings: isEnabled
 * returns disableNormalLogin, getProvider returns integrationType and getKey returns
 * integrationUrl.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.AuthProvider
import app.learning.LoginSettings
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DomainSSOJson: LoginSettings {
    var integrationType: AuthProvider? = null
    var integrationTypeLabel: String? = null
    var integrationUrl: String? = null
    var disableNormalLogin: Boolean? = null

    override fun isEnabled(): Boolean? = disableNormalLogin

    override fun getProvider(): AuthProvider? {
        return integrationType
    }

    override fun getKey(): String? {
        return integrationUrl
    }
}
