/*
 * Shows the app's opening pager, which advances by itself through five content pages and then a
 * closing partners page, and keeps a dot indicator and the login button's label matched to the
 * current page. onCreate inflates the layout, binds the four view fields through ButterKnife,
 * builds the pager, then wires the two click handlers. Binding must come before the rest because
 * every later step reads those fields. Tapping the text opens the training materials screen, and
 * tapping the button opens login; each is started on top of this screen.
 */
package org.belneren.mobile99dots.ui.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.belneren.mobile99dots.data.M99Preferences;
import org.belneren.mobile99dots.models.IntroPagerItem;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.NewLoginActivity;
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.ui.info.TrainingMaterialsActivity;
import org.rntcp.nikshay.R;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public class IntroActivity extends BaseActivity {

    @BindView(R.id.pager_launcher)
    AutoScrollViewPager pager;

    @BindView(R.id.dotted_progress_bar)
    DottedProgressBar dottedProgressBar;

    @BindView(R.id.text_view_see_training_material)
    TextView textViewSeeTrainingMaterial;

    @BindView(R.id.button_skip_to_login)
    Button buttonSkipToLogin;

    /**
     * The adapter receives the items from createPagerItems and reports one page more than there
     * are items, so five items give six pages. The dot count is read from the same adapter, so
     * there is always one dot per page.
     */
    private void setUpPager() {
        final IntroPagerAdapter adapter = new IntroPagerAdapter(getSupportFragmentManager(), createPagerItems());
        pager.setAdapter(adapter);
        // Pages advance every 5000 ms, and cycling is switched off.
        pager.setInterval(5000L);
        pager.setCycle(false);
        pager.startAutoScroll(5000);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position maps straight to dot index because the dot count equals the adapter
                // count.
                dottedProgressBar.setSelectedIndex(position, true);
                // The last page is the partners page, so the button leads straight to login there
                if (position == adapter.getCount() - 1) {
                    buttonSkipToLogin.setText(R.string.login);
                } else {
                    buttonSkipToLogin.setText(R.string.skip_to_login);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        dottedProgressBar.setDotCount(adapter.getCount());
    }

    /**
     * Array order is display order. Only the first page has a title, and its body is the patient
     * count message from M99Preferences, which is read each time the pager is built. The other
     * four pages pass an empty title.
     */
    private IntroPagerItem[] createPagerItems() {
        return new IntroPagerItem[]{
                new IntroPagerItem(getString(R.string.intro_1_title), R.drawable.intro_main, M99Preferences.getPatientCountMessage(this)),
                new IntroPagerItem("", R.drawable.how_it_works_1, getString(R.string.how_it_works_1_subtext)),
                new IntroPagerItem("", R.drawable.how_it_works_2, getString(R.string.how_it_works_2_subtext)),
                new IntroPagerItem("", R.drawable.how_it_works_3, getString(R.string.how_it_works_3_subtext)),
                new IntroPagerItem("", R.drawable.how_it_works_4, getString(R.string.how_it_works_4_subtext))
        };
    }

    private void openTrainingMaterials(View view) {
        startActivity(TrainingMaterialsActivity.createIntent(this));
    }

    private void openLogin(View view) {
        startActivity(NewLoginActivity.createIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        setUpPager();
        // Method references adapt the two private handlers to View.OnClickListener.
        textViewSeeTrainingMaterial.setOnClickListener(this::openTrainingMaterials);
        buttonSkipToLogin.setOnClickListener(this::openLogin);
    }
}
