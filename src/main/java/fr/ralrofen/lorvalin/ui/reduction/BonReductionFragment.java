/*
 * Shows one discount voucher for a Reduction: its logo, name, limitation text, the app edition
 * label, and either a gift marker or the discount value. It also logs an "open" event for the
 * voucher. If no Reduction was supplied, nothing is filled in and popFragment is called.
 */
package fr.ralrofen.lorvalin.ui.reduction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.Reduction;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.BFTracker;

public class BonReductionFragment extends p4n_Fragment {

    /**
     * Held only in this field, not in the arguments, so it is set solely through newInstance.
     */
    private Reduction reduc;

    public static BonReductionFragment newInstance(Reduction reduc) {
        BonReductionFragment f = new BonReductionFragment();
        f.reduc = reduc;
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bon_reduction, container, false);

        // A null reduc means the fragment was not built through newInstance; the view is returned
        // unfilled after popFragment.
        if (reduc != null) {
            ((ImageView)v.findViewById(R.id.bonreduction_activity_logo)).setImageBitmap(reduc.getImage(getActivity()));
            ((TextView)v.findViewById(R.id.bonreduction_activity_nom)).setText(reduc.getNom());
            ((TextView)v.findViewById(R.id.bonreduction_activity_limitation)).setText(reduc.getLimitation());

            // The edition label reads "lorvalin PRO" only when BF_VersionProService reports the
            // pro version available for this activity.
            if (BF_VersionProService.isProAvailable(getActivity()))
                ((TextView) v.findViewById(R.id.bonreduction_activity_lorvalin_version)).setText("lorvalin PRO");
            else
                ((TextView) v.findViewById(R.id.bonreduction_activity_lorvalin_version)).setText("lorvalin");

            // An empty reduction string means the voucher is a gift: the gift marker shows and the
            // value view is hidden. Otherwise the value gets an asterisk, so "10%" is shown as
            // "10%*". getReduction() must not return null here.
            if (reduc.getReduction().equals("")) {
                v.findViewById(R.id.bonreduction_activity_cadeau).setVisibility(View.VISIBLE);
                v.findViewById(R.id.bonreduction_activity_reduction).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.bonreduction_activity_cadeau).setVisibility(View.GONE);
                ((TextView)v.findViewById(R.id.bonreduction_activity_reduction)).setText(reduc.getReduction() +"*");
                v.findViewById(R.id.bonreduction_activity_reduction).setVisibility(View.VISIBLE);
            }

        } else popFragment();

        // The screen-start call runs even without a Reduction, but the named "open" event needs
        // reduc.getNom(), so it is sent only when reduc is set.
        BFTracker.fragmentStart(this, null);
        if (reduc != null) {
            BFTracker.send(getActivity(), "open", "bon_reduction", reduc.getNom(), null);
        }

        // Registering a listener makes the root view clickable, so taps on empty areas are
        // consumed here and do not reach views behind the fragment.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return v;
    }
}
