/*
 * Shows one news item in detail. The item's HTML description is wrapped in a minimal page and
 * rendered in a WebView, and the header and link button are recoloured when the provider is not
 * "17". The button opens the item's url in an external viewer and sends a tracking event, and a
 * banner ad is loaded at the bottom. newInstance both sets the field and stores the item in the
 * arguments bundle, so a fragment recreated by the system can restore it.
 */
package fr.ralrofen.lorvalin.ui.actus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.actus.Infos;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.BFTracker;

public class DetailActusFragment extends p4n_Fragment {

    private WebView mWebView;

    private Infos actu;

    public static DetailActusFragment newInstance(Infos actu) {
        DetailActusFragment f = new DetailActusFragment();
        // The field serves the fresh instance directly. The serialized copy in the arguments is
        // what survives when the system recreates the fragment through the no-arg constructor.
        f.actu = actu;
        Bundle args = new Bundle();
        args.putSerializable("actu", actu);
        f.setArguments(args);
        return f;
    }

    @Override



    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail_actus, container, false);
        // The field is null after recreation, because only the arguments bundle is restored.
        // requireArguments throws if the fragment was built without newInstance.
        if (actu == null) {
            actu = (Infos) requireArguments().getSerializable("actu");
        }

        mWebView = (WebView) v.findViewById(R.id.info_detail);


        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.setWebViewClient(new Callback());

        // The CSS caps image width at the view width, so large images in the description do not
        // force horizontal scrolling.
        String page="<html><style type=\"text/css\">" +
                "body{font-family:arial, helvetica; } img { max-width:100%; }</style><body>"
                + actu.description +
                "</body></html>";

        mWebView.loadDataWithBaseURL(null,page,"text/html", "UTF-8", null);

        ImageView b = (ImageView) v.findViewById(R.id.header);
        Button button = (Button) v.findViewById(R.id.lien);

        if (!actu.id_fournisseur.equals("17")) {
            b.setBackgroundColor(getResources().getColor(R.color.fcls));
            button.setBackgroundColor(getResources().getColor(R.color.fcls));
        }



        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actu.url));
                        getActivity().startActivity(browserIntent);

                        // The tracking category and label follow the same provider check as the
                        // colours above.
                        if (actu.id_fournisseur.equals("17")) {
                            BFTracker.send(getActivity(), "ccls", "ccls_article", actu.url, null);
                        } else {
                            BFTracker.send(getActivity(), "fls", "fls_article", actu.url, null);
                        }

                    }
                }
        );


        AdView adView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        return v;

    }

    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
        }
    }


}
