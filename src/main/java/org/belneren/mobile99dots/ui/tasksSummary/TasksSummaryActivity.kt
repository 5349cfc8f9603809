/*
 * Builds a screen of statistics panels, one panel per stat type named in a config fetched from the
 * server. In onCreate, if no panel is already in the container, the injected presenter loads the
 * overview config. The result comes back through showOverviewConfig, which reads the list stored
 * under "typesOfStats" and adds one TasksSummaryFragment per entry to the container. The presenter
 * is injected in initViewComponents, and getPresenter throws if that has not happened yet.
 * Failures show a generic toast.
 */
package org.belneren.mobile99dots.ui.tasksSummary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.models.OverviewConfigDto
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.rntcp.nikshay.R

class TasksSummaryActivity :
    BasePresenterActivity<TasksSummaryPresenter?, TasksSummaryView?>(), TasksSummaryView {
    /**
     * Filled by the application component in initViewComponents. getPresenter dereferences it with
     * !!, so reading it before injection throws.
     */
    @JvmField @Inject var injectedPresenter: TasksSummaryPresenter? = null
    private var fragmentManager: FragmentManager? = null
    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    override fun getPresenter(): TasksSummaryPresenter {
        return injectedPresenter!!
    }

    override fun getView(): TasksSummaryView? {
        return this
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Restored panels are kept; the config is loaded only when none were restored.
        if (supportFragmentManager.findFragmentById(R.id.tasks_summary_layout) == null) {
            getPresenter().loadOverviewConfig()
        }
    }

    override fun getLayoutResId(): Int? {
        return R.layout.activity_tasks_summary
    }

    /**
     * Each entry gets its own transaction and its own fragment in the same container, added in
     * list order. A null list adds nothing, and a null entry is still passed on to newInstance as
     * a null stat type.
     */
    private fun addFragments(list: List<String?>?) {
        fragmentManager = supportFragmentManager
        if (list != null) {
            for (s in list) {
                fragmentManager!!.beginTransaction()
                    .add(R.id.tasks_summary_layout, TasksSummaryFragment.newInstance(s))
                    .disallowAddToBackStack()
                    .commit()
            }
        }
    }

    /**
     * For example, a config that maps "typesOfStats" to ["a", "b"] adds two panels. Null data or a
     * missing key gives a null list, and then no panels are added.
     */
    override fun showOverviewConfig(data: OverviewConfigDto.OverviewConfigResponse?) {
        val configTypes = data?.overviewConfigTypes
        val list = configTypes?.get(TYPES_OF_STATS)
        addFragments(list)
    }

    /**
     * The throwable is not inspected, so every failure shows the same message.
     */
    override fun showError(th: Throwable) {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    /**
     * The toolbar Up button (android.R.id.home) behaves like the system back action.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        private const val TYPES_OF_STATS = "typesOfStats"
        fun newIntent(context: Context?): Intent {
            return Intent(context, TasksSummaryActivity::class.java)
        }

        @JvmStatic
        fun createIntent(context: Context?): Intent {
            return newIntent(context)
        }
    }
}
