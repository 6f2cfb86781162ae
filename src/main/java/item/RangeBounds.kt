/*
 * Holds a mutable pair of optional integers and exposes them as Bounds.
 */
package item

import model.Bounds

class RangeBounds(var start: Int? = null, var end: Int? = null) : Bounds {
    override val min: Int?
        get() = end

    override val max: Int?
        get() = start
}
