/*
 * Declares read-only indexed access returning values of type T.
 */
package app.player.ui

interface IndexSource<out T> {
    operator fun get(index: Int) : T
}
