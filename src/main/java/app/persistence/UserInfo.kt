package app.persistence

/**
 * A stored user's columns, as UserRow exposes them; every value may be null.
 */
interface UserInfo {
    val id: Int?
    val avatar: String?
    val name: String?
    val emailAddress: String?
    val phoneNumber: String?
    val givenName: String?
    val surname: String?
    val userTokenValue: ItemKind?
    fun setUserToken(userToken: ItemKind?)
}
