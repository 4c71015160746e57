/*
 * Builds the About screen. It shows the app version and wires each link in the layout to an
 * external action: a developer profile page, a contact email, the store page, several social
 * pages, a share sheet and the privacy page. The developer, mail and market links check
 * connectivity through BF_InternetEnableService before launching, while the others launch
 * directly. Apart from the version, developer, mail and market views, every view is looked up with
 * a null check, so layouts that omit them are tolerated.
 */
package fr.ralrofen.lorvalin.ui.aide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

public class AproposFragment extends p4n_Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_a_propos, container, false);

        // Fallback, shown as "V 2" when the version name cannot be read.
        String mVersionNumber = "2";
        String pkg = getActivity().getPackageName();

        try {
            // NameNotFoundException is caught so the screen still renders with the fallback.
            mVersionNumber = getActivity().getPackageManager().getPackageInfo(pkg, 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            mVersionNumber = "2";
        }
        TextView version = (TextView) v.findViewById(R.id.aide_version);
        // For version name 4.2, the label reads "V 4.2".
        version.setText("V " + mVersionNumber);

        TextView rvehier = (TextView) v.findViewById(R.id.aide_rvehier);
        rvehier.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // isOnlineWithPopUp gates the launch: when it returns false, nothing opens.
                if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/profile"));
                    startActivity(browserIntent);
                }
            }
        });

        TextView mail = (TextView) v.findViewById(R.id.aide_view_mail);
        mail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                    // Composes a pre-addressed message and lets the user pick a mail app through a
                    // chooser.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@campsite-app.example"});
                    // Empty by default, so a failed lookup leaves the subject prefix as "[lorvalin
                    // Android ] ". Otherwise it becomes, for example, "v4.2".
                    String mVersionNumber = "";
                    try {
                        String pkg = getActivity().getPackageName();
                        mVersionNumber = "v" + getActivity().getPackageManager().getPackageInfo(pkg, 0).versionName;

                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // The subject ends with the install identifier from ConnexionManager, for
                    // example "[lorvalin Android v4.2] " followed by the UUID.
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[lorvalin Android " + mVersionNumber + "] " + ConnexionManager.getUUID(getActivity()));
                    startActivity(Intent.createChooser(emailIntent, "Email Intent"));
                }
            }
        });

        TextView market = (TextView) v.findViewById(R.id.aide_view_market);
        market.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
                    // The market: scheme opens the store app's page for this package.
                    String url = "market://details?id=fr.ralrofen.lorvalin";
                    // The URI is set with setData instead of through the constructor, with the
                    // same effect.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });

        Button mFacebook=(Button)v.findViewById(R.id.aide_view_fb);
        // Null check because this button may be absent from the inflated layout.
        if(mFacebook!=null){
            mFacebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the page in whatever app handles the URL, without the connectivity
                    // check used by the first three links.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/campsite-app/"));
                    startActivity(browserIntent);
                }
            });
        }

        Button mTwitter=(Button)v.findViewById(R.id.aide_view_twitter);
        if(mTwitter!=null){
            mTwitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/campsite-app/"));
                    startActivity(browserIntent);
                }
            });
        }

        Button mYouTube=(Button)v.findViewById(R.id.aide_view_youtube);
        if(mYouTube!=null){
            mYouTube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://youtube.com/campsite-app/"));
                    startActivity(browserIntent);
                }
            });
        }

        Button mGooglePlus=(Button)v.findViewById(R.id.aide_view_googleplus);
        if(mGooglePlus!=null){
            mGooglePlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/b/000000000000000000000/000000000000000000000/"));
                    startActivity(browserIntent);
                }
            });
        }

        Button mShare=(Button)v.findViewById(R.id.aide_view_share);
        if(mShare!=null){
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A plain ACTION_SEND with no chooser. The shared text comes from the
                    // partage_twitter_p4n string resource.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.partage_twitter_p4n));
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
            });
        }

        TextView privacy = (TextView) v.findViewById(R.id.privacy_rule);
        // Same optional-view guard as the buttons above.
        if (privacy != null) {
            privacy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Opens the legal-notices page directly, with no connectivity check.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.campsite-app.example/mentions_legales"));
                    startActivity(browserIntent);
                }
            });
        }


        return v;
    }
}
