/*
 * Exposes a possibly absent activity, plus a method for supplying one.
 */
package app.media

import androidx.appcompat.app.AppCompatActivity

interface ActivityHost {
    val activity: AppCompatActivity?
    fun attachActivity(activity: AppCompatActivity)
}
