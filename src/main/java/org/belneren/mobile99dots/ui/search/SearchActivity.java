package org.belneren.mobile99dots.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.rntcp.nikshay.R;

/**
 * Patient search: the search box sits in the toolbar, and SearchResultFragment below it runs the
 * search and shows the results.
 */
public class SearchActivity extends BaseActivity {

  @BindView(R.id.homepage_toolbar)
  Toolbar searchToolbar;

  @BindView(R.id.edit_search_text)
  EditText editSearchText;

  @Inject
  DataManager dataManager;

  public static Intent createIntent(Context context) {
    return new Intent(context, SearchActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    getComponent().inject(this);

    setSupportActionBar(searchToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(false);
    }

    // The fragment finds the search box and button in this layout, so it is added after it.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.search_frame, new SearchResultFragment())
          .commit();
    }
    editSearchText.requestFocus();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
