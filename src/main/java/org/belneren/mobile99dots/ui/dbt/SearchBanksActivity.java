/*
 * Hosts the bank search screen. It sets up a toolbar with an up arrow and no title, and paints the
 * status bar white with dark icons on API 23 and later. It then places a SearchBanksResultFragment
 * into the fragment_search container. That fragment does the searching and, when a bank is picked,
 * sets this activity's result and finishes it, so callers open this screen through createIntent
 * and read the chosen bank from the result.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.belneren.mobile99dots.ui.BaseActivity;
import org.rntcp.nikshay.R;

public class SearchBanksActivity extends BaseActivity {

  @BindView(R.id.dbt_toolbar)
  Toolbar dbtToolbar;

  public static Intent createIntent(Context context) {
    return new Intent(context, SearchBanksActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_banks);
    // ButterKnife.bind must run before setSupportActionBar below, which reads dbtToolbar and would
    // otherwise get null.
    ButterKnife.bind(this);
    getComponent().inject(this);

    setSupportActionBar(dbtToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setElevation(8.0F);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
    }

    // White status bar with dark icons
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      View decor = getWindow().getDecorView();
      Window window = getWindow();
      // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
      // translucent status flag cleared. The light-status-bar flag, which darkens the icons so
      // they stay visible on white, exists only from API 23, hence the version check.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(Color.WHITE);
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // The savedInstanceState check stops a second fragment being added after recreation, when the
    // fragment manager has already restored the earlier one. The findViewById check skips layouts
    // without the container.
    if (findViewById(R.id.fragment_search) != null && savedInstanceState == null) {
      SearchBanksResultFragment fragment = new SearchBanksResultFragment();
      getSupportFragmentManager()
          .beginTransaction()
          .add(R.id.fragment_search, fragment)
          .commit();
    }

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow arrives as android.R.id.home and is treated like the back button;
      // returning true marks the event as handled.
      case android.R.id.home :
        onBackPressed();
        return true;
      default :
        return super.onOptionsItemSelected(item);
    }
  }
}
