package recipients

import android.view.View
import android.widget.ImageView

/**
 * The views one recipient avatar is drawn in: the group shown or hidden as a whole, the picture,
 * and the mask laid over it.
 */
class AvatarViews(val group: View, val image: ImageView, val mask: View)
