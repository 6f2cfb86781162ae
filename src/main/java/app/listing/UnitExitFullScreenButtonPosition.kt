/*
 * Holds an x and y coordinate pair, either of which may be null on its own.
 */
package app.listing

data class UnitExitFullScreenButtonPosition(val x: Int?, val y: Int?)
