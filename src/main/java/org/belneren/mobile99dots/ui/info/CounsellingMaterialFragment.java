/*
 * Lists the counselling videos of one language in a vertical RecyclerView. The language arrives as
 * a serialized fragment argument. onAttach stores the hosting CounsellingMaterialsActivity, and
 * onViewCreated then asks it for that language's video list. The same activity is also passed to
 * the adapter.
 */
package org.belneren.mobile99dots.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.belneren.mobile99dots.ui.BaseFragment;
import org.rntcp.nikshay.R;

public class CounsellingMaterialFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    LanguageHelper.Language language;

    private CounsellingMaterialsAdapter adapter;
    private CounsellingMaterialsActivity materialsActivity;

    public static CounsellingMaterialFragment newInstanceForLanguage(LanguageHelper.Language language) {
        CounsellingMaterialFragment fragment = new CounsellingMaterialFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_LANGUAGE", language);
        fragment.setArguments(args);
        return fragment;
    }

    private void showLanguage(LanguageHelper.Language language) {
        // A new adapter is built on every call, from the list that getVideosForLanguage returns
        // for this language.
        adapter = new CounsellingMaterialsAdapter(getContext(), materialsActivity.getVideosForLanguage(language), materialsActivity);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // The cast relies on newInstanceForLanguage having stored a LanguageHelper.Language under
        // this same key.
        language = (LanguageHelper.Language) args.getSerializable("ARG_LANGUAGE");
        showLanguage(language);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_counselling_materials;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host throws here, so materialsActivity is set before onViewCreated uses it.
        if (context instanceof CounsellingMaterialsActivity) {
            materialsActivity = (CounsellingMaterialsActivity) context;
        } else {
            throw new IllegalStateException(getClass().getSimpleName() +
                    " must be attached to TrainingMaterialsActivity.");
        }
    }
}
