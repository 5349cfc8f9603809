/*
 * Shows a patient's dispensations from a JSON object passed as a string in the fragment arguments,
 * turning each DispensationDetailsList entry into a ListDispensationParentItem for the adapter in
 * non-return mode. The adapter's return button leads to onActionClick, which opens
 * ReturnDispensationActivity for a result, and a RESULT_OK answer asks the host
 * ListDispensationActivity to reload. View lookups go through a cache that onDestroyView clears.
 */
package org.belneren.mobile99dots.ui.dispensation.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.belneren.mobile99dots.R
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.DynamicTableViewAdpaterListener
import org.belneren.mobile99dots.ui.dispensation.rtn.ReturnDispensationActivity

class ListDispensationFragment : BaseFragment(), DynamicTableViewAdpaterListener {

    /**
     * Maps view ids to views found in the current layout, filled lazily by getCachedView.
     */
    var viewCache = mutableMapOf<Int, View>()

    /**
     * Backing list handed straight to the adapter, filled in onViewCreated.
     */
    private var parentItems = ArrayList<ListDispensationParentItem>()


    /**
     * The listener call has no effect here.
     */
    override fun removeParentAt(i: Int) {

    }

    /**
     * The object must be a JsonObject whose id value reads as an Int; the shared request code lets
     * onActivityResult recognise the answer.
     */
    override fun onActionClick(jsonObject: Any) {
        startActivityForResult(ReturnDispensationActivity.newIntent(requireContext(), (jsonObject as JsonObject).get(ListDispensationActivity.getDispensationIdKey()).asInt), ListDispensationActivity.getListRequestCode())
    }

    companion object {
        private const val ARG_DISPENSATIONS = "LIST_DISPENSATIONS"

        fun getArgKey() = ARG_DISPENSATIONS

        /**
         * The JSON is stored as a string so it fits in a Bundle; onViewCreated parses it back.
         */
        fun newInstance(dispensationList: JsonObject): ListDispensationFragment {
            val args = Bundle()
            args.putString(getArgKey(), Gson().toJson(dispensationList))
            val fragment = ListDispensationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentLayoutId() = org.rntcp.nikshay.R.layout.fragment_list_dispensation_details

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall through to the empty state below.
        if (arguments != null && arguments!!.containsKey(ARG_DISPENSATIONS)) {
            val jsonObject: JsonObject? = Gson().fromJson(arguments?.getString(ARG_DISPENSATIONS), JsonObject::class.java)
            // DispensationDetailsList must be an array of objects, or the casts throw.
            if (jsonObject != null) {
                (jsonObject["DispensationDetailsList"] as JsonArray).forEach { it ->
                    parentItems.add(ListDispensationParentItem(it as JsonObject))
                }
            }
            // Also covers a list that is present but has no entries.
            if (parentItems.isEmpty()) {
                (getCachedView(R.id.empty_text) as TextView).visibility = View.VISIBLE
                (getCachedView(R.id.recycler_view) as RecyclerView).visibility = View.GONE
            } else {
                (getCachedView(R.id.empty_text) as TextView).visibility = View.GONE
                (getCachedView(R.id.recycler_view) as RecyclerView).visibility = View.VISIBLE

                (getCachedView(R.id.recycler_view) as RecyclerView).adapter = ListDispensationAdpater(requireContext(), this, parentItems, false, false)
                val adapterRef = (getCachedView(R.id.recycler_view) as RecyclerView).adapter as ListDispensationAdpater
                // Only a single dispensation starts expanded: size 1 passes true, size 3 passes
                // false.
                adapterRef.setFirstItemExpanded(parentItems.size ==  1)
            }
        } else {
            (getCachedView(R.id.empty_text) as TextView).visibility = View.VISIBLE
            (getCachedView(R.id.recycler_view) as RecyclerView).visibility = View.GONE
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves the list as it is; the host must be a ListDispensationActivity.
        if (requestCode == ListDispensationActivity.getListRequestCode() && resultCode == Activity.RESULT_OK) {
            (activity as ListDispensationActivity)?.loadDispensationData()
        }
    }

    fun clearViewCache(): Unit {
        viewCache.clear()
    }

    /**
     * On a miss the id is looked up in the current view; a null result is not cached, so a later
     * call tries again.
     */
    fun getCachedView(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            view = safeViewCacheLookup(id)
            if (view != null) viewCache.put(id, view)
        }
        return view
    }

    private fun safeViewCacheLookup(id: Int): View? {
        // Returns null when the fragment has no view, before creation or after destruction.
        return view?.findViewById(id)
    }

    /**
     * Cached views belong to the destroyed layout, so they are dropped to keep a new view from
     * reusing them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
