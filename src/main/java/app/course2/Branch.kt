/*
 * An identified branch that holds its own nested answers, listed in Answerable.children.
 */
package app.course2

interface Branch {
    val id: Int
    val answers: Answerable?
}
