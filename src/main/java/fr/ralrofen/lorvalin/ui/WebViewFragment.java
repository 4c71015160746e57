/*
 * Shows a URL in a WebView with JavaScript and built-in zoom controls. newInstance stores the URL
 * both in a field and in the arguments. onCreateView falls back to the arguments when the field is
 * empty. startSpinner and stopSpinner open and close a progress dialog on the UI thread and ignore
 * any exception.
 */
package fr.ralrofen.lorvalin.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

public class WebViewFragment extends p4n_Fragment {

    private String url;
    private WebView webView;
    private ProgressDialog progressDialog;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment f = new WebViewFragment();
        f.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_aide, container, false);
        // The field is null after the system recreates the fragment, so the arguments supply the
        // URL then.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        webView = (WebView) v.findViewById(R.id.version_pro_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // Enable Zoom Control
        WebSettings webSettings = webView.getSettings();
        // Built-in zoom enables pinch-to-zoom on the loaded page.
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl(url);
        return v;
    }

    /**
     * Posting to the UI thread lets this be called from any thread. A new dialog replaces the
     * reference to any earlier one.
     */
    public void startSpinner(){
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Loading...");
                    // Cancelable, so the back key closes the spinner.
                    progressDialog.setCancelable(true);

                    progressDialog.show();
                } catch (Exception e) {}
            }
        });
    }

    /**
     * Dismisses only a dialog that was created. Errors from a detached activity or an old dialog
     * are swallowed.
     */
    public void stopSpinner(){
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returning false from shouldOverrideUrlLoading keeps link navigation inside this WebView
     * rather than handing it to another app.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return false;
        }
    }
}
