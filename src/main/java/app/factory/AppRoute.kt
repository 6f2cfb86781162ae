package app.factory

import screen.ScreenId

enum class AppRoute : ScreenId {
    LOGIN,
    SSO_WEBVIEW,
    FORGOT_PASSWORD,
    LOGIN_POP_UP,
    LOGIN_POP_UP_ADD_ACCOUNT,
    FORGOT_DOMAIN,
    MAIN_TABS,
    TERMS,
    CLIENT_TOO_OLD,
    COURSE_LIST,
    UNIFIED_SEARCH,
    MESSAGES,
    DISCUSSIONS,
    PROFILE,
    COURSE_DETAILS,
    COURSE_UNIT,
    TEST,
    TEST_REPORT,
    MESSAGE_SINGLE,
    MESSAGE_SEND,
    MESSAGE_RECIPIENTS,
    DISCUSSION_EDIT,
    DISCUSSION_RECIPIENTS,
    DISCUSSION_SINGLE,
    DISCUSSION_COMMENT,
    ADMIN_VIEW,
    DOMAIN_USERS,
    DOMAIN_USER,
    SELF_CONTAINED_WEBVIEW,
    UNIFIED_FILE_VIEWER;

    /**
     * The screen id is the constant's name, so renaming or reordering constants changes
     * identifiers that other code may match on.
     */
    override fun getName(): String = name
}
