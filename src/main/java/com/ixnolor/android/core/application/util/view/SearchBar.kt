/*
 * A search field with a loading indicator, a search button and a clear button, inflated from a
 * layout binding. Typed text and search-button presses are merged into one query stream, passed
 * through AppUtils.trimString, stripped of repeats and debounced on the main scheduler. Listeners
 * are wired in onAttachedToWindow. observeLoading feeds a boolean stream into setLoading, which
 * swaps the progress bar and the search button.
 */
package com.ixnolor.android.core.application.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import com.ixnolor.android.application.R
import app.util4.AppUtils
import databinding.ReusableSearchBarBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import scheduling.SchedulerProvider
import app.sharing.CreateOnceFirstSubscriber
import app.rx.SharedStream
import app.rx.asSafeFlow
import com.jakewharton.rxbinding4.widget.textChanges
import app.player.ui.SearchBarTextWatcher

/**
 * Provides a Reusable Layout for Search UI Element
 */
class SearchBar
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0, 0), KoinComponent {

    // Assigned in init before hint is set, because the hint setter reaches the EditText through
    // this binding.
    private lateinit var binding: ReusableSearchBarBinding
    private val schedulers: SchedulerProvider by inject()

    var text: String?
        get() = searchEditText.text.toString()
        set(text) {
            // Assigning text fires the text watcher and textChanges, so it feeds the query stream
            // like typing does.
            searchEditText.setText(
                text
            )
            // Moves the cursor to the end of the new text, and to 0 when text is null.
            searchEditText.setSelection(
                text?.length ?: 0
            )
        }

    private val searchSubject = PublishSubject.create<Unit>()

    private val searchTextWatcher by lazy { SearchBarTextWatcher(this) }

    // Each read builds and returns a new pipeline, so every reader gets its own chain over the
    // edit field.
    val refreshTrigger: SharedStream<CreateOnceFirstSubscriber, String>
        get() {
            val trimmedQueries = SharedStream.merge(queryDriver, searchTrigger, null, null)
                .map { AppUtils.trimString(it) }
            val sharingStrategy = trimmedQueries.sharingStrategy
            // distinctUntilChanged runs after trimming. If the field holds "cat" and the button is
            // pressed, searchTrigger emits "cat" again and it is dropped, so an unchanged query
            // never re-triggers a refresh.
            val distinctQueries = sharingStrategy.share(trimmedQueries.source.distinctUntilChanged())
            // Emit a query only once it has settled for 200 ms
            return SharedStream(
                distinctQueries.debounce(200L, TimeUnit.MILLISECONDS, schedulers.main),
                sharingStrategy
            )
        }

    var hint: String? = null
        set(value) {
            field = value
            searchEditText.hint = field
        }

    // Each Boolean is applied through setLoading as a side effect. The subscription is added to
    // the caller's CompositeDisposable, so it stops when that container is cleared.
    fun observeLoading(refreshEvents: SharedStream<CreateOnceFirstSubscriber, Boolean>, disposable: CompositeDisposable) {
        disposable.add(
            refreshEvents.map { setLoading(it) }.subscribe()
        )
    }

    val clearButton: ImageButton
        get() = binding.imageButtonClear

    // RxBinding textChanges emits the field's current text as soon as it is subscribed to, then
    // every later edit.
    private val queryDriver: SharedStream<CreateOnceFirstSubscriber, String>
        get() = searchEditText
            .textChanges()
            .map { it.toString() }
            .asSafeFlow()

    private val searchActivityIndicator: ProgressBar
        get() = binding.searchLoadingBar

    val searchButton: ImageView
        get() = binding.imageViewSearch

    private val searchEditText: EditText
        get() = binding.editSearch

    // Each button press maps to the current text of the edit field.
    private val searchTrigger: SharedStream<CreateOnceFirstSubscriber, String>
        get() = searchSubject.asSafeFlow().map { searchEditText.text.toString() }

    init {
        // Inflated without attaching, then added explicitly as this layout's only child.
        val inflaterBinding =
            ReusableSearchBarBinding.inflate(LayoutInflater.from(context), this, false)
        addView(inflaterBinding.root)

        binding = inflaterBinding

        // Reads the optional hint attribute from XML, and recycles the TypedArray even if reading
        // fails.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SearchBar, 0, 0)
        try {
            hint = typedArray.getString(R.styleable.SearchBar_hint)
        } finally {
            typedArray.recycle()
        }
    }

    val editText: EditText
        get() = searchEditText

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        searchButton.setOnClickListener { onSearchButtonClick(it) }
        // Removing before adding keeps a single watcher when the view is detached and attached
        // again.
        searchEditText.removeTextChangedListener(searchTextWatcher)
        searchEditText.addTextChangedListener(searchTextWatcher)
        clearButton.setOnClickListener { onClearClicked(it) }

        // Starts with the search button shown and the progress bar hidden.
        setLoading(false)
    }

    fun setLoading(isLoading: Boolean) {
        // The two views are always in opposite states, so only one occupies the slot at a time.
        searchActivityIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
        searchButton.visibility = if (!isLoading) View.VISIBLE else View.GONE
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onClearClicked(view: View) {
        // Clearing the text emits an empty string through textChanges, so a clear reaches
        // refreshTrigger as a query.
        searchEditText.text.clear()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSearchButtonClick(view: View) {
        // Emits first, so searchTrigger captures the text as it is before focus or keyboard state
        // changes.
        searchSubject.onNext(Unit)

        context?.let {
            val inputManager = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.toggleSoftInputFromWindow(searchEditText.windowToken, InputMethodManager.SHOW_FORCED, 0)
        }

        when {
            // Alternates focus: a focused field loses it, an unfocused one requests it.
            searchEditText.isFocused -> searchEditText.clearFocus()
            else -> searchEditText.requestFocus()
        }
    }
}
