/*
 * Lists the visibility levels; the backticks let keyword names serve as constants.
 */
package model

enum class Visibility {
    `public`, `private`, audience
}
