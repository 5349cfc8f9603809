/*
 * Renders one intro page. newInstance stores an IntroPagerItem in the argument bundle under
 * "intro_item" through Parceler, and onViewCreated unwraps it to fill the title, the image and the
 * caption. Because the item travels in the arguments, the fragment can rebuild its page after the
 * system recreates it from saved state.
 */
package org.belneren.mobile99dots.ui.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import org.belneren.mobile99dots.models.IntroPagerItem;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class IntroFragment extends BaseFragment {

    @BindView(R.id.text_view_title)
    TextView textViewTitle;

    @BindView(R.id.image_center)
    ImageView imageViewCenter;

    @BindView(R.id.text_view_below_image)
    TextView textViewBelowImage;

    public static IntroFragment newInstance(IntroPagerItem introPagerItem) {
        IntroFragment introFragment = new IntroFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onViewCreated.
        bundle.putParcelable("intro_item", Parcels.wrap(introPagerItem));
        introFragment.setArguments(bundle);
        return introFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntroPagerItem introPagerItem = Parcels.unwrap(getArguments().getParcelable("intro_item"));
        textViewTitle.setText(introPagerItem.getTitle());
        imageViewCenter.setImageResource(introPagerItem.getDrawableImage());
        // Only the fourth how-it-works image is switched to FIT_CENTER. Every other image keeps
        // the scale type set in the layout.
        if (introPagerItem.getDrawableImage() == R.drawable.how_it_works_4) {
            imageViewCenter.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        textViewBelowImage.setText(introPagerItem.getBelowImageText());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_intro_template;
    }
}
