/*
 * Shows the detail page of one Reduction: logo, name, description, advantage, limitation, address,
 * the gift marker or discount value, and web, phone, voucher and map actions. Empty address lines
 * and an empty website hide their views. The web action opens the site only after a connectivity
 * check. The phone action asks for confirmation before calling. The voucher action adds a
 * BonReductionFragment for the same Reduction. The map action is wired in onResume and only for
 * coordinates whose sum is positive.
 */
package fr.ralrofen.lorvalin.ui.reduction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.Reduction;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.BFTracker;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class ReductionFragment extends p4n_Fragment {

    /**
     * Set only through newInstance; when it is null, onCreateView calls popFragment.
     */
    private Reduction reduc;

    public static ReductionFragment newInstance(Reduction reduc) {
        ReductionFragment f = new ReductionFragment();
        f.reduc = reduc;
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reduction, container, false);

        if (reduc != null) {
            ((ImageView)v.findViewById(R.id.reduction_activity_logo)).setImageBitmap(reduc.getImage(getActivity()));
            ((TextView)v.findViewById(R.id.reduction_activity_nom)).setText(reduc.getNom());
            ((TextView)v.findViewById(R.id.reduction_activity_description)).setText(reduc.getDecription());
            ((TextView)v.findViewById(R.id.reduction_activity_avantage)).setText(reduc.getAvantage());
            ((TextView)v.findViewById(R.id.reduction_activity_limite)).setText(reduc.getLimitation());
            ((TextView)v.findViewById(R.id.reduction_activity_adresse_1)).setText(reduc.getAdresse_1());
            // Each address line is set first and then hidden when empty, so an empty line leaves
            // no gap in the layout.
            if (reduc.getAdresse_1().equals("")) {
                v.findViewById(R.id.reduction_activity_adresse_1).setVisibility(View.GONE);
            }
            ((TextView)v.findViewById(R.id.reduction_activity_adresse_2)).setText(reduc.getAdresse_2());
            if (reduc.getAdresse_2().equals("")) {
                v.findViewById(R.id.reduction_activity_adresse_2).setVisibility(View.GONE);
            }

            ((TextView)v.findViewById(R.id.reduction_activity_ville)).setText(reduc.getCode_postal() + " " + reduc.getVille());
            ((TextView)v.findViewById(R.id.reduction_activity_pays)).setText(reduc.getPays());

            // Internet
            if (reduc.getSite_internet().equals("")) {
                v.findViewById(R.id.reduction_activity_web).setVisibility(View.GONE);
            }
            // The listener is attached even when the website is empty, but a GONE view receives no
            // taps.
            v.findViewById(R.id.reduction_activity_web).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isOnlineWithPopUp must report a connection before the site string is parsed
                    // and passed to an ACTION_VIEW intent.
                    if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                        String url = reduc.getSite_internet();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                }
            });

            // Tel
            v.findViewById(R.id.reduction_activity_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The message is the appel_question string, then " : ", then the number. The
                    // negative button does nothing beyond closing the dialog.
                    builder.setMessage(getResources().getString(R.string.appel_question) + " : " + reduc.getTel()).setCancelable(true).setNegativeButton(getResources().getString(R.string.abort),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {}
                            }).setPositiveButton(getResources().getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // ACTION_CALL dials straight away without the dialer screen,
                                    // and Android requires the CALL_PHONE permission for it.
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + reduc.getTel()));
                                    startActivity(callIntent);
                                }
                            });
                    AlertDialog alertAppel = builder.create();
                    alertAppel.show();
                }
            });

            //bon
            v.findViewById(R.id.reduction_activity_bon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NavigationRule.ADD with the same Reduction opens the voucher screen.
                    loadFragment(new NavigationRule(NavigationRule.ADD, BonReductionFragment.newInstance(reduc)));
                }
            });

            // The same rule as the voucher screen: an empty reduction string shows the gift
            // marker. Here the value is shown without an asterisk.
            if (reduc.getReduction().equals("")) {
                v.findViewById(R.id.reduction_activity_cadeau).setVisibility(View.VISIBLE);
                v.findViewById(R.id.reduction_activity_reduction).setVisibility(View.GONE);
            } else {
                v.findViewById(R.id.reduction_activity_cadeau).setVisibility(View.GONE);
                ((TextView)v.findViewById(R.id.reduction_activity_reduction)).setText(reduc.getReduction());
                v.findViewById(R.id.reduction_activity_reduction).setVisibility(View.VISIBLE);
            }

        } else {
            popFragment();
        }

        BFTracker.fragmentStart(this, null);
        if (reduc != null) {
            BFTracker.send(getActivity(), "open", "reduction", reduc.getNom(), null);
        }

        // Registering a listener makes the root view clickable, so taps on blank areas stop here.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView() is non-null once onCreateView has returned. The map tap is enabled only when
        // latitude plus longitude is above 0: 48.85 and 2.35 give 51.2 and enable it, while 0 and
        // 0 give 0 and leave it unset.
        if ((reduc != null) && ((reduc.getLatitude() + reduc.getLongitude()) > 0)) {
            getView().findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFragment(new NavigationRule(NavigationRule.ADD, GpsSelectOneListReduc.newInstance(reduc)));
                }
            });
        }
    }

}
