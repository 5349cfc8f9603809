/*
 * Shows the training materials chosen in TrainingMaterialsActivity as a list of cards and opens
 * the selected one in an external viewer. The activity calls loadMaterials with the chosen
 * deployment and media, and the fragment stores them. It draws the list at once if its views
 * exist, or later in onViewCreated if not. Tapping a card opens a confirm dialog when the material
 * has one link, or a language picker when it has several. The chosen link is tracked through
 * MatomoHelper before it is opened.
 */
package org.belneren.mobile99dots.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;

import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class MaterialsFragment extends BaseFragment {

	@Inject
	MatomoHelper matomoHelper;
    @BindView(R.id.materials_heading)
    TextView materialsHeading;

	@BindView(R.id.materials_list)
	LinearLayout materialsList;

	/**
	 * Kept between loadMaterials and onViewCreated so that materials supplied before the view
	 * exists are still drawn; deployment and media are kept for tracking.
	 */
	private List<TrainingMaterials.Material> materials;
    private String heading;
	private TrainingMaterials.Deployment deployment;
	private TrainingMaterials.Media media;

	private void onMaterialClicked(TrainingMaterials.Material material, View view) {
		showMaterialDialog(material);
	}

    public static MaterialsFragment newInstance(){
        return new MaterialsFragment();
    }

	/**
	 * languageIndex indexes material.getLanguages(), and the dialog lists languages in that same
	 * order, so dialog position 1 opens the second language's link.
	 */
	private void openMaterial(TrainingMaterials.Material material, int languageIndex) {
		Pair<LanguageHelper.Language, String> languageLink = material.getLanguages().get(languageIndex);
		matomoHelper.trackOpenTrainingMaterial(deployment, media, material.getTitle(), languageLink.first.getDisplayName());
		startActivity(Util.createViewIntent(languageLink.second));
	}

    private void showMaterials(List<TrainingMaterials.Material> materials) {
        materialsHeading.setText(heading);
		// Cleared first because loadMaterials can run more than once, for example after going back
		// and choosing another deployment; otherwise cards would pile up.
		materialsList.removeAllViews();
        for (TrainingMaterials.Material material : materials) {
			View materialCard = LayoutInflater.from(getContext()).inflate(R.layout.card_material, materialsList, false);
            ((TextView) materialCard.findViewById(R.id.title)).setText(material.getTitle());
            ((TextView) materialCard.findViewById(R.id.description)).setText(material.getDescription());
            materialCard.setOnClickListener(v -> onMaterialClicked(material, v));
			materialsList.addView(materialCard);
        }
    }

    private void showMaterialDialog(TrainingMaterials.Material material) {

		List<Pair<LanguageHelper.Language, String>> links = material.getLanguages();

        // A single link needs no language choice, so the dialog only asks for confirmation and
        // opens index 0.
        if (links.size() == 1) {

			new MaterialDialog.Builder(getContext())
                    .title("Open Link")
                    .content("Open this training material in your browser?")
                    .positiveText("Open")
                    .onPositive((dialog, which) -> onOpenLinkConfirmed(material, dialog, which))
                    .negativeText("Cancel")
                    .show();

        } else {
            List<String> languageNames = Stream.of(links)
                    .map(MaterialsFragment::getLanguageName)
                    .toList();

			new MaterialDialog.Builder(getContext())
                    .title("Choose Language")
                    .items(languageNames)
                    .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> acceptLanguageSelection(dialog, itemView, which, text))
                    .positiveText("Open")
                    .onPositive((dialog, which) -> onLanguageChosen(material, dialog, which))
                    .negativeText("Cancel")
                    .show();
        }

    }

    private void onOpenLinkConfirmed(TrainingMaterials.Material material, MaterialDialog dialog, DialogAction which) {
		openMaterial(material, 0);
	}

	private void onLanguageChosen(TrainingMaterials.Material material, MaterialDialog dialog, DialogAction which) {
		// A negative index means no item is selected, in which case nothing opens.
		if(dialog.getSelectedIndex() >= 0) {
			openMaterial(material, dialog.getSelectedIndex());
		}
	}

	// The selected index is read when "Open" is pressed.
	private static boolean acceptLanguageSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(materials != null) {
			showMaterials(materials);
		}
	}

	public void loadMaterials(TrainingMaterials.Deployment deployment, TrainingMaterials.Media media) {
		this.deployment = deployment;
		this.media = media;
		this.materials = TrainingMaterials.getMaterials(deployment, media);
        this.heading = deployment.getDisplayName() + " " + media.getDisplayName();
		// materialsHeading is null until the views are bound; in that case onViewCreated draws the
		// stored list instead.
		if(materialsHeading != null) {
			showMaterials(this.materials);
		}
	}

	private static String getLanguageName(Pair<LanguageHelper.Language, String> languages) {
		return languages.first.getDisplayName();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registering with the activity lets it call loadMaterials on this fragment when the
		// materials page is reached; any other host is rejected.
		if(context instanceof TrainingMaterialsActivity) {
			((TrainingMaterialsActivity)context).setMaterialsFragment(this);
		} else {
			throw new IllegalStateException(getClass().getSimpleName() + " must be attached to TrainingMaterialsActivity.");
		}
		getInjectionComponent().inject(this);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_materials;
	}

}
