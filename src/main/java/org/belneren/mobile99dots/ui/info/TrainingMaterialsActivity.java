/*
 * Walks the user through two choice pages, deployment and then media type, followed by a page of
 * matching training materials, all in one ViewPager. Each Choice carries an action that records
 * its answer in the deployment or media field. nextPage and the back button move between pages
 * through showPage, which loads materials into the registered MaterialsFragment when the last page
 * is reached. The chosen values and the current page are marked with Icepick State so they can be
 * restored after recreation.
 */
package org.belneren.mobile99dots.ui.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import icepick.State;

import io.reactivex.rxjava3.functions.Action;

import java.util.Arrays;
import java.util.List;

import org.belneren.mobile99dots.ui.BaseActivity;
import org.rntcp.nikshay.R;

public class TrainingMaterialsActivity extends BaseActivity {

	@State
	TrainingMaterials.Deployment deployment;
	@State
	TrainingMaterials.Media media;
	@State
	int currentPage = 0;
	@BindView(R.id.view_pager)
	ViewPager pager;

	private List<Question> questions;
	private MaterialsFragment materialsFragment;
	private FragmentPagerAdapter pagerAdapter;

	public static Intent createIntent(Context context) {
		return new Intent(context, TrainingMaterialsActivity.class);
	}

	private void selectRntcp() throws Throwable {
		deployment = TrainingMaterials.Deployment.RNTCP;
	}

	private void selectArt() throws Throwable {
		deployment = TrainingMaterials.Deployment.ART;
	}

	private void selectVideo() throws Throwable {
		media = TrainingMaterials.Media.VIDEO;
	}

	private void selectDocuments() throws Throwable {
		media = TrainingMaterials.Media.DOCUMENT;
	}

	private void showPage(int index) {
		currentPage = index;
		// With two questions the pager has three pages and index 2 is the materials page, so
		// reaching it loads materials for the answers given so far.
		if(currentPage == questions.size() && materialsFragment != null) {
			materialsFragment.loadMaterials(deployment, media);
		}
		pager.setCurrentItem(index);
	}

	public void setMaterialsFragment(MaterialsFragment fragment) {
		this.materialsFragment = fragment;
	}

	/**
	 * Lets each ChoiceFragment fetch its question by page position; index must be below
	 * questions.size().
	 */
	public Question getQuestion(int index) {
		return questions.get(index);
	}

	public void nextPage() {
		showPage(currentPage + 1);
	}

	@Override
	public void onBackPressed() {
		// Back steps through the pages and only leaves the activity from the first one.
		if(currentPage == 0) {
			super.onBackPressed();
		} else {
			showPage(currentPage - 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_training_materials);
		ButterKnife.bind(this);

		questions = Arrays.asList(
				new Question("Choose Deployment",
						new Choice("RNTCP (TB only)", "Touch here to view RNTCP materials", this::selectRntcp),
						new Choice("ART (TB-HIV Coinfected)", "Touch here to view ART materials", this::selectArt)
				),
                new Question("Choose Material",
                    new Choice("Video","Touch here to view training videos", this::selectVideo),
                    new Choice("Documents","Touch here to view training documents", this::selectDocuments)
                )

		);

		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// One page per question plus a final materials page.
				return (questions.size() + 1);
			}

			@Override
			public Fragment getItem(int position) {
				if(position < questions.size()) {
					return ChoiceFragment.newInstanceForQuestion(position);
				} else {
					return MaterialsFragment.newInstance();
				}
			}
		};

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The adapter is attached in onStart and the saved page is shown again, so a restored
		// currentPage on the materials page can reload its list.
		pager.setAdapter(pagerAdapter);
		showPage(currentPage);
	}

	class Question {

		private String title;
		private List<Choice> choices;

		Question(String title, Choice... choices) {
			this.title = title;
			this.choices = Arrays.asList(choices);
		}

		public List<Choice> getChoices() {
			return choices;
		}

		public String getTitle() {
			return title;
		}
	}

	class Choice {

		private String title;
		private String description;
		/**
		 * An RxJava Action, whose run may throw, which is why the select methods declare throws
		 * Throwable.
		 */
		private Action action;

		public Choice(String title, String description, Action action) {
			this.title = title;
			this.description = description;
			this.action = action;
		}

		public String getTitle() {
			return title;
		}

		public Action getAction() {
			return action;
		}

		public String getDescription() {
			return description;
		}
	}

}
