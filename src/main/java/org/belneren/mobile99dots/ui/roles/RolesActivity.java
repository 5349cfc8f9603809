/*
 * Shows the signed-in user what their role involves, as an auto-scrolling pager of
 * image-and-caption slides with a row of dots marking the current slide. onCreate injects the user
 * manager, reads the user's hierarchy type, binds the views and builds the pager. buildPagerItems
 * picks the slide set for that type, and setupPager hands it to RolesPagerAdapter. A "don't show
 * again" checkbox mirrors and updates the user manager's show-roles-popup flag, and the OK button
 * closes the screen.
 */
package org.belneren.mobile99dots.ui.roles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.RolesPagerItem;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.rntcp.nikshay.R;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public class RolesActivity extends BaseActivity {

  @BindView(R.id.pager_roles)
  AutoScrollViewPager pager;

  @BindView(R.id.dotted_progress_bar)
  DottedProgressBar dottedProgressBar;

  @BindView(R.id.checkbox_dont_show_again)
  CheckBox checkBoxDontShow;

  @BindView(R.id.button_ok)
  Button buttonOk;

  private String hierarchyType;

  @Inject UserManager userManager;

  /**
   * The four hierarchy types that buildPagerItems has slide sets for.
   */
  public static final Hierarchy.Type[] hierarchyTypes = new Hierarchy.Type[] {
      Hierarchy.Type.ART,
      Hierarchy.Type.PHI,
      Hierarchy.Type.TU,
      Hierarchy.Type.DISTRICT
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before the line below that reads userManager.
    getComponent().inject(this);
    setContentView(R.layout.activity_roles);
    hierarchyType = userManager.getUser().getHierarchy().getType();
    ButterKnife.bind(this);
    buttonOk.setOnClickListener(this::onOkClicked);
    // The checkbox holds the inverse of the flag: ticked means the popup should not appear, so a
    // true isShowRolesPopup leaves it unticked.
    checkBoxDontShow.setChecked(!userManager.isShowRolesPopup());
    checkBoxDontShow.setOnCheckedChangeListener(this::onDontShowChanged);
    setupPager();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void setupPager() {
    RolesPagerAdapter adapter = new RolesPagerAdapter(
        getSupportFragmentManager(), buildPagerItems());
    pager.setAdapter(adapter);
    // 5*1000 is 5000 ms, so each slide stays up for five seconds before the pager advances.
    pager.setInterval(5*1000);
    pager.setCycle(false);
    pager.startAutoScroll(5*1000);
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {

      }

      @Override public void onPageSelected(int i) {
        // Keeps the dots in step with the slide, for both automatic scrolling and manual swipes.
        dottedProgressBar.setSelectedIndex(i, true);
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
    // One dot per slide: six for ART or PHI, three for DISTRICT and five for TU.
    dottedProgressBar.setDotCount(adapter.getCount());
  }

  private RolesPagerItem[] buildPagerItems() {
    // The stored string is upper-cased before matching, so "phi" becomes PHI. valueOf throws
    // IllegalArgumentException when no constant has that name.
    Hierarchy.Type type = Hierarchy.Type.valueOf(hierarchyType.toUpperCase());
    switch (type) {
      // ART and PHI share the same six slides.
      case ART:
      case PHI:
        return new RolesPagerItem[] {
            new RolesPagerItem(R.drawable.role_registration, R.string.role_phi_register),
            new RolesPagerItem(R.drawable.role_counselling, R.string.role_phi_counsel),
            new RolesPagerItem(R.drawable.role_dispensing, R.string.role_phi_dispense),
            new RolesPagerItem(R.drawable.role_calendar, R.string.role_phi_monitor),
            new RolesPagerItem(R.drawable.role_recounsel, R.string.role_phi_recounsel),
            new RolesPagerItem(R.drawable.role_updation, R.string.role_phi_update)
        };

      case DISTRICT:
        return new RolesPagerItem[] {
            new RolesPagerItem(R.drawable.role_storing, R.string.role_district_stock),
            new RolesPagerItem(R.drawable.role_reports, R.string.role_district_monitor),
            new RolesPagerItem(R.drawable.role_staff, R.string.role_tu_staff),
        };

      case TU:
        return new RolesPagerItem[] {
            new RolesPagerItem(R.drawable.role_staff, R.string.role_tu_staff),
            new RolesPagerItem(R.drawable.role_counselling, R.string.role_phi_counsel),
            new RolesPagerItem(R.drawable.role_dispensing, R.string.role_phi_dispense),
            new RolesPagerItem(R.drawable.role_calendar, R.string.role_tu_monitor),
            new RolesPagerItem(R.drawable.role_calendar, R.string.role_tu_followup)
        };
    }
    return null;
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, RolesActivity.class);
  }

  private void onOkClicked(View view) {
    finish();
  }

  private void onDontShowChanged(CompoundButton button, boolean isChecked) {
    // Unticking the box (isChecked false) stores true, so the popup will be shown again.
    userManager.setShowRolesPopup(!isChecked);
  }
}
