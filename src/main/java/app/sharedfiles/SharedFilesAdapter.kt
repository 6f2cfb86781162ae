/*
 * Binds a list of shared-file view models to two-line platform rows and turns row taps into
 * events. The caller fills items and notifies the adapter. Each bind sets a click listener that
 * publishes the file together with its current adapter position on itemClicks.
 */
package app.sharedfiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import adapters.AbstractRecyclerViewAdapter
import app.sharedfile.SharedFileViewModel
import app.sharedfiles.SharedFilesViewModel.SharedFileAndIndex
import io.reactivex.rxjava3.subjects.PublishSubject

/** Rows of a course's shared files (name, type and size); a tap is published to [itemClicks]. */
class SharedFilesAdapter(fragment: Fragment) : AbstractRecyclerViewAdapter<SharedFilesAdapter.FileViewHolder>(fragment) {

    /**
     * Callers change this list directly, and the adapter does not notify itself of those changes.
     */
    val items = mutableListOf<SharedFileViewModel>()

    /**
     * PublishSubject only reaches subscribers present at the time of the tap, and earlier taps are
     * not replayed.
     */
    val itemClicks: PublishSubject<SharedFileAndIndex> = PublishSubject.create()

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val details: TextView = view.findViewById(android.R.id.text2)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FileViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
    )

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = items[position]
        holder.name.text = file.name
        holder.details.text = "${file.displayedType} · ${file.getFormattedSize(holder.itemView.context)}"
        // The file is captured at bind time, but the position is read at click time. After the row
        // is removed it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener { itemClicks.onNext(SharedFileAndIndex(file, holder.bindingAdapterPosition)) }
    }
}
