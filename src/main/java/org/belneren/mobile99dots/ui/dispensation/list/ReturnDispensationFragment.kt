/*
 * Shows a read-only list of returned dispensations that arrive as one JSON object in the fragment
 * arguments. newInstance serializes that object with Gson into a string under the shared key.
 * onViewCreated parses it back, turns each entry of its "ReturnDetailsList" array into a
 * ListDispensationParentItem and hands them to a ListDispensationAdpater. When there are no
 * arguments, no key or no entries, the empty-state text is shown in place of the list. The
 * listener callbacks do nothing, since the rows are never edited here.
 */
package org.belneren.mobile99dots.ui.dispensation.list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.DynamicTableViewAdpaterListener
import org.rntcp.nikshay.R

class ReturnDispensationFragment : BaseFragment(), DynamicTableViewAdpaterListener {

    companion object {
        private val argumentKey = "RETURN_DISPENSATIONS"

        /**
         * The object is stored as JSON text because a Bundle has no setter for a Gson JsonObject;
         * onViewCreated reads it back with the same key.
         */
        fun newInstance(jsonObject: JsonObject) = ReturnDispensationFragment().apply {
            val args = Bundle()
            args.putString(key, Gson().toJson(jsonObject))
            arguments = args
        }

        val key: String
            get() = argumentKey
    }

    /**
     * Filled in onViewCreated and passed to the adapter; its size decides both the empty state and
     * whether the first row starts expanded.
     */
    private var parentItems: ArrayList<ListDispensationParentItem> = arrayListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null && arguments?.containsKey(key) == true) {
            val jsonObject = Gson().fromJson(arguments?.getString(key), JsonObject::class.java)
            jsonObject?.run {
                // Each element is cast to JsonObject, so every entry of ReturnDetailsList has to
                // be an object.
                for (it in this["ReturnDetailsList"] as JsonArray) {
                    parentItems.add(ListDispensationParentItem(it as JsonObject))
                }
            }
            if (parentItems.isEmpty()) {
                requireView().findViewById<TextView>(R.id.text_no_return_dispensations).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recycler_view_return_dispensations).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.text_no_return_dispensations).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recycler_view_return_dispensations).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.recycler_view_return_dispensations).adapter =
                    ListDispensationAdpater(requireContext(), this, parentItems, false, true)

                // Expand the first item if it is the only one in the table.
                (requireView().findViewById<RecyclerView>(R.id.recycler_view_return_dispensations).adapter as ListDispensationAdpater).setFirstItemExpanded(
                    parentItems.size == 1
                )
            }
        } else {
            requireView().findViewById<TextView>(R.id.text_no_return_dispensations).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_return_dispensations).visibility = View.GONE
        }
    }

    override fun onActionClick(jsonObject: Any) {
        // Nothing to do here. Loaded from Json bundle.
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_list_return_dispensation_details
    }

    override fun removeParentAt(i: Int) {
        // Nothing to do here.
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
