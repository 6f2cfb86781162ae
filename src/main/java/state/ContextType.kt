package state

/**
 * The context recent searches are stored and read under.
 */
enum class ContextType {
    UNIFIED
}
