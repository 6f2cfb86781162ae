/*
 * Identifies a screen by a single string name.
 */
package screen

interface ScreenId {
    val name: String
}
