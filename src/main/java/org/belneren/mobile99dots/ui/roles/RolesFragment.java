/*
 * Displays one role slide: an image with a caption below it. newInstance stores the RolesPagerItem
 * in the fragment's arguments as a Parceler wrapper. onViewCreated unwraps it from the same key to
 * fill both views, so the slide can be rebuilt whenever the pager recreates the fragment.
 */
package org.belneren.mobile99dots.ui.roles;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import org.belneren.mobile99dots.models.RolesPagerItem;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class RolesFragment extends BaseFragment {

  @BindView(R.id.image_center)
  ImageView imageViewCenter;

  @BindView(R.id.text_view_below_image)
  TextView textViewBelowImage;

  public static RolesFragment newInstance(RolesPagerItem item) {
    RolesFragment fragment = new RolesFragment();
    Bundle args = new Bundle();
    args.putParcelable("role_item", Parcels.wrap(item));
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Requires arguments set by newInstance under this same "role_item" key.
    RolesPagerItem item = Parcels.unwrap(getArguments().getParcelable("role_item"));
    imageViewCenter.setImageResource(item.getDrawableImage());
    textViewBelowImage.setText(item.getTextStringId());
  }

  @Override protected int getContentLayoutId() {
    return R.layout.fragment_role_template;
  }
}
