/*
 * Fragment that displays one web page in a WebView, with JavaScript and built-in zoom enabled.
 */
package fr.ralrofen.lorvalin.ihm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import fr.ralrofen.lorvalin.R;

public class WebViewFragment extends base.BaseFragment {

    private String url;
    private WebView webView;

    /**
     * The URL goes both in the field and in the argument bundle, because a fragment recreated by
     * the framework gets its arguments back but not its field values.
     */
    public static WebViewFragment newInstance(String url){
        WebViewFragment fragment = new WebViewFragment();
        fragment.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.frag_webview, container, false);

        // After recreation the field is null, so the URL is read back from the arguments.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }

        webView = v.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        WebView.setWebContentsDebuggingEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(url);

        return v;
    }

}
