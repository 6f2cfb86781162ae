/*
 * Records a picked recipient as an audience visibility in the view model's state. Data that is not
 * a RecipientItem is ignored.
 */
package app.quiz.submit

import app.discussion3.DiscussionRecipient
import model.Visibility
import recipients.RecipientItem
import java.lang.ref.WeakReference

class RecipientSelectedHandler(private val presenter: WeakReference<PostFragment>) : (Any) -> Unit {

  override fun invoke(data: Any) {
    val recipient = data as? RecipientItem
    if (recipient != null) {
      // Does nothing once the weakly held view model has been collected.
      presenter.get()?.state?.visibilityAndAudience = DiscussionRecipient(Visibility.audience, recipient)
    }
  }

}
