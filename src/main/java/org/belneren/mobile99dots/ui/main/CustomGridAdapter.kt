/*
 * Backs a grid of home menu tiles. Each cell shows one item's icon and label, and tapping a cell
 * posts a grid-action event with that item's module id on RxBus. The adapter copies the given list
 * once when it is built, so later changes to the caller's list do not reach the grid.
 */
package org.belneren.mobile99dots.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.hdodenhof.circleimageview.CircleImageView
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.rntcp.nikshay.R

class CustomGridAdapter(
    private val context: Context, data: List<HomeDataFragment.HomeItem>
) : BaseAdapter() {

    private val items = ArrayList(data)
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Reuses the recycled cell when the grid passes one, and otherwise inflates a fresh cell
        // with no parent.
        convertView = convertView ?: layoutInflater.inflate(R.layout.home_grid_item, null)!!
        val icon = convertView.findViewById<CircleImageView>(R.id.image)
        val title = convertView.findViewById<TextView>(R.id.text_title)
        icon.setImageDrawable(ContextCompat.getDrawable(context, items[position].iconRes))
        title.text = items[position].label
        // The listener is set again on every bind, so a recycled cell posts the module id of its
        // current position.
        convertView.setOnClickListener {
            RxBus.post(RxEvent.HomeDataFragmentGridAction(items[position].moduleId))
        }
        return convertView
    }
}
