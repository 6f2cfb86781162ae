package app.rx

/**
 * Singleton that compares and tests equal only to itself.
 */
object EmptyKey : Comparable<EmptyKey> {

    override fun compareTo(other: EmptyKey): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return other is EmptyKey
    }

    override fun hashCode(): Int {
        // A constant hash agrees with equals, since every EmptyKey is equal.
        return 0
    }
}
