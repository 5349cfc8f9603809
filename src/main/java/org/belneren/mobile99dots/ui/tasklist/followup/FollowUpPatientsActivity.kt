/*
 * Hosts three follow-up task lists as tabs in a ViewPager, and the tab titles come from the pager
 * adapter. Launched through createIntentForDate, it shows the Face to Face and Telephonic lists
 * for that date plus a Pending list. Launched through createIntent with no date, it shows the
 * First Counselling, Action Required and Outcome Due lists instead. The tab set and the screen
 * title are chosen once in setupViewPager from the date extra.
 */
package org.belneren.mobile99dots.ui.tasklist.followup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_follow_up_patients.*
import org.belneren.mobile99dots.ui.BaseActivity
import org.rntcp.nikshay.R
import java.util.ArrayList

class FollowUpPatientsActivity : BaseActivity() {

  companion object {
    val dateExtraKey = "SHOW_PATIENTS_FOR_DATE"

    fun createIntent(context: Context): Intent {
      return Intent(context, FollowUpPatientsActivity::class.java)
    }

    fun createIntentForDate(context: Context, date: String): Intent {
      return createIntent(context).putExtra(dateExtraKey, date)
    }
  }

  private var date: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_follow_up_patients)

    // Removes the action bar shadow above the tabs.
    supportActionBar?.elevation = 0F

    // Null when started through createIntent, which selects the tab set without a date.
    date = intent.getStringExtra(dateExtraKey)

    setupViewPager(view_pager)

    // With three pages and a limit of 2, both other pages stay within range from any position. For
    // example, from page 0 the pages 1 and 2 are kept, so no tab's fragment is torn down on swipe.
    view_pager.offscreenPageLimit = 2

    tab_layout.setupWithViewPager(view_pager)
  }

  data class TaskListItem(val title: String, val frag: Fragment) {
    override fun toString(): String {
      return "TaskListItem(title=$title, frag=$frag)"
    }
  }

  /**
   * With this behaviour, only the visible page's fragment reaches RESUMED, and the others stay at
   * STARTED.
   */
  inner class ViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()

    override fun getItem(position: Int): Fragment {
      return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return titles[position]
    }

    override fun getCount(): Int {
      return fragments.size
    }

    /**
     * Fragments and titles are appended together, so the same index serves getItem and
     * getPageTitle.
     */
    fun addFragment(taskListItem: TaskListItem) {
      fragments.add(taskListItem.frag)
      titles.add(taskListItem.title)
    }

  }

  private fun setupViewPager(viewPager: ViewPager) {
    val adapter = ViewPagerAdapter(supportFragmentManager)
    // The date is passed only to the first two lists; the Pending list is built without it.
    if (date!=null){
      //Show patient list for the selected date
      adapter.addFragment(TaskListItem("Face to Face", F2FPatientsFragment.newInstance(date!!)))
      adapter.addFragment(TaskListItem("Telephonic", TelephonicPatientsFragment.newInstance(date!!)))
      adapter.addFragment(TaskListItem("Pending", PendingFollowUpPatientsFragment()))
      title = "Follow Up Daily Tasks"
    }else{
      // The embedded newline puts each tab title on two lines.
      adapter.addFragment(TaskListItem("First\nCounselling", FirstCounsellingFragment()))
      adapter.addFragment(TaskListItem("Action\nRequired", ActionRequiredFragment()))
      adapter.addFragment(TaskListItem("Outcome\nDue", OutcomeDueFragment()))
      title = "Follow Up Action Required"
    }
    viewPager.adapter = adapter
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

}
