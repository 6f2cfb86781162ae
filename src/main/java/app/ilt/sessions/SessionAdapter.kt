package app.ilt.sessions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixnolor.android.application.R
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import ui.binding.IltSessionItemBinding
import ui.binding.SessionItemBinding
import java.lang.ref.WeakReference

/**
 * The unit's sessions, one row each: the session's name, date and place, its description and its action button.
 * The button registers for an open session; the registered session's button joins a webinar or
 * adds a classroom session to the calendar.
 */
class SessionAdapter(fragment: UnitIltFragment) : RecyclerView.Adapter<IltSessionViewHolder>() {

    val items: MutableList<SessionItemModel> = ArrayList()

    /** The fragment's scope, in which list updates are diffed and applied. */
    val scopeReference: WeakReference<CoroutineScope> = WeakReference(fragment.lifecycleScope)

    /** Register clicks, with the row's position. */
    val actionClicks = PublishSubject.create<Pair<Int, SessionItemModel>>()

    /** Add-to-calendar clicks. */
    val selectionChanges = PublishSubject.create<SessionItemModel>()

    /** Join clicks. */
    val actionChanges = PublishSubject.create<SessionItemModel>()

    /** Clicks on a row's text: the instructor's details. */
    val stateChanges = PublishSubject.create<SessionItemModel>()

    suspend fun applyUpdate(sessions: List<SessionItemModel>, callback: DiffUtil.Callback) {
        updateSessions(sessions, callback)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IltSessionViewHolder =
        IltSessionViewHolder(
            IltSessionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            actionClicks, actionChanges, selectionChanges, stateChanges
        )

    override fun onBindViewHolder(holder: IltSessionViewHolder, position: Int) {
        val session = items[position]
        val container = holder.binding.root
        container.removeAllViews()
        holder.itemBindings.clear()
        val row = SessionItemBinding.inflate(LayoutInflater.from(container.context), container, true)
        holder.itemBindings[session.sessionId] = row
        row.textViewTitle.text = listOfNotNull(
            listOfNotNull(session.multisessionName, session.name).joinToString(": ").takeIf { it.isNotEmpty() },
            "${session.dateText} ${session.dayOfMonth}, ${session.timeText}",
            session.location
        ).joinToString("\n")
        // The HTML description is bound once the row is attached, in its lifecycle owner's scope.
        holder.itemView.post(DescriptionUpdater(holder, session, row))
        row.textViewDescription.setOnClickListener(SessionActionClick(holder, session))
        val registered = session.status is SessionStatus.CompletedStatus || session.status is SessionStatus.ActiveStatus
        row.buttonAction.isEnabled = !session.hasConcluded && (registered || !session.isSessionFull)
        if (registered) {
            row.buttonAction.text = holder.context.getString(if (session.isWebinar) R.string.ilt_join else R.string.ilt_add_to_calendar)
            row.buttonAction.setOnClickListener(
                if (session.isWebinar) TertiaryActionClickHandler(holder, session) else SecondaryActionClickHandler(holder, session)
            )
        } else {
            row.buttonAction.text = holder.context.getString(R.string.ilt_register)
            row.buttonAction.setOnClickListener(PrimaryActionClickHandler(holder, session))
        }
    }

    /** Shows the instructor's details of the row's session. */
    private class SessionActionClick(private val holder: IltSessionViewHolder, private val session: SessionItemModel) :
        (android.view.View) -> Unit {
        override fun invoke(view: android.view.View) {
            holder.tertiaryActionSubject.onNext(session)
        }
    }

    /** Compares two session lists by session id and content. */
    class DiffCallback(private val old: List<SessionItemModel>, private val new: List<SessionItemModel>) : DiffUtil.Callback() {
        override fun getOldListSize() = old.size
        override fun getNewListSize() = new.size
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition].sessionId == new[newItemPosition].sessionId
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            old[oldItemPosition] == new[newItemPosition]
    }
}

/** Sessions in start order; sessions without a start come last. */
class SessionComparator : Comparator<SessionItemModel> {
    override fun compare(o1: SessionItemModel, o2: SessionItemModel): Int =
        compareValues(o1.timestamp ?: Long.MAX_VALUE, o2.timestamp ?: Long.MAX_VALUE)
}
