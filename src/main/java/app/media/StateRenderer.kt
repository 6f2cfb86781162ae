package app.media

import androidx.appcompat.app.AppCompatActivity
import app.course2.CourseUnit
import app.course2.Result
import app.course2.SubmissionStatus

interface StateRenderer {
    /**
     * apply view state
     */
    fun render(viewState: ViewState)

    /**
     * set loading
     */
    fun setLoading(loading: Boolean)

    /**
     * set visible
     */
    fun setVisible(visible: Boolean)

    /**
     * show dialog
     */
    fun showDialog(dialog: AppCompatActivity)

    /**
     * ViewState representing the state of the Media
     */
    sealed class ViewState {
        // Both states may carry a null source Result, so a renderer must handle a missing source
        // as well as a present one.
        class StatusState(
            val status: SubmissionStatus,
            val source: Result?
        ) : ViewState()

        // content is nullable, so a ContentState can exist with no CourseUnit.
        class ContentState(
            val content: CourseUnit?,
            val source: Result?
        ) : ViewState()
    }
}
