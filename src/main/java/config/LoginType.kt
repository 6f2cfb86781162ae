package config

/**
 * How the login screen signs in: by domain URL, custom web address, or domain (with or without SSO).
 */
enum class LoginType {
    MOBILE_URL,
    CUSTOM_WEB,
    MOBILE_DOMAIN,
    MOBILE_DOMAIN_SSO
}
