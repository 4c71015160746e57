/*
 * Shows the online help page in a WebView, with a progress dialog while it loads. The page URL
 * carries the app's version name and the most important language from I18nManager. The dialog is
 * shown right after loadUrl and dismissed once progress passes 99 or a load error is reported.
 */
package fr.ralrofen.lorvalin.ui.aide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

public class AideFragment extends p4n_Fragment {
    private WebView webView;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fallback version, used when the package info lookup fails.
        String mVersionNumber = "2";
        String pkg = getActivity().getPackageName();

        try {
            // versionName comes from the installed package. For example, version 4.2 and language
            // fr give a URL ending in version=4.2&lang=fr.
            mVersionNumber = getActivity().getPackageManager().getPackageInfo(pkg, 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            mVersionNumber = "2";
        }
        String url = "http://www.campsite-app.example/aide/v4/index.php?os=android&version=" + mVersionNumber + "&lang=" + I18nManager.getQuery().getLangueByImportance(1);

        View v = inflater.inflate(R.layout.fragment_aide, container, false);

        webView = (WebView) v.findViewById(R.id.version_pro_wv);

        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100, so only the final report of 100 dismisses the
                // dialog.
                if (progress > 99) {
                    stopSpinner();
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                stopSpinner();
            }

        });

        webView.loadUrl(url);
        // The dialog is created later, on the UI thread. stopSpinner checks for null, so a stop
        // that arrives before the dialog exists does nothing.
        startSpinner();

        return v;

    }

    /**
     * Each call creates a new dialog and overwrites the field, so stopSpinner can dismiss only the
     * latest dialog.
     */
    public void startSpinner() {
        getActivity().runOnUiThread(
                new Runnable() {
                    public void run() {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(true);
                        progressDialog.show();
                    }
                });
    }

    /**
     * Returns early when the fragment is detached, because getActivity then returns null.
     */
    public void stopSpinner() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(
                new Runnable() {
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

}
