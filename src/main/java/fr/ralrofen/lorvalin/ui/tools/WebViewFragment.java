/*
 * Plays a YouTube video full-width. newInstance stores the page URL, onCreateView configures a
 * WebView, and createIframeString wraps the video id from that URL in an autoplaying embed page.
 * The URL is kept both in a field and in the arguments Bundle, because only the arguments survive
 * the system recreating the fragment.
 */
package fr.ralrofen.lorvalin.ui.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;

public class WebViewFragment extends BaseFragment {

    String url;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        // url must end up non-null here, since createIframeString calls substring on it.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }

        WebView webView = view.findViewById(R.id.wvWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Lets the embedded player start without a tap, which autoplay=1 in the iframe relies on.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/121.0.0.0 Mobile Safari/537.36");
        // Returning super's result lets the WebView load navigations itself rather than passing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient());

        view.findViewById(R.id.webViewFragment_backButton).setOnClickListener(v -> onBackClick(WebViewFragment.this, v));

        // The https base URL gives the generated page a real origin instead of an opaque one.
        webView.loadDataWithBaseURL("https://lorvalin.com", createIframeString(url), "text/html", "utf-8", null);

        return view;
    }

    public static void onBackClick(WebViewFragment webViewFragment, View view) {
        webViewFragment.popFragment();
    }

    private String createIframeString(String url) {

        // Escaped so the id cannot break out of the src attribute
        String video_id = TextUtils.htmlEncode(url.substring(url.indexOf("=") + 1));

        // A padding-bottom of 56.25% on a zero-height box makes its height 9/16 of its width, a
        // 16:9 frame that the absolutely positioned iframe fills.
        String iframe_string = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "  <meta name=\"referrer\" content=\"strict-origin-when-cross-origin\">\n" +
                "  <style>\n" +
                "    body { margin: 0; padding: 0; background-color: black; }\n" +
                "    .video-container { position: relative; padding-bottom: 56.25%; height: 0; overflow: hidden; }\n" +
                "    .video-container iframe { position: absolute; top: 0; left: 0; width: 100%; height: 100%; border: 0; }\n" +
                "  </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "  <div class=\"video-container\">\n" +
                "    <iframe src=\"" + "https://www.youtube.com/embed/" + video_id + "?autoplay=1&modestbranding=1&rel=0\" " +
                "            allow=\"autoplay; encrypted-media; picture-in-picture\" " +
                "            allowfullscreen " +
                "            referrerpolicy=\"strict-origin-when-cross-origin\">\n" +
                "    </iframe>\n" +
                "  </div>\n" +
                "</body>\n" +
                "</html>";

        return iframe_string;
    }
}
