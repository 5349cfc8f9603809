/*
 * Runs the app's home screen: a navigation drawer built from the signed-in user's permissions, a
 * home fragment in content_frame, and one dispatcher that turns numeric menu ids into navigation.
 * onCreate wires the toolbar and drawer toggle, subscribes to bus events that feed the same
 * dispatcher, then checks the network before refreshing the login. If a cached user exists, the
 * drawer and home fragment are set up at once, and they are set up again when a successful login
 * response arrives. handleLoginResponse also routes to password reset or logout and then shows any
 * update prompt. Each subscription is held in one CompositeDisposable, which onDestroy disposes.
 */
package org.belneren.mobile99dots.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import icepick.State;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ExpandableMenuItemsModel;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyFilters;
import org.belneren.mobile99dots.models.LoginResponse;
import org.belneren.mobile99dots.models.LogoutResponse;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.NewLoginActivity;
import org.belneren.mobile99dots.ui.adherencesummary.AdherenceSummaryActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.dashboard.DashboardActivity;
import org.belneren.mobile99dots.ui.dbt.DbtSchemeActivity;
import org.belneren.mobile99dots.ui.diagnostics.journey.search.SearchSampleActivity;
import org.belneren.mobile99dots.ui.diagnostics.search.DiagnosticsSearchTestActivity;
import org.belneren.mobile99dots.ui.dialogs.MainDialogActivity;
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity;
import org.belneren.mobile99dots.ui.evrimedmetrics.EvrimedMetricsActivity;
import org.belneren.mobile99dots.ui.fieldofficer.AddNewVisitActivity;
import org.belneren.mobile99dots.ui.info.CounsellingMaterialsActivity;
import org.belneren.mobile99dots.ui.resetpassword.ResetPasswordActivity;
import org.belneren.mobile99dots.ui.roles.RolesActivity;
import org.belneren.mobile99dots.ui.search.SearchActivity;
import org.belneren.mobile99dots.ui.slider.SliderActivity;
import org.belneren.mobile99dots.ui.staffdetails.StaffDetailsActivity;
import org.belneren.mobile99dots.ui.tasklist.TaskListListActivity;
import org.belneren.mobile99dots.ui.tasksSummary.TasksSummaryActivity;
import org.belneren.mobile99dots.ui.tbmp.TBMPEditActivity;
import org.belneren.mobile99dots.ui.util.SearchableListActivity;
import org.belneren.mobile99dots.ui.vot.VotOptionsActivity;
import org.belneren.mobile99dots.utils.AppAndUserUtil;
import org.belneren.mobile99dots.utils.Device;
import org.belneren.mobile99dots.utils.PatientListUtil;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.matomo.sdk.extra.TrackHelper;
import org.rntcp.nikshay.R;

/**
 * Relies on BaseActivity for getComponent(), getM99Application(), getTracker(),
 * showDefaultError(), getAppContext() and requestPermission(), which this class calls but does not
 * define.
 */
public class MainActivity extends BaseActivity {

  /**
   * Dialed by callHelpline and passed again in the permission callback, so both the direct call
   * and the post-permission call use the same number.
   */
  private static final String CALL_NUMBER = "1800116666";
  /**
   * Refreshed from getSupportFragmentManager() in onCreate and showHomeFragment, and used only to
   * begin the home fragment transaction.
   */
  private FragmentManager fragmentManager;

  @BindView(R.id.homepage_toolbar)
  Toolbar homepageToolbar;
  @BindView(R.id.drawer_layout)
  DrawerLayout drawerLayout;
  @BindView(R.id.nav_view)
  NavigationView navigationView;
  @BindView(R.id.content_frame)
  FrameLayout contentFrame;
  @BindView(R.id.expandableListView)
  ExpandableListView expandableList;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  /**
   * Registered as a drawer listener in onCreate; syncState there makes the toolbar indicator match
   * the drawer's initial state.
   */
  ActionBarDrawerToggle drawerToggle;
  /**
   * Top-level drawer rows in display order; list positions equal the adapter's group positions,
   * which both click listeners use to find the tapped model.
   */
  List<ExpandableMenuItemsModel> menuItems;
  /**
   * Maps each top-level model to its child rows, or to null for leaf entries; the child-click
   * listener assumes a non-null list for the group that was tapped.
   */
  HashMap<ExpandableMenuItemsModel, List<ExpandableMenuItemsModel>> childItemsMap;

  /**
   * Must be set from the user's access type before setUpDrawer and showHomeFragment run, because
   * both branch on it to pick the field-officer or regular layout.
   */
  boolean isFieldOfficer;

  @Inject
  UserManager userManager;

  @Inject
  MatomoHelper matomoHelper;

  @Inject
  AppAndUserUtil appAndUserUtil;

  @Inject
  DataManager dataManager;

  /**
   * Holds the logout, login and both bus subscriptions, so a single dispose in onDestroy stops all
   * of their callbacks.
   */
  CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Replaced on every setUpDrawer call with an adapter built over the freshly rebuilt menuItems
   * and childItemsMap.
   */
  HomeExpandableListAdapter homeAdapter;

  /**
   * ID of item selected at app's start Restored from saved state when activity if recreated, for
   * example on Rotation
   */
  @State
  int selectedItemId = R.id.menu_home;

  public MainActivity() {
    new SparseBooleanArray();
  }

  /**
   * Negative-button callback of the required-update dialog; it ends this activity so the app
   * cannot be used without updating.
   */
  private void finishFromDialog(MaterialDialog dialog, DialogAction which) {
    finish();
  }

  private void startEnrollmentOptions() {
    Intent dialogIntent = EnrollmentOptionsDialogActivity.Companion.newIntent(this);
    startActivity(dialogIntent);
  }

  /**
   * Shows the home fragment only when content_frame doesn't already hold the matching one, so repeated calls from onCreate
   * and handleLoginResponse don't stack copies. Field officers get FieldOfficerViewFragment,
   * everyone else gets HomeDataFragment.
   */
  private void showHomeFragment() {
    if (isFieldOfficer) {
      if (!(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FieldOfficerViewFragment)) {
        fragmentManager = getSupportFragmentManager();
        // The transaction is committed only when the layout contains content_frame, because
        // replace needs a container with that id.
        if (findViewById(R.id.content_frame) != null) {
          FragmentTransaction tx = fragmentManager.beginTransaction();
          // addToBackStack keeps the transaction reversible, but onBackPressed here finishes the
          // activity rather than popping it.
          tx.replace(R.id.content_frame, FieldOfficerViewFragment.Companion.newInstance(), null).addToBackStack(null).commit();
        }
      }
    } else {
      if (!(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeDataFragment)) {
        fragmentManager = getSupportFragmentManager();
        if (findViewById(R.id.content_frame) != null) {
          FragmentTransaction tx = fragmentManager.beginTransaction();
          tx.replace(R.id.content_frame, HomeDataFragment.newInstance(), null).addToBackStack(null).commit();
        }
      }
    }
  }

  /**
   * Marks the app logged out before asking the server to end the session. Only a success response
   * runs navigateToLogin and clears local user data; a failed response or an error keeps the user
   * on this screen with a toast. The wait dialog is dismissed on every outcome.
   */
  private void logout() {
    getM99Application().setLoggedIn(false);
    MaterialDialog dialog = Util.createPleaseWaitDialog(this);
    dialog.show();

    disposables.add(dataManager.logout("1")
        .subscribe((LogoutResponse response) -> {
          if (response.success) {
            dialog.dismiss();
            navigateToLogin();
          } else {
            dialog.dismiss();
            new EWToast(this).showMessage("Logout error", Toast.LENGTH_LONG);
          }
        }, e -> {
          dialog.dismiss();
          new EWToast(this).showMessage("Logout error", Toast.LENGTH_LONG);
        }));
  }

  /**
   * Handles three cases. No stored user and no error forces a logout and skips the update prompt.
   * A success flag that is null or true rebuilds the drawer and home screen. An explicit false
   * with the exact message "Password must be reset" sends the user to reset. Example:
   * success=false with any other message changes nothing here, yet still reaches showUpdateDialog.
   */
  private void handleLoginResponse(LoginResponse response) {

    if (userManager.getUser() == null && response.getError() == null) {
      logout();
      return;
    }

    // A missing success flag counts as success, so only an explicit false reaches the error
    // branch.
    if (response.getSuccess() == null || response.getSuccess()) {
      userManager.setPasswordReset(false);
      // Set before setUpDrawer and showHomeFragment, which both branch on it.
      isFieldOfficer = response.getUser().isAccessTypeFieldOfficer();
      setUpDrawer();
      showHomeFragment();
      // Attaches the returned username as the analytics user id for screen tracking.
      TrackHelper.track()
          .screens(getApplication())
          .with(getTracker().setUserId(response.getUser().getUsername()));
    } else {
      if (response.getError() != null
          && response.getError().getMessage().equals("Password must be reset")) {
        new EWToast(this).showMessage("Please reset password", Toast.LENGTH_LONG);

        userManager.setPasswordReset(true);
        startActivity(ResetPasswordActivity.Companion.createIntent(MainActivity.this));
        // Finishing removes this screen, so going back from the reset screen does not return to a
        // home screen that never loaded.
        finish();
      }
    }
    // Runs unless logout ended the session above, so an update prompt can follow either outcome.
    showUpdateDialog(response.updateRequirement);
  }

  /**
   * CLEAR_TASK together with NEW_TASK discards the activities already in the task, so this screen
   * starts as the root of a fresh task.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
        | Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  private void openMainDialog() {
    // Opens the dialog activity in its transfer-task mode; menu id 28 (Patient Transfer) routes
    // here.
    startActivity(
        MainDialogActivity.Companion.newIntentWithFragmentType(BaseActivity.getAppContext(),
            MainDialogActivity.Companion.getTransferTaskSelectionType()));
  }

  /**
   * Local logout and the analytics reset run before the login screen starts, and finish() removes
   * this screen from the back stack.
   */
  private void navigateToLogin() {
    userManager.logout();
    matomoHelper.reset();
    finish();
    startActivity(NewLoginActivity.createIntent(this));
  }

  /**
   * Rebuilds both collections from scratch, so repeated calls do not duplicate rows. Field
   * officers get three fixed entries. Other users get entries gated either by user flags checked
   * here or by module access checked in addMenuItem. The id given to each row is the value
   * handleMenuAction switches on.
   */
  private void buildMenuItems() {

    menuItems = new ArrayList<>();
    childItemsMap = new HashMap<>();
    if (isFieldOfficer) {
      addMenuItem("Add Visit", true, false, "{md-add}",
          20, null, null);
      addMenuItem("View Visit", true, false, "{md-visibility}",
          21, null, null);
      addMenuItem("Logout", true, false, "{md-exit-to-app}",
          14, null, null);
    } else {
      // Reads userManager.getUser() with no null check, so callers must only build the menu once a
      // user is stored.
      if (userManager.getUser().canAddPatients()) {
        addMenuItem("New Enrollment", true, false, "{md-add}",
            1, null,
            TabAccessUtility.NEW_ENROLLMENT);
      }


      addMenuItem("Add Test", true, false, "{md-add}",
          17, null,
          TabAccessUtility.ADD_TEST);


      addMenuItem("Search", true, false, "{md-search}",
          2, null, null);

      addMenuItem("DBT", true, false, "{md-account-balance}",
          24, null,
          TabAccessUtility.DBT);


      addMenuItem("Adherence Summary", true, false,
          "{md-assessment}", 31, null,
          TabAccessUtility.ADHERENCE_SUMMARY);


      // A child id of -1 marks a section label; the child-click listener ignores those, so only
      // the stage rows open patient lists.
      List<ExpandableMenuItemsModel> patientManagementItem = new ArrayList<>();
      patientManagementItem.add(new ExpandableMenuItemsModel("Presumptive TB", false,
          false, "", -1));
      patientManagementItem.add(
          new ExpandableMenuItemsModel("Diagnosis Pending", false, false, "",
              4));
      // Id 5 reaches handleMenuAction, which only shows a "Coming Soon" toast.
      patientManagementItem.add(
          new ExpandableMenuItemsModel("Not Diagnosed as TB", false, false, "",
              5));
      patientManagementItem.add(
          new ExpandableMenuItemsModel("Diagnosed TB (NOTIFIED)", false, false, "", -1));
      patientManagementItem.add(
          new ExpandableMenuItemsModel("Treatment Not Started (Notified)", false,
              false, "", 6));
      patientManagementItem.add(
          new ExpandableMenuItemsModel("On Treatment(Notified)", false,
              false, "", 7));
      patientManagementItem.add(
          new ExpandableMenuItemsModel("Outcome Assigned", false,
              false, "", 8));

      // Group id 3 is never dispatched because this row has children; tapping it expands the group
      // instead.
      addMenuItem("Patient Management", true,
          true, "{md-account-box}", 3,
          patientManagementItem,
          TabAccessUtility.PATIENT_MANAGEMENT);

      addMenuItem("Patient Transfer", true, false, "{md-swap-horiz}",
          28, null,
          TabAccessUtility.PATIENT_TRANSFER);

      if (userManager.getUser().seesTaskLists()) {
        addMenuItem("Task List", true, false, "{md-assessment}",
            9, null,
            TabAccessUtility.TASK_LIST);
      }

      if (userManager.getUser().seesEvrimedMetrics()) {
        addMenuItem("evriMed Metrics", true, false, "{md-assessment}",
            34, null,
            TabAccessUtility.EVRIMED_METRICS);
      }

      if (userManager.getUser().seesTBMuktPanchayatForms()) {
        List<ExpandableMenuItemsModel> tbMuktPanchayatForms = new ArrayList<>();

        tbMuktPanchayatForms.add(
            new ExpandableMenuItemsModel("Reporting Form", false,
                false, "", 36));
        tbMuktPanchayatForms.add(
            new ExpandableMenuItemsModel("Claim Form", false,
                false, "", 37));
        tbMuktPanchayatForms.add(
            new ExpandableMenuItemsModel("Verification Form", false,
                false, "", 38));

        // The group reuses id 36, the same id as its Reporting Form child. Because the group has
        // children, only a tap on the child reaches handleMenuAction, where 36 opens the reporting
        // form.
        addMenuItem("TB Mukt Panchayat Forms", true,
            true, "{md-account-box}", 36,
            tbMuktPanchayatForms,
            TabAccessUtility.TB_MUKT_PANCHAYAT_FORMS);
      }

      List<ExpandableMenuItemsModel> adminItems = new ArrayList<>();
      adminItems.add(new ExpandableMenuItemsModel("Facility Location",
          false, false, "", 27));

      // The group id 26 is never dispatched; only the Facility Location child (27) opens a screen,
      // the facility list.
      addMenuItem("Admin", true, true,
          "{md-account-box}", 26,
          adminItems,
          TabAccessUtility.ADMIN);

      userManager.getUser().canHaveStaff();

      if (userManager.getUser().seesTrainingMaterial()) {
        addMenuItem("Training Materials", true, false, "{md-help}",
            11, null,
            TabAccessUtility.TRAINING_MATERIALS);
      }

      // Gated by the same flag as Training Materials, so the two entries appear or disappear
      // together.
      if (userManager.getUser().seesTrainingMaterial()) {
        addMenuItem("Ask For Help!", true, false, "{md-assignment-ind}",
            19, null, null);
      }

      addMenuItem("Counselling Materials", true, false, "{md-video-library}",
          12, null, null);

      addMenuItem("CALL 1800116666 FOR HELP!", true, false, "{md-call}",
          23, null, null);

      addMenuItem("What's New!", true, false, "{md-new-releases}",
          18, null, null);

      addMenuItem("Ni-kshay Dashboard", true, false,
          "{md-launch}",
          29, null, TabAccessUtility.NIKSHAY_DASHBOARD);

      if (userManager.getUser().isHasVotAccess()) {
        addMenuItem("Review VOT", true, false, "{md-videocam}",
            25, null, null);
      }

      addMenuItem("Logout", true, false, "{md-exit-to-app}",
          14, null, null);
    }
  }

  /**
   * Reads userManager.getUser() for menu gating and the header username, so it needs a stored
   * user. The adapter is created after buildMenuItems so it sees the new lists.
   */
  private void setUpDrawer() {

    buildMenuItems();
    homeAdapter = new HomeExpandableListAdapter(this,
        menuItems, childItemsMap);
    expandableList.setAdapter(homeAdapter);

    expandableList.setOnChildClickListener(
        (ExpandableListView parent, View view, int groupPosition, int childPosition, long id) -> {
          // Label rows (id -1) leave the drawer open and dispatch nothing. Returning false leaves
          // the list's default child-click handling in place.
          if (childItemsMap.get(menuItems.get(groupPosition)).get(childPosition).id != -1) {
            drawerLayout.closeDrawers();
            handleMenuAction(
                childItemsMap.get(menuItems.get(groupPosition)).get(childPosition).id);
          }
          return false;
        });

    expandableList.setOnGroupClickListener(
        (ExpandableListView parent, View view, int groupPosition, long id) -> {
          // Only leaf groups close the drawer and dispatch. Groups with children get the list's
          // default expand/collapse, because the listener returns false.
          if (!menuItems.get(groupPosition).hasChildren) {
            drawerLayout.closeDrawers();
            handleMenuAction(menuItems.get(groupPosition).id);
          }

          return false;
        });

    // The username and version labels live in the navigation view's first header.
    View headerview = navigationView.getHeaderView(0);
    TextView usernameView = headerview.findViewById(R.id.nav_username);

    usernameView.setText(userManager.getUser().getUsername());
    TextView versionView = headerview.findViewById(R.id.version);
    versionView.setText("v3.2.7");
  }

  @Override
  public void onBackPressed() {
    // Closes any open drawer and then finishes, so back never pops the fragment transactions added
    // by showHomeFragment.
    drawerLayout.closeDrawers();
    finish();
  }

  private void openSearch() {
    Intent intent = SearchActivity.createIntent(this);
    startActivity(intent);
  }

  private void showSliderIfNeeded() {
    // The shown date is recorded before the slider starts, so the next shouldShowSlider check can
    // take it into account.
    if (userManager.shouldShowSlider()) {
      userManager.saveSliderShownDate();
      startActivity(SliderActivity.Companion.createIntent(this));
    }
  }

  private void showUpdateDialog(LoginResponse.UpdateRequirement updateRequirement) {
    if (updateRequirement == LoginResponse.UpdateRequirement.NONE) {
      // No update required
      return;
    }
    // Both "Go to store" buttons open the store and finish this activity. The optional dialog's
    // Cancel only dismisses it. The required dialog cannot be dismissed by back or outside taps,
    // and its negative button closes the app. A value matching none of the three constants shows
    // nothing.
    if (updateRequirement == LoginResponse.UpdateRequirement.OPTIONAL) {
      new MaterialDialog.Builder(this)
          .title("Update Available")
          .content("A new update is available! Go to the Google Play store to update.")
          .positiveText("Go to store")
          .onPositive(this::openPlayStoreOptional)
          .negativeText("Cancel")
          .show();
    } else if (updateRequirement == LoginResponse.UpdateRequirement.REQUIRED) {
      new MaterialDialog.Builder(this)
          .title("Update Required")
          .content(
              "A critical update is required to keep using this app. "
                  + "Please update at the Google Play store to continue using Nikshay."
          )
          .positiveText("Go to store")
          .onPositive(this::openPlayStoreRequired)
          .negativeText("Close app")
          .onNegative(this::finishFromDialog)
          .cancelable(false)
          .canceledOnTouchOutside(false)
          .show();
    }
  }

  /**
   * An item is hidden only when moduleAccessLevel is given, the user's access map exists, it has
   * that key and the value is false. Example: with {ADD_TEST: false} the Add Test row is skipped;
   * with no map, no key, or a null level the row is added with its children list, which may be
   * null.
   */
  private void addMenuItem(String text, boolean visible, boolean hasChildren, String icon,
      int id, List<ExpandableMenuItemsModel> children, String moduleAccessLevel) {

    if (moduleAccessLevel != null && userManager.getUser().getModuleAccess() != null
        && userManager.getUser().getModuleAccess().get(moduleAccessLevel) != null
        && !userManager.getUser().getModuleAccess().get(moduleAccessLevel)) {
      // Don't display this menu item
    } else {
      ExpandableMenuItemsModel model = new ExpandableMenuItemsModel(
          text,
          visible, hasChildren, icon, id);
      menuItems.add(model);
      childItemsMap.put(model, children);
    }
  }

  private void openAddTest() {
    // Records an analytics visit dimension before opening the test search screen.
    matomoHelper
        .trackCustomDimension("/Dashboard", MatomoHelper.CustomDimension.VISIT, "Add Test");
    Intent intent = DiagnosticsSearchTestActivity.createIntent(this);
    startActivity(intent);
  }

  @SuppressWarnings("TypeMayBeWeakened")
  private void checkNetworkThenLoad() throws Throwable {
    runWhenNetworkAvailable(this::loadUserInfo);
  }

  @SuppressWarnings("TypeMayBeWeakened")
  private void runWhenNetworkAvailable(Action action) throws Throwable {
    if (Device.isNetworkAvailable(this)) {
      action.run();
    } else {
      new MaterialDialog.Builder(this)
          .title("Network unavailable")
          .content("No network connection detected. Please check your network settings and try again.")
          .cancelable(false)
          .negativeText("Close App")
          .onNegative(this::closeApp)
          .positiveText("Try again")
          .onPositive((d, w) -> {
            try {
              runWhenNetworkAvailable(action);
            } catch (Throwable ignored) {
            }
          })
          .show();
    }
  }

  private void openDbt() {
    // District and TU users first choose a task in the dialog activity; every other hierarchy type
    // goes straight to the scheme screen.
    if (userManager.getUser().getHierarchy().getType()
        .equals("DISTRICT") || userManager.getUser()
        .getHierarchy()
        .getType().equals("TU")) {
      startActivity(MainDialogActivity.Companion.newIntentWithFragmentType(BaseActivity.getAppContext(),
          MainDialogActivity.Companion.getDbtTaskSelectionType()));
    } else {
      Intent intent = DbtSchemeActivity.createIntent(this);
      startActivity(intent);
    }
  }

  /**
   * Negative-button callback of the network dialog; ends this activity.
   */
  private void closeApp(MaterialDialog d, DialogAction w) {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // ButterKnife.bind must precede any use of the bound views, and injection must precede any use
    // of userManager and the other injected fields.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    ButterKnife.bind(this);
    getComponent().inject(this);

    fragmentManager = getSupportFragmentManager();

    setSupportActionBar(homepageToolbar);

    ActionBar ab = getSupportActionBar();
    if (ab != null) {
      ab.setDisplayOptions(8);
      ab.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setHomeButtonEnabled(true);
      ab.setDisplayShowTitleEnabled(false);
    }

    // The light status bar flag needs API 23, so older devices keep the default status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View decor = getWindow().getDecorView();
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(Color.WHITE);
      // With the bar painted white, this flag switches the status bar icons to a dark colour so
      // they stay visible.
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    drawerToggle =
        new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);

    drawerLayout.addDrawerListener(drawerToggle);
    drawerToggle.syncState();

    // Subscribed before the login load, so menu-id events that fragments post are already handled
    // when they arrive.
    subscribeToRxEvents();

    // checkNetworkThenLoad declares Throwable; sneakyThrow rethrows it unchanged so onCreate does
    // not have to declare it.
    try {
      checkNetworkThenLoad();
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }

    // A stored user from an earlier session lets the drawer and home fragment appear without
    // waiting for the login response. The duplicate check in showHomeFragment keeps the later call
    // from stacking a second copy.
    if (userManager.getUser() != null) {
      isFieldOfficer = userManager.getUser().isAccessTypeFieldOfficer();
      setUpDrawer();
      showHomeFragment();
    }

    showSliderIfNeeded();

    requestPermission();
  }

  // Rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.homepage_menu, menu);
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Disposing after super.onDestroy cancels pending logout or login requests and the bus
    // listeners, so none of their callbacks touch this destroyed activity.
    disposables.dispose();
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_search:
        startActivity(SearchActivity.createIntent(this));
        return true;
      // The toolbar's home button, shown as the menu icon set in onCreate, toggles the drawer from
      // the start edge.
      case android.R.id.home:
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
          drawerLayout.closeDrawers();
        } else {
          drawerLayout.openDrawer(Gravity.START);
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // 35 matches the request code used for the inventory form in handleMenuAction, so the toast
      // appears only after that form returns RESULT_OK.
      if (requestCode == 35) {
        new EWToast(this).showMessage(
            getString(R.string.updated_successfully),
            Toast.LENGTH_LONG
        );
      }
    }
  }

  private void openPlayStoreOptional(MaterialDialog dialog, DialogAction which) {
    // Opens the store and finishes this activity, so the user returns to a fresh start after
    // updating.
    startActivity(Util.createPlayStoreIntent());
    finish();
  }

  private void openPlayStoreRequired(MaterialDialog dialog, DialogAction which) {
    startActivity(Util.createPlayStoreIntent());
    finish();
  }

  public void openHubSearch(int locationId, int level) {
    // Limits the searchable list to hub-type locations at the given child level under locationId;
    // menu id 21 calls this with the user's own hierarchy id.
    HierarchyFilters filters = new HierarchyFilters.Builder()
        .setChildLevel(level)
        .setType(Hierarchy.Type.HUB.type)
        .build();
    startActivity(
        SearchableListActivity.createIntentWithFilters(this,
            SearchableListActivity.chooseProviderTitle, locationId, filters, null));
  }

  private void handleLoadError(Throwable throwable) {
    // The throwable is not inspected; any load failure shows the base class's default error and
    // keeps whatever drawer the stored user produced.
    showDefaultError();
  }

  private void loadUserInfo() throws Throwable {
    // A login result goes to handleLoginResponse and an error goes to handleLoadError; the
    // subscription is kept in disposables so onDestroy can cancel it.
    disposables.add(appAndUserUtil.checkUpdateAndLogin(this)
        .subscribe(this::handleLoginResponse, this::handleLoadError));
  }

  @SuppressWarnings("WeakerAccess")
  public void handleMenuAction(int itemValueCopy) {
    switch (itemValueCopy) {
      case 1:
        startEnrollmentOptions();
        break;
      case 2:
        openSearch();
        break;
      case 4:
        // The patient-list cases differ only in the stage; each passes the user's hierarchy and
        // two view preferences to the same intent builder.
        startActivity(PatientListUtil.createPatientListIntent(this,
            userManager.getUser().getHierarchy(),
            Patient.Stage.PRESUMPTIVE_OPEN,
            userManager.getUser().isDefaultViewByInitiation(),
            userManager.getUser().isSelectivePatientMapping()));
        break;
      case 6:
        startActivity(PatientListUtil.createPatientListIntent(this,
            userManager.getUser().getHierarchy(),
            Patient.Stage.DIAGNOSED_NOT_ON_TREATMENT,
            userManager.getUser().isDefaultViewByInitiation(),
            userManager.getUser().isSelectivePatientMapping()));
        break;
      case 7:
        startActivity(PatientListUtil.createPatientListIntent(this,
            userManager.getUser().getHierarchy(),
            Patient.Stage.DIAGNOSED_ON_TREATMENT,
            userManager.getUser().isDefaultViewByInitiation(),
            userManager.getUser().isSelectivePatientMapping()));
        break;
      case 8:
        startActivity(PatientListUtil.createPatientListIntent(this,
            userManager.getUser().getHierarchy(),
            Patient.Stage.DIAGNOSED_OUTCOME_ASSIGNED,
            userManager.getUser().isDefaultViewByInitiation(),
            userManager.getUser().isSelectivePatientMapping()));
        break;
      case 28:
        openMainDialog();
        break;
      case 9:
        startActivity(TaskListListActivity.createIntent(this));
        break;
      case 10:
        startActivity(
            StaffDetailsActivity.createIntent(this, userManager.getUser().getHierarchy().getId()));
        break;
      case 13:
        startActivity(RolesActivity.createIntent(this));
        break;
      case 11:
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://nikshay.zendesk.com/hc/en-us")));
        break;
      case 19:
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://helpdesk.example/servicedesk/customer/portal/1")));
        break;
      case 12:
        startActivity(CounsellingMaterialsActivity.createIntent(this));
        break;
      case 14:
        logout();
        break;
      case 15:
        startActivity(PatientListUtil.createPatientListIntent(this,
            userManager.getUser().getHierarchy(),
            Patient.Stage.UNVALIDATED_CURRENT,
            userManager.getUser().isDefaultViewByInitiation(),
            userManager.getUser().isSelectivePatientMapping()));
        break;
      case 16:
        startActivity(PatientListUtil.createPatientListIntent(this,
            userManager.getUser().getHierarchy(),
            Patient.Stage.UNVALIDATED_PAST,
            userManager.getUser().isDefaultViewByInitiation(),
            userManager.getUser().isSelectivePatientMapping()));
        break;
      case 5:
        new EWToast(this).showMessage("Coming Soon", Toast.LENGTH_SHORT);
        break;
      case 17:
        openAddTest();
        break;
      case 18:
        startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://nikshay.zendesk.com/hc/en-us/articles/360016723931-What-s-New")));
        break;
      case 20:
        startActivity(AddNewVisitActivity.createIntent(this));
        break;
      case 21:
        // Opens the hub search with the user's own hierarchy id and a child level of 5.
        openHubSearch(userManager.getUser().getHierarchy().getId(), 5);
        break;
      case 22:
        Intent dialogIntent = MainDialogActivity.Companion.newIntentWithFragmentType(this,
            MainDialogActivity.Companion.getPatientSummaryType());
        startActivity(dialogIntent);
        break;
      case 23:
        callHelpline();
        break;
      case 24:
        openDbt();
        break;
      case 25:
        matomoHelper.trackCustomDimension("/Dashboard", MatomoHelper.CustomDimension.VISIT, "VOT");
        startActivity(VotOptionsActivity.newIntent(this, "NIKSHAY"));
        break;
      case 27:
        startActivity(PatientListUtil.createFacilityListIntent(this,
            userManager.getUser().getHierarchy()));
        break;
      case 29:
        Intent dashboardIntent = DashboardActivity.Companion.createIntent(this,
                getString(R.string.nikshay_dashboard_url),
                getString(R.string.nikshay_dashboard_cookie_name)
        );
        startActivity(dashboardIntent);
        break;
      case 30:
        Intent aboutAppIntent = SliderActivity.Companion.createIntentHidingSkip(this, true);
        startActivity(aboutAppIntent);
        break;
      case 31:
        startActivity(AdherenceSummaryActivity.Companion.createIntent(this));
        break;
      case 32:
        startActivity(TasksSummaryActivity.createIntent(this));
        break;
      case 33:
        startActivity(SearchSampleActivity.Companion.createIntent(this));
        break;
      case 34:
        startActivity(EvrimedMetricsActivity.Companion.createIntent(this));
        break;
      case 35:
        Intent inventoryManagementIntent = DynamicFormActivity.createBlankIntent(this,
            "InventoryManagement",
            "Update Inventory");
        // Started for a result so onActivityResult can confirm a successful inventory update with
        // a toast.
        startActivityForResult(inventoryManagementIntent, 35);
        break;
      case 36:
        startActivity(TBMPEditActivity.Companion.createIntent(this, "TBMPReportingForm",
                "TBMP Reporting Form"));
        break;
      case 37:
        startActivity(TBMPEditActivity.Companion.createIntent(this, "TBMPClaimForm",
                "TBMP Claim Form"));
        break;
      case 38:
        startActivity(TBMPEditActivity.Companion.createIntent(this, "TBMPVerificationForm",
                "TBMP Verification Form"));
        break;
      default:
        break;
    }
  }

  public void subscribeToRxEvents() {
    // Both event types carry a menu item id and feed handleMenuAction, so fragments can trigger
    // drawer actions. Errors go to Util.reportError.
    disposables.add(RxBus.INSTANCE
        .listen(RxEvent.FieldOfficerId.class)
        .map(RxEvent.FieldOfficerId::getMenuItemId)
        .subscribe(this::handleMenuAction, Util::reportError));

    disposables.add(RxBus.INSTANCE
        .listen(RxEvent.HomeDataFragmentGridAction.class)
        .map(RxEvent.HomeDataFragmentGridAction::getMenuItemId)
        .subscribe(this::handleMenuAction, Util::reportError));
  }

  public void callHelpline() {
    // The username is passed along with the number; Util.callNumber also receives matomoHelper for
    // tracking.
    Util.callNumber(this, userManager.getUser().username, CALL_NUMBER, matomoHelper);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the call-phone request is forwarded, with the same username and number, so Util can
    // complete the helpline call once the user responds to the permission prompt.
    if (requestCode == Util.callPhoneRequestCode) {
      Util.handleCallNumberPermissionResult(this, matomoHelper,
          userManager.getUser().username, permissions, grantResults, CALL_NUMBER);
    }
  }
}
