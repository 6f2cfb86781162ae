/*
 * A navigation command with no fields. Every BackTo equals every other, so all of them hash to 0.
 */
package navigation

class BackTo : Command {

    override fun equals(other: Any?): Boolean = this === other || other is BackTo

    override fun hashCode(): Int = 0

    override fun toString(): String = "BackTo(screen=null)"
}
