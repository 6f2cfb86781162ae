/*
 * Converts DomainInfoJson to and from JSON with Moshi, mapping the snake_case keys branch_name and
 * effective_domain onto the camelCase properties. fromJson reads each known key into a local and
 * records it in a seven-bit mask. It then copies into a fresh DomainInfoJson only the values whose
 * key appeared. The nested branches, social_login and sso values go to adapters that the Moshi
 * instance supplies for those types, and toJson writes every key in a fixed order.
 */
package com.ixnolor.android.core.platform.data.entities.generated.domain

internal class DomainInfoJsonJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<DomainInfoJson>() {
    /**
     * The position of each key here is the index selectName returns, so the when cases 0 to 6 must
     * match this order.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("branches", "social_login", "sso", "branch_name", "domain", "effective_domain", "language")

    /**
     * Built for List<BranchJson>, so each array element is decoded by whichever BranchJson adapter
     * the Moshi instance resolves.
     */
    private val branchesAdapter: com.squareup.moshi.JsonAdapter<kotlin.collections.List<com.ixnolor.android.core.platform.data.entities.generated.domain.BranchJson>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(kotlin.collections.List::class.java, com.ixnolor.android.core.platform.data.entities.generated.domain.BranchJson::class.java), emptySet(), "_branches")
    private val socialLoginAdapter: com.squareup.moshi.JsonAdapter<com.ixnolor.android.core.platform.data.entities.generated.domain.DomainSocialLoginJson?> = moshi.adapter(com.ixnolor.android.core.platform.data.entities.generated.domain.DomainSocialLoginJson::class.java, emptySet(), "_social_login")
    private val ssoAdapter: com.squareup.moshi.JsonAdapter<com.ixnolor.android.core.platform.data.entities.generated.domain.DomainSSOJson?> = moshi.adapter(com.ixnolor.android.core.platform.data.entities.generated.domain.DomainSSOJson::class.java, emptySet(), "_sso")
    /**
     * One String adapter is reused for branch_name, domain, effective_domain and language.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "branch_name")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): DomainInfoJson {
        // Bit n is set when the key at options index n was read; for example, sso sets 0b0000100.
        var mapProperties: kotlin.Int = 0b0000000

        var branches: kotlin.collections.List<com.ixnolor.android.core.platform.data.entities.generated.domain.BranchJson>? = null
        var socialLogin: DomainSocialLoginJson? = null
        var sso: DomainSSOJson? = null
        var branchName: kotlin.String? = null
        var domain: kotlin.String? = null
        var effectiveDomain: kotlin.String? = null
        var language: kotlin.String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are skipped together with their values, so
                    // extra fields in the JSON do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null branches value is accepted and still sets the bit, so it overwrites
                    // the default with null.
                    branches = branchesAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0000001
                }
                1 -> {
                    socialLogin = socialLoginAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0000010
                }
                2 -> {
                    sso = ssoAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0000100
                }
                3 -> {
                    branchName = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0001000
                }
                4 -> {
                    domain = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0010000
                }
                5 -> {
                    effectiveDomain = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b0100000
                }
                6 -> {
                    language = stringAdapter.fromJson(reader)
                    mapProperties = mapProperties or 0b1000000
                }
            }
        }
        reader.endObject()

        // Example: {"sso":null,"domain":"a"} gives mask 0b0010100, so sso is set to null, domain
        // to "a", and the other five properties keep their null defaults.
        return DomainInfoJson().apply {
            if (mapProperties and 0b0000001 > 0) {
                this.branches = branches
            }
            if (mapProperties and 0b0000010 > 0) {
                this.socialLogin = socialLogin
            }
            if (mapProperties and 0b0000100 > 0) {
                this.sso = sso
            }
            if (mapProperties and 0b0001000 > 0) {
                this.branchName = branchName
            }
            if (mapProperties and 0b0010000 > 0) {
                this.domain = domain
            }
            if (mapProperties and 0b0100000 > 0) {
                this.effectiveDomain = effectiveDomain
            }
            if (mapProperties and 0b1000000 > 0) {
                this.language = language
            }
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: DomainInfoJson?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // All seven keys are written on every call in the same order as options, with null
        // properties passed on to the field adapters.
        writer.beginObject()
        writer.name("branches")
        branchesAdapter.toJson(writer, value.branches)

        writer.name("social_login")
        socialLoginAdapter.toJson(writer, value.socialLogin)

        writer.name("sso")
        ssoAdapter.toJson(writer, value.sso)

        writer.name("branch_name")
        stringAdapter.toJson(writer, value.branchName)

        writer.name("domain")
        stringAdapter.toJson(writer, value.domain)

        writer.name("effective_domain")
        stringAdapter.toJson(writer, value.effectiveDomain)

        writer.name("language")
        stringAdapter.toJson(writer, value.language)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DomainInfoJson)"
    }}
