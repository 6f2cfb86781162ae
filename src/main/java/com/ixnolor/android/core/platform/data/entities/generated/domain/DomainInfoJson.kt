/*
 * Holds a domain's login data parsed from JSON and exposes it as a UserProfile: the title is
 * branchName, the items are the branches and the settings are the sso block.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

import app.learning.LoginSettings
import app.learning.NamedItem
import app.learning.UserProfile
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DomainInfoJson: UserProfile {
    var domain: String? = null
    var effectiveDomain: String? = null
    var language: String? = null
    var branchName: String? = null

    @Json(name = "branches")
    var branches: List<BranchJson>? = null

    @Json(name = "sso")
    var sso: DomainSSOJson? = null

    @Json(name = "social_login")
    var socialLogin: DomainSocialLoginJson? = null

    override fun getTitle(): String? {
        return branchName
    }

    override fun getItems(): List<NamedItem>? {
        // Returns a new list of the branches typed as NamedItem, or null when branches is null.
        return branches?.map { it }?.toList()
    }

    override fun getSettings(): LoginSettings? {
        return sso
    }
}
