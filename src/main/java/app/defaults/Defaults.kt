/*
 * Exposes beginValue, which evaluates to zero, through the interface's companion object.
 */
package app.defaults

interface Defaults {
    companion object {
        val beginValue: Int = with(0) { this }
    }
}
