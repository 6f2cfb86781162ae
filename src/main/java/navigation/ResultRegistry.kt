/*
 * Maps string keys to result callbacks. Putting a second callback under the same key replaces the
 * first.
 */
package navigation

class ResultRegistry {

    val listeners = mutableMapOf<String, ResultCallback>()
}
