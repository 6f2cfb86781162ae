package app.persistence

/**
 * The kind stored in a UserRow's token column (by constant name); no constants are known yet.
 */
enum class ItemKind
