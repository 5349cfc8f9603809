/*
 * Shows the last intro page, a two-column grid of partner logos where each logo links to that
 * partner's website. The partner list is a static array built once when the class loads and shared
 * by every instance. onViewCreated passes the array to a PartnersAdapter together with the hosting
 * activity, which serves as the context for launching the view intent on a tap. The grid is filled
 * in array order, two logos per row.
 */
package org.belneren.mobile99dots.ui.intro;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import org.belneren.mobile99dots.ui.BaseFragment;
import org.rntcp.nikshay.R;

public class IntroPartnersFragment extends BaseFragment {

    /**
     * Each Partner pairs a web address with a logo drawable id. PartnersAdapter parses the address
     * into a view intent when that logo is tapped.
     */
    private static final Partner ctdPartner = new Partner("http://www.tbcindia.nic.in/", R.drawable.ctd_logo);
    private static final Partner nacoPartner = new Partner("http://naco.gov.in/", R.drawable.naco_logo);
    private static final Partner dimagiPartner = new Partner("http://www.dimagi.com/", R.drawable.dimagi_logo);
    private static final Partner ikpPartner = new Partner("http://www.ikpknowledgepark.com/", R.drawable.ikp_logo);
    private static final Partner iihPartner = new Partner("http://www.innovatorsinhealth.org/", R.drawable.iih_logo);
    private static final Partner karmaHealthcarePartner = new Partner("http://karmahealthcare.in/", R.drawable.karma_healthcare_logo);
    private static final Partner microsoftPartner = new Partner("https://www.microsoft.com/en-us/research/lab/microsoft-research-india/", R.drawable.microsoft_logo);
    private static final Partner nirtPartner = new Partner("http://www.nirt.res.in/", R.drawable.nirt_logo);
    private static final Partner ntiPartner = new Partner("http://ntiindia.kar.nic.in/", R.drawable.nti_logo);
    private static final Partner pathPartner = new Partner("http://www.path.org/", R.drawable.path_logo);
    private static final Partner imsPartner = new Partner("https://www.quintilesims.com/", R.drawable.ims_logo);
    private static final Partner sjmcPartner = new Partner("http://www.stjohns.in/", R.drawable.sjmc_logo);
    private static final Partner swastiPartner = new Partner("http://www.swasti.org/", R.drawable.swasti_logo);
    private static final Partner arcadyPartner = new Partner("http://thearcadygroup.com/", R.drawable.arcady_logo);
    private static final Partner whoPartner = new Partner("http://www.who.int/en/", R.drawable.who_logo);
    private static final Partner whpPartner = new Partner("http://worldhealthpartners.org/", R.drawable.whp_logo);

    @BindView(R.id.recycler_view_partners)
    RecyclerView recyclerViewPartners;

    /**
     * Static initializers run in textual order, so these sixteen fields must stay declared above
     * this array, or its entries would be null. Sixteen entries give eight grid rows.
     */
    private static final Partner[] partners = {
            ctdPartner,
            nacoPartner,
            dimagiPartner,
            ikpPartner,
            iihPartner,
            karmaHealthcarePartner,
            microsoftPartner,
            nirtPartner,
            ntiPartner,
            pathPartner,
            imsPartner,
            sjmcPartner,
            swastiPartner,
            arcadyPartner,
            whoPartner,
            whpPartner
    };

    public static IntroPartnersFragment newInstance() {
        return new IntroPartnersFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is passed as the context because the adapter calls startActivity on it.
        PartnersAdapter adapter = new PartnersAdapter(getActivity(), partners);
        recyclerViewPartners.setLayoutManager(new GridLayoutManager(getContext(), 2 /* Two columns */));
        // The adapter's contents are fixed once created, so item changes never alter the list's
        // size.
        recyclerViewPartners.setHasFixedSize(true);
        recyclerViewPartners.setAdapter(adapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_intro_partners;
    }

    /**
     * Immutable value holder. Both fields are set only in the constructor.
     */
    public static class Partner {
        private final String url;
        private final int logoDrawable;

        public Partner(String url, int logoDrawable) {
            this.url = url;
            this.logoDrawable = logoDrawable;
        }

        public int getLogoDrawable() {
            return logoDrawable;
        }

        public String getUrl() {
            return url;
        }
    }
}
