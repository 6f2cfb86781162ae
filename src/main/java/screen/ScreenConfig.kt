/*
 * Extends a screen specification with a size and an expanded flag.
 */
package screen

interface ScreenConfig : ScreenSpec {
    val size : Int
    val expanded : Boolean
}
