/*
 * Builds the home screen as a vertical stack of cards, one per feature the signed-in user may
 * open. onCreate injects dependencies, then createItems builds every candidate card, then
 * applyDeploymentLabels rewrites some card texts for certain deployments. onViewCreated chooses
 * cards from the user's sidebar items, user type and deployment codes. It inflates one card_home
 * view per chosen card into content and wires taps so that each card's menu id is pushed to
 * itemClicks.
 */
package org.belneren.mobile99dots.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.User;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.rntcp.nikshay.R;

public class HomeFragment extends BaseFragment {
  @Inject
  UserManager userManager;
  @BindView(R.id.content)
  LinearLayout content;
  @BindView(R.id.user_info)
  TextView userInfo;
  /**
   * These cards are built once in onCreate. onViewCreated picks among them each time the view is
   * created.
   */
  private HomeItem addPatientItem;
  private HomeItem currentPatientsItem;
  private HomeItem counsellingItem;
  private List<HomeItem> items;
  private HomeItem searchItem;
  private HomeItem pastPatientsItem;
  private HomeItem presumptiveItem;
  private HomeItem resetPasswordItem;
  private HomeItem taskListsItem;
  private HomeItem trainingItem;
  private HomeItem votItem;
  /**
   * Carries the menu id of each tapped card, pushed by onItemClicked.
   */
  private PublishSubject<Integer> itemClicks;

  /**
   * These two fields are static, so the two cards are shared by every HomeFragment instance and
   * are replaced whenever any instance runs createItems.
   */
  private static HomeItem rolesItem;
  private static HomeItem logoutItem;

  /**
   * The getters and view ids pair up so that card_icon receives the icon token, card_main_text the
   * main text, and card_details_text the details text. This works because getMainText returns
   * icon, getDetailsText returns mainText, and getIcon returns detailsText.
   */
  private void bindItemViews(View itemView, HomeItem item) {
    ((TextView) itemView.findViewById(R.id.card_icon)).setText(item.getMainText());
    ((TextView) itemView.findViewById(R.id.card_main_text)).setText(item.getDetailsText());
    ((TextView) itemView.findViewById(R.id.card_details_text)).setText(item.getIcon());
  }

  /**
   * When userManager.hasDeploymentCode reports a match for the PHL, TZA, UKR codes, the
   * add-patient and search cards get "<add> <patient>" and "<search> <patient>" style titles and
   * different detail strings. These overwrite the texts set in createItems.
   */
  private void applyDeploymentLabels() {
    if (userManager.hasDeploymentCode(DeploymentCode.PHL, DeploymentCode.TZA, DeploymentCode.UKR)) {
      addPatientItem.setMainText(getString(R.string._add) + " " + getString(R.string._patient));
      addPatientItem.setDetailsText(getString(R.string.home_fragment_view_add_patient));

      searchItem.setMainText(
          getString(R.string._search) +
              " " +
              getString(R.string._patient));
      searchItem.setDetailsText(getString(R.string.home_fragment_view_search_patient));
    }
  }

  /**
   * Builds every candidate card, whether or not it will be shown. Each card holds an icon token,
   * main text, details text and the menu id sent on tap. userManager must already be injected,
   * because the search card depends on the user's access type.
   */
  private void createItems() {
    taskListsItem =
        new HomeItem(
            "{md-assignment}",
            getString(R.string._task_lists),
            getString(R.string.home_fragment_view_task_list),
            R.id.menu_task_lists);

    currentPatientsItem =
        new HomeItem(
            "{md-assignment-ind}",
            getString(R.string._current_patients),
            getString(R.string.home_fragment_view_on_treatment),
            R.id.menu_current_patients);

    presumptiveItem =
        new HomeItem(
            "{md-assignment-ind}",
            getString(R.string.presumptive_cases),
            getString(R.string.home_fragment_view_presumptive),
            R.id.menu_presumptive_cases);

    pastPatientsItem =
        new HomeItem(
            "{md-assignment-ind}",
            getString(R.string._past_patients),
            getString(R.string.home_fragment_view_completed),
            R.id.menu_past_patients);

    new HomeItem(
        "{md-group}",
        getString(R.string._staff_details),
        getString(R.string.home_fragment_view_staff_details),
        R.id.menu_staff_details);

    // Users with HIV access type get fixed English text for the search card. All other users get
    // text from string resources.
    if (userManager.getUser().isAccessTypeHIV()) {
      searchItem = new HomeItem(
              "{md-search}",
              "Search Patient",
              "Search Patient by Name or Case ID",
              R.id.menu_search_case);
    } else {
      searchItem = new HomeItem(
              "{md-search}",
              getString(R.string._search) + " " + getString(R.string._patient),
              getString(R.string.home_fragment_view_search_case),
              R.id.menu_search_case);
    }

    addPatientItem =
        new HomeItem(
            "{md-person-add}",
            getString(R.string._add_patient),
            getString(R.string.home_fragment_view_add_case),
            R.id.menu_add_case);

    trainingItem =
        new HomeItem(
            "{md-help}",
            getString(R.string.home_fragment_training_material),
            getString(R.string.home_fragment_view_training_material),
            R.id.menu_training_materials);

    counsellingItem =
        new HomeItem(
            "{md-video-library}",
            getString(R.string.home_fragment_counselling_materials),
            getString(R.string.home_fragment_view_counselling_material),
            R.id.menu_counselling_materials);

    resetPasswordItem =
        new HomeItem(
            "{md-lock}",
            getString(R.string._reset_password),
            getString(R.string._reset_password),
            R.id.menu_reset_password);

    rolesItem =
        new HomeItem(
            "{md-storage}",
            getString(R.string.home_fragment_roles_responsibilities),
            getString(R.string.home_fragment_view_roles_responsibilities),
            R.id.menu_roles);

    logoutItem =
        new HomeItem(
            "{md-exit-to-app}",
                getString(R.string.home_fragment_log_out),
                getString(R.string.home_fragment_view_logout),
            R.id.menu_logout);

    votItem =
            new HomeItem(
                    "{md-videocam}",
                    getString(R.string.home_fragment_vot),
                    getString(R.string.home_fragment_view_vot),
                    R.id.menu_vot);
  }

  /**
   * Returns true only when the user's sidebar list is non-empty and contains the key. An empty
   * list hides every card gated by this check.
   */
  private Boolean hasSidebarItem(String item) {
    ArrayList<String> sidebarItems = userManager.getUser().getSidebarItems();
    return !CollectionUtils.isEmpty(sidebarItems) && sidebarItems.contains(item);
  }

  private void onItemClicked(HomeItem myItem, View itemView) {
    itemClicks.onNext(myItem.getMenuId());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    User user = userManager.getUser();
    // The username is passed as a format argument to home_fragment_logged_in_as.
    userInfo.setText(getString(R.string.home_fragment_logged_in_as, user.getUsername()));

    // Cards are appended in display order. Search, current patients, past patients and logout are
    // always added. For example, take a user with no sidebar items, no training access, not
    // private type, in a TBR country: the user gets four cards (search, current, past, logout).
    items = new ArrayList<>();

    if (hasSidebarItem(TabAccessUtility.ADD_PATIENT)) {
      items.add(addPatientItem);
    }

    items.add(searchItem);

    // The presumptive card is shown only to private-type users outside the BFA deployment.
    if (user.isPrivateType() && !userManager.hasDeploymentCode(DeploymentCode.BFA)) {
        items.add(presumptiveItem);
    }

    items.addAll(
            Arrays.asList(
                    currentPatientsItem,
                    pastPatientsItem));

    if (hasSidebarItem(TabAccessUtility.TASK_LISTS)) {
      items.add(taskListsItem);
    }

    user.canHaveStaff();

    if (user.seesTrainingMaterial()) {
      items.add(trainingItem);
    }

    // The counselling card is hidden for any TBR country, ASC deployments, MYAPUB and MYAPATH.
    if (!userManager.hasDeploymentCode(DeploymentCode.getAllTbrCountries()) && !userManager.isAscDeployment() && !userManager.hasDeploymentCode(DeploymentCode.MYAPUB) && !userManager.hasDeploymentCode(DeploymentCode.MYAPATH)) {
      items.add(counsellingItem);
    }

    // The roles card needs user roles and is excluded for TBR countries, HIVIND and BFA.
    if (
        user.hasRoles() &&
            !userManager.hasDeploymentCode(DeploymentCode.getAllTbrCountries()) &&
            !userManager.hasDeploymentCode(DeploymentCode.HIVIND) && !userManager.hasDeploymentCode(DeploymentCode.BFA)
        ) {
      items.add(rolesItem);
    }

    if (hasSidebarItem(TabAccessUtility.RESET_PASSWORD)) {
      items.add(resetPasswordItem);
    }

    if (hasSidebarItem(TabAccessUtility.VOT)) {
      items.add(votItem);
    }

    // Logout is appended unconditionally after every other check, so it is always the last card.
    items.add(logoutItem);

    LayoutInflater inflater = LayoutInflater.from(getContext());
    for (HomeItem item : items) {
      // Passing content with attachToRoot false gives the card layout params from the container.
      // The addView call below does the actual attaching.
      View itemView = inflater.inflate(R.layout.card_home, content, false);
      bindItemViews(itemView, item);
      // The lambda captures this iteration's item, so each card reports its own menu id rather
      // than the last one in the loop.
      itemView.setOnClickListener(clickedView -> onItemClicked(item, clickedView));
      content.addView(itemView);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come first, because createItems and applyDeploymentLabels both read
    // userManager.
    getInjectionComponent().inject(this);
    createItems();
    // Runs after createItems because it changes texts on cards created there.
    applyDeploymentLabels();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_home;
  }

  /**
   * Content of one card. icon and menuId are fixed at construction, while the two texts stay
   * settable so applyDeploymentLabels can override them afterwards.
   */
  private static class HomeItem {
    private final String icon;
    private String mainText;
    private String detailsText;
    private final int menuId;

    public HomeItem(String icon, String mainText, String detailsText, int menuId) {
      this.icon = icon;
      this.mainText = mainText;
      this.detailsText = detailsText;
      this.menuId = menuId;
    }

    public String getIcon() {
      return detailsText;
    }

    public String getMainText() {
      return icon;
    }

    public String getDetailsText() {
      return mainText;
    }

    public int getMenuId() {
      return menuId;
    }

    public void setDetailsText(String detailsText) {
      this.detailsText = detailsText;
    }

    public void setMainText(String mainText) {
      this.mainText = mainText;
    }
  }
}
