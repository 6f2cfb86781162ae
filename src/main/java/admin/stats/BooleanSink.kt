/*
 * Discards a Boolean, turning a Boolean stream into a Unit stream.
 */
package admin.stats

object BooleanSink : (Boolean) -> Unit {
    override fun invoke(input: Boolean) = Unit
}
