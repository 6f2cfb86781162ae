/*
 * Wraps a string as a ValueSource whose equality, hash and text all come from that string alone.
 */
package data

class StringValue(override val value:String):ValueSource {
    override fun equals(other:Any?):Boolean {
        if (this === other) return true
        if (other !is StringValue) return false
        if (this.value != other.value) return false
        return true
    }

    /**
     * Matches equals, so two instances with equal strings hash alike.
     */
    override fun hashCode() = value.hashCode()

    override fun toString() = value
}
