package app.images

import android.content.Context
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.course.progress.UnitData

/** Which picture the course list shows for a course. */
object CourseImageUtils {

    /** The course's own image, or null when it has none (the list then shows its placeholder). */
    fun getImageUrl(course: UnitData): String? = course.iconUrl?.takeIf { it.isNotBlank() }
}

/** Tints [view]'s picture with the colour [colorRes]. */
fun tintImageView(view: ImageView, colorRes: Int, context: Context) =
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
