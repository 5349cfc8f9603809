/*
 * Shows three tappable cards for adding a visit, viewing a visit and logging out inside the
 * todaysCard container once the view exists. addHomeItems must run before populateCards, because
 * the lateinit items are only assigned there. populateCards inflates one card per item, fills its
 * three text views, and wires its tap to publish the item's id as a FieldOfficerId event on RxBus.
 */
package org.belneren.mobile99dots.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import kotlinx.android.synthetic.main.fragment_field_officer_view.*
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseFragment
import org.rntcp.nikshay.R

class FieldOfficerViewFragment : BaseFragment() {

    companion object {
        fun newInstance(): FieldOfficerViewFragment {
            return FieldOfficerViewFragment()
        }
    }

    /**
     * iconText is a braced token placed as-is in the card_icon text; id is the value a tap on the
     * card publishes.
     */
    data class HomeItem(val iconText: String,
                        val mainText: String,
                        val detailsText: String,
                        val id: Int
    )

    private val items = mutableListOf<HomeItem>()

    lateinit var addVisitItem: HomeItem
    lateinit var viewVisitItem: HomeItem
    lateinit var logoutItem: HomeItem

    /**
     * The card_home layout must contain these three ids as TextViews, or the casts fail.
     */
    private fun bindCard(view: View, item: HomeItem) {
        (view.findViewById<View>(R.id.card_icon) as TextView).text = item.iconText
        (view.findViewById<View>(R.id.card_main_text) as TextView).text = item.mainText
        (view.findViewById<View>(R.id.card_details_text) as TextView).text = item.detailsText
    }

    private fun addHomeItems() {
        addVisitItem = HomeItem("{md-add}",
            "Add Visit",
            "Touch to Add Visit",
            20
        )

        viewVisitItem = HomeItem(
            "{md-visibility}",
            "View Visit",
            "Touch to view visit",
            21
        )

        // Unlike the two visit items, the logout texts come from string resources, which needs the
        // fragment attached, as it is in onViewCreated.
        logoutItem = HomeItem("{md-exit-to-app}",
            getString(R.string.home_fragment_log_out),
            getString(R.string.home_fragment_view_logout),
            14)

    }

    private fun populateCards() {
        items.add(addVisitItem)
        items.add(viewVisitItem)
        items.add(logoutItem)
        val inflater = LayoutInflater.from(context)
        for (item in items) {
            // Passing todaysCard with attachToRoot false gives the card its layout params from the
            // container while addView attaches it exactly once.
            val view = inflater.inflate(R.layout.card_home, todaysCard, false)
            bindCard(view, item)
            // Publishes the selected item's id on the event bus
            view.setOnClickListener { RxBus.publish(RxEvent.FieldOfficerId(item.id)) }
            todaysCard.addView(view)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addHomeItems()
        populateCards()
    }

    override fun getContentLayoutId() = R.layout.fragment_field_officer_view
}
