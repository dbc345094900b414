/*
 * RecyclerView adapter that shows each item's toString in a platform one-line text row; assigning
 * items replaces the whole list.
 */
package list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The ratings list: one line of text per item, starting with [initial] (none if null). */
class AboutUserListAdapter(initial: MutableList<Any>?) : RecyclerView.Adapter<AboutUserListAdapter.Holder>() {
    var items: MutableList<Any> = initial ?: mutableListOf()
        set(value) {
            field = value
            // Every row is redrawn on each assignment, since no difference between the old and new
            // lists is computed.
            notifyDataSetChanged()
        }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = items.size

    /**
     * The root of the inflated layout is the TextView itself, so it becomes the holder's view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position].toString()
    }
}
