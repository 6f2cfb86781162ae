package recipients

/**
 * How a recipient's avatar is drawn: a bundled icon or a picture loaded from its address.
 */
enum class AvatarType {
    ICON,
    IMAGE
}
