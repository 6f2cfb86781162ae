/*
 * Holds the fragment only weakly, so once it has been collected the callback does nothing. When
 * invoked it hides the fragment's bottom toolbar and, only if the parent fragment is a
 * UnitContainerFragment, hides the parent's placeholder and progress, shows its content and posts
 * a refresh request that neither reloads nor counts as triggered by the user.
 */
package app.assignment

import kotlin.jvm.internal.Lambda
import java.lang.ref.WeakReference
import unit.UnitContainerFragment
import unit.UnitContainerViewModel

/**
 * Hides the bottom toolbar and asks the parent unit container to show its content and refresh
 */
class ParentDismissCallback(private val fragmentRef: WeakReference<UnitAssignmentFragment>) : Lambda<Unit>(1),
    Function1<Unit, Unit> {
        override fun invoke(discussionEntity: Unit){
            fragmentRef.get()?.let {
                it.setBottomToolbarVisible(false)

                // A parent of any other type, or no parent at all, is left untouched while the
                // toolbar stays hidden.
                it.parentFragment.let { parent ->
                    if (parent is UnitContainerFragment) {
                        parent.setPlaceholderVisible(false)
                        parent.setProgressVisible(false)
                        parent.setContentVisible(true)
                        parent.events.onNext(
                            UnitContainerViewModel.RefreshParams(
                                reload = false,
                                triggeredByUser = false
                            )
                        )
                    }
                }
            }
        }
    }
