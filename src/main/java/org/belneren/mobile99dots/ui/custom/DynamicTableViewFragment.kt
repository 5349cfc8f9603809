/*
 * Shows one form part as a growing list of tables. Each table is a LayoutManagerForTableView
 * wrapped in a DynamicTableViewParent and kept in `parents`, the same list the RecyclerView
 * adapter is built with and later handed again through updateParentList. onCreate reads the
 * arguments, looks up the matching part configuration and seeds the tables: one per entry of any
 * existing JSON data, or a single blank one. onViewCreated then builds the adapter. Each table's
 * value changes call updateValidity, which pushes a Boolean into a BehaviorSubject returned by
 * getValidity. writeTableData gathers every table's values into one JSON array.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.belneren.mobile99dots.R.id
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.DynamicTableViewParent
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.ValidatorFragment
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.dispensation.OnParentItemAddListener
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class DynamicTableViewFragment : ValidatorFragment(), DynamicTableViewAdpaterListener {
    /**
     * part and partDetail are set in onCreate from the first configuration entry whose part name
     * equals partName. They stay null if nothing matches, and onViewCreated and updateValidity
     * unwrap them with !!.
     */
    private var partDetail: PartDetail? = null
    private var part: FormModel.Form.Part? = null

    @Inject
    lateinit var formConfigRepository: FormConfigRepository
    @Inject
    lateinit var userManager: UserManager
    @Inject
    lateinit var dataManager: DataManager

    /**
     * A BehaviorSubject, so anyone subscribing through getValidity at once receives the latest
     * computed validity.
     */
    private var validitySubject: BehaviorSubject<Boolean>? = null
    private var parentItemAddListener: OnParentItemAddListener? = null
    private var existingData: JsonArray? = null
    private var partName: String? = null
    private var pageTitle: String? = ""
    private var pageItemTitle: String? = ""
    private var pageAddMoreText: String? = ""
    /**
     * List order is table order, both for the adapter and for the array built by writeTableData.
     */
    private val parents: ArrayList<DynamicTableViewParent> = ArrayList()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_dynamic_table_view
    }

    /**
     * Builds and initialises a table, subscribes to its changes, then appends it. The host
     * listener is asked to dispatch pending changes. A one-second timer then recomputes validity
     * on the main thread, and its errors are dropped.
     */
    fun addTableView() {
        val layoutManagerForTableView: LayoutManagerForTableView = LayoutManagerForTableView(
            requireActivity()
        )
        layoutManagerForTableView.init(requireActivity(), userManager, dataManager)
        // The subscription is stored on the layout manager itself so that disposeSubscription can
        // cancel it when the table is removed.
        subscribeToChanges(layoutManagerForTableView)
        val parent = DynamicTableViewParent(layoutManagerForTableView)
        parents.add(parent)
        if (parents.size != 0) {
            if (parentItemAddListener != null) parentItemAddListener!!.dispatchPendingChanges()
        }
        // Re-evaluate validity once the new table has had time to lay out
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ updateValidity() }) { throwable -> }
    }

    /**
     * On each click a table is appended and the adapter is told this is no longer the initial
     * load. It receives the list and is notified of the new index, e.g. index 2 when a third table
     * is added.
     */
    fun setupAddButton() {
        requireView().findViewById<EWButton>(R.id.addMoreButton)
            .setOnClickListener { view ->
                addTableView()
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.tableRecyclerView)
                (recyclerView.adapter as DynamicTableViewExpandableAdapter).setInitialLoad(false)
                (recyclerView.adapter as DynamicTableViewExpandableAdapter).updateParentList(parents)
                (recyclerView.adapter as DynamicTableViewExpandableAdapter).onParentAdded(parents.size-1)
            }
    }

    /**
     * Each table contributes one object, so two tables give a two-element array stored under
     * partName. The passed object is changed in place and also returned.
     */
    fun writeTableData(jsonObject: JsonObject): JsonObject {
        val array: JsonArray = JsonArray()
        for (parentItem in parents) {
            val data: JsonObject = parentItem.layoutManagerForTableView.collectFormValues()
            array.add(data)
        }
        jsonObject.add(partName, array)
        return jsonObject
    }

    /**
     * The adapter needs the part configuration resolved in onCreate, so this must run after
     * onCreate has found a matching part.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.titleTextView).text = pageTitle
        requireView().findViewById<EWButton>(R.id.addMoreButton)
            .text = pageAddMoreText
        requireView().findViewById<RecyclerView>(R.id.tableRecyclerView)
            .adapter = DynamicTableViewExpandableAdapter(
            requireContext(),
            partName!!,
            pageItemTitle ?: "",
            part!!,
            partDetail!!,
            userManager,
            formConfigRepository,
            parents,
            this,
            existingData
        )
        (requireView().findViewById<RecyclerView>(R.id.tableRecyclerView).adapter as DynamicTableViewExpandableAdapter).setInitialLoad(true)
        setupAddButton()
    }

    /**
     * A null model is ignored; any other model is forwarded to every table in list order.
     */
    fun onComponentValueChanged(model: ComponentValueChangeModel?) {
        if (model == null) return
        if(parents.size > 0) {
            for (parent in parents) {
                parent.layoutManagerForTableView.notifyValueChanged(model)
            }
        }
    }

    /**
     * After disposal, the removed table's later value changes no longer trigger updateValidity.
     */
    fun disposeSubscription(layoutManagerForTableView: LayoutManagerForTableView) {
        if (layoutManagerForTableView.valueChangeDisposable != null) layoutManagerForTableView.valueChangeDisposable?.dispose()
    }

    fun subscribeToChanges(layoutManagerForTableView: LayoutManagerForTableView) {
        layoutManagerForTableView.valueChangeDisposable =
            layoutManagerForTableView.valueChangeSubject.subscribe(
                { componentValueChangeModel -> updateValidity() }
            ) { throwable -> Util.reportError(throwable) }
    }

    /**
     * Emits false when there are no tables and the "at least one" flag is set, or at the first
     * table whose fields fail areFieldsValid. Otherwise it emits true. For example, with the flag
     * false and no tables the loop is skipped, so it emits true.
     */
    fun updateValidity() {
        if (parents.size == 0 && requireArguments().getBoolean(ATLEAST_ONE_ITEM_REQUIRED_KEY)) {
            validitySubject!!.onNext(false)
            return
        }
        for (parentItem in parents) {
            if (!parentItem.layoutManagerForTableView.areFieldsValid(partName!!, partDetail!!)) {
                validitySubject!!.onNext(false)
                return
            }
        }
        validitySubject!!.onNext(true)
    }

    override fun getValidity(): Observable<Boolean> {
        return validitySubject!!
    }

    /**
     * The listener is only set when the hosting context implements OnParentItemAddListener.
     * Otherwise it stays null and addTableView skips the dispatch.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnParentItemAddListener) parentItemAddListener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection and subject creation must come first: the repository and user manager are read
        // below, and addTableView can lead to updateValidity, which unwraps validitySubject.
        injectionComponent.inject(this)
        validitySubject = BehaviorSubject.create<Boolean>()
        if (arguments != null) {
            partName = requireArguments().getString(PART_DETAIL_KEY)
            pageTitle = requireArguments().getString(PAGE_TITLE_KEY)
            pageItemTitle = requireArguments().getString(PAGE_ITEM_TITLE_KEY)
            pageAddMoreText = requireArguments().getString(PAGE_ADD_MORE_KEY)
        }

        val map= formConfigRepository.getPartConfig(userManager.user)
        for ((part, partDetail) in map) {
            if(part.name==partName){
                this.part=part
                this.partDetail=partDetail
                break
            }
        }

        // newInstance always stores this key, and it holds null when no data was given, so this
        // check separates the two cases.
        if (requireArguments().get(EXISTING_DATA_KEY) != null) {
            val jsonData = requireArguments().getString(EXISTING_DATA_KEY)
            existingData = Gson().fromJson(jsonData, JsonArray::class.java)
        }

        if (existingData != null && existingData!!.size() != 0) {
            // One table per existing entry, added one after another at 500 ms intervals
            var x = 1;
            for (element in existingData!!) {
                Observable.timer((500 * x).toLong(), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ aLong ->
                        addTableView()
                        val recyclerView = requireView().findViewById<RecyclerView>(R.id.tableRecyclerView)
                        (recyclerView.adapter as DynamicTableViewExpandableAdapter).setInitialLoad(true)
                        (recyclerView.adapter as DynamicTableViewExpandableAdapter).updateParentList(parents)
                    }) { throwable -> Util.reportError(throwable) }
                x++
            }
        } else addTableView()
    }

    /**
     * The table's subscription is disposed before removal, then the adapter gets the shortened
     * list and validity is recomputed for the remaining tables.
     */
    override fun removeParentAt(i: Int) {
        val parentItem = parents[i]
        disposeSubscription(parentItem.layoutManagerForTableView)
        parents.removeAt(i)
        (requireView().findViewById<RecyclerView>(R.id.tableRecyclerView).adapter as DynamicTableViewExpandableAdapter).updateParentList(
            parents
        )
        updateValidity()
    }

    override fun onActionClick(jsonObject: Any) {
    }

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate/updateValidity, which
     * read them.
     */
    companion object {
        private const val PART_DETAIL_KEY = "PART_DETAIL"
        private const val PAGE_TITLE_KEY = "PAGE_TITLE"
        private const val PAGE_ITEM_TITLE_KEY = "PAGE_ITEM_TITLE"
        private const val PAGE_ADD_MORE_KEY = "PAGE_ADD_MORE"
        private const val ATLEAST_ONE_ITEM_REQUIRED_KEY = "ATLEAST_ONE_ITEM_REQUIRED"
        private const val EXISTING_DATA_KEY = "EXISTING_DATA"
        /**
         * atleastOneItemRequired defaults to true. existingData travels as a JSON string and
         * onCreate parses it back into a JsonArray.
         */
        fun newInstance(
            partName: String?,
            pageTitle: String?,
            pageItemTitle: String?,
            pageAddMoreText: String?,
            atleastOneItemRequired: Boolean = true,
            existingData: JsonArray? = null
        ): BaseFragment {
            val args: Bundle = Bundle()
            var fragment: BaseFragment = DynamicTableViewFragment()
            args.putString(PART_DETAIL_KEY, partName)
            args.putString(PAGE_TITLE_KEY, pageTitle)
            args.putString(PAGE_ITEM_TITLE_KEY, pageItemTitle)
            args.putString(PAGE_ADD_MORE_KEY, pageAddMoreText)

            if (existingData == null) args.putString(EXISTING_DATA_KEY, null) else args.putString(
                EXISTING_DATA_KEY,
                Gson().toJson(existingData)
            )

            args.putBoolean(
                ATLEAST_ONE_ITEM_REQUIRED_KEY,
                atleastOneItemRequired
            )
            fragment.setArguments(args)
            return fragment
        }
    }
}
