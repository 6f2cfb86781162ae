/*
 * Start and end bounds, each given as a Category and possibly null.
 */
package app.course2

interface Period {
    val start: Category?
    val end: Category?
}
