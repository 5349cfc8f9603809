/*
 * Shows one quiz question from the hosting TrainingMaterialsActivity as a title with a column of
 * tappable choice cards. The question number travels in the fragment arguments. onAttach must
 * first record the host, because onViewCreated uses it to look up the question and runChoice uses
 * it to advance. Tapping a card runs that choice's action and then moves the host to its next
 * page.
 */
package org.belneren.mobile99dots.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.belneren.mobile99dots.ui.BaseFragment;
import org.rntcp.nikshay.R;

public class ChoiceFragment extends BaseFragment {
    @BindView(R.id.question)
    TextView questionText;

    @BindView(R.id.choices)
    LinearLayout choicesContainer;

    private TrainingMaterialsActivity trainingActivity;

    /**
     * The number is stored under ARG_QUESTION_NUM in the arguments bundle, which the platform
     * keeps when the fragment is recreated; onViewCreated reads it back under the same key.
     */
    public static ChoiceFragment newInstanceForQuestion(int question) {
        ChoiceFragment fragment = new ChoiceFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_QUESTION_NUM", question);
        fragment.setArguments(args);
        return fragment;
    }

    private void runChoice(TrainingMaterialsActivity.Choice choice, View view) {
        // A failing choice action is ignored; the next page is shown regardless.
        try {
            choice.getAction().run();
        } catch (Throwable ignored) { }
        trainingActivity.nextPage();
    }

    private void showQuestion(TrainingMaterialsActivity.Question question) {
        questionText.setText(question.getTitle());
        // Existing cards are cleared first so that a second call does not stack old choices under
        // the new title.
        choicesContainer.removeAllViews();
        for (TrainingMaterialsActivity.Choice choice : question.getChoices()) {
            // With attachToRoot false, inflate returns the card itself so it can be filled in
            // before addView; the container is passed only so its layout params are resolved.
            View choiceCard = LayoutInflater.from(getContext())
                    .inflate(R.layout.card_choice, choicesContainer, false);
            ((TextView)choiceCard.findViewById(R.id.header)).setText(choice.getTitle());
            ((TextView)choiceCard.findViewById(R.id.subtext)).setText(choice.getDescription());
            choiceCard.setOnClickListener(view -> runChoice(choice, view));
            choicesContainer.addView(choiceCard);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        final TrainingMaterialsActivity.Question question =
                trainingActivity.getQuestion(args.getInt("ARG_QUESTION_NUM"));
        showQuestion(question);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choice;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails here, before onViewCreated could use a null trainingActivity.
        if (context instanceof TrainingMaterialsActivity) {
            trainingActivity = (TrainingMaterialsActivity) context;
        } else {
            throw new IllegalStateException(getClass().getSimpleName() +
                    " must be attached to TrainingMaterialsActivity.");
        }
    }
}
