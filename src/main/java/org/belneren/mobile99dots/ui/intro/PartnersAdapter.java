/*
 * Supplies the partner logo grid, creating one item_partner view per Partner in array order. Each
 * image shows the logo and, when tapped, opens the partner address in whichever app handles
 * ACTION_VIEW. Each holder looks up its ImageView once in its constructor, so rebinding only swaps
 * the image and the click listener.
 */
package org.belneren.mobile99dots.ui.intro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.rntcp.nikshay.R;

public class PartnersAdapter extends RecyclerView.Adapter<PartnersAdapter.RecyclerViewHolder> {

    private IntroPartnersFragment.Partner[] partners;
    private Context context;

    public PartnersAdapter(Context context, IntroPartnersFragment.Partner[] partners) {
        this.partners = partners;
        this.context = context;
    }

    /**
     * Turns the stored address into an ACTION_VIEW intent and starts it from the constructor's
     * context.
     */
    private void openPartnerSite(int position, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(partners[position].getUrl()));
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        holder.imageView.setImageResource(partners[position].getLogoDrawable());
        // The listener is replaced on every bind, so a recycled holder always opens the partner
        // for the position it is currently bound to.
        holder.imageView.setOnClickListener((v)-> openPartnerSite(position, v));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView attaches the row itself, and the parent
        // supplies only the layout params.
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_partner, parent, false);
        return new RecyclerViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return partners.length;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public RecyclerViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewPartner);
        }
    }
}
