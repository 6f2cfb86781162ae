/*
 * Describes an optional minimum and maximum, either of which may be null.
 */
package model

interface Bounds {
    val min: Int?
    val max: Int?
}
