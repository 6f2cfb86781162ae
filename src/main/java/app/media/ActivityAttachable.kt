/*
 * Declares a single hook for handing an AppCompatActivity to an implementation.
 */
package app.media

import androidx.appcompat.app.AppCompatActivity

interface ActivityAttachable {
    fun attach(activity: AppCompatActivity)
}
