package app.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * A class handling loading of RecyclerView pages dynamically
 */
class RecyclerPager<Model>(val recyclerView: RecyclerView,
						   delegate: ItemDelegate<Model>,
						   private val prefetchDistance: Int,
						   disposable: CompositeDisposable) {

	/**
	 * -1 means no position has been recorded yet, so the first showLastItem call never matches on
	 * an unchanged position.
	 */
	var lastVisiblePosition = -1

	val adapter: InfiniteAdapter<Model> by lazy {
		InfiniteAdapter(delegate, disposable,
				{ this.recyclerView.scrollToEndIfNotAnimating() },
				{ this.recyclerView.showLastItem() }
		)
	}

	init {
		val layoutManager = LinearLayoutManager(recyclerView.context)
		recyclerView.run {
			// The adapter starts with a try-again row and scrolls to it: made before the layout manager is set, it finds none and stays put.
			this.adapter = this@RecyclerPager.adapter
			this.layoutManager = layoutManager
			val animator = itemAnimator
			if (animator is SimpleItemAnimator) {
				// Change animations are off so that rebinding an item does not cross-fade its
				// view.
				animator.supportsChangeAnimations = false
			}
		}

		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				val totalItemsCount = layoutManager.itemCount
				val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

				// Inform for items prefetching only if scrolling down
				if (totalItemsCount - 1/*Accommodate data size 'endIndex to size' offset*/ < lastVisibleItem + prefetchDistance && dy > 0) {
					// Posted when the last index falls within prefetchDistance of the last visible
					// item while scrolling down. E.g. 20 items, last visible 16, distance 5: 19 <
					// 21, so a prefetch is posted.
					this@RecyclerPager.recyclerView.post { adapter.loadMore() }
				}
			}
		})
	}

	/**
	 * Stores the last visible position and tells whether it is unchanged or not the last item.
	 */
	private fun RecyclerView.showLastItem(): Boolean {
		val layoutManager = layoutManager as? LinearLayoutManager ?: return false
		val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
		// True when the last visible position has not moved since the previous call, or the last
		// item is not yet visible.
		val result = lastVisibleItem == lastVisiblePosition || lastVisibleItem < layoutManager.itemCount - 1
		lastVisiblePosition = lastVisibleItem
		return result
	}

	private fun RecyclerView.scrollToEndIfNotAnimating() {
		val layoutManager = layoutManager as? LinearLayoutManager ?: return
		val itemCount = layoutManager.itemCount
		val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
		// Scroll to the end unless a change animation runs while the last item is fully visible
		val dataChangeAnimationRunning: Boolean = itemAnimator != null &&
				itemAnimator!!.isRunning
		val lastItemBlocked = lastVisibleItem == itemCount - 1
		// Scrolls unless an animation is running and the last item is already fully visible.
		// itemCount - 1 is the index of the last item.
		if (!dataChangeAnimationRunning || !lastItemBlocked) {
			smoothScrollToPosition(itemCount - /*Accommodate data size 'endIndex to size' offset*/ 1)
		}
	}
}
