/*
 * Fragment that plays a YouTube video inside a WebView. It builds an embed iframe from the watch
 * URL, which is kept both in a field and in the fragment arguments, and loads that HTML directly.
 * A cross view closes the fragment through popFragment.
 */
package fr.ralrofen.lorvalin.ui.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.constant.Dimensions;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class VideoIframeFragment extends P4NFragment {
    String url;

    private String createIframeString(String url) {
        // The id is everything after the first "=". For example, "watch?v=abc123" gives "abc123".
        // Parameters after the id, as in "v=abc&t=5", are kept, and a URL with no "=" is used
        // whole, since indexOf returns -1 and substring starts at 0.
        String videoId = url.substring(url.indexOf("=") + 1);
        String embedUrl = "https://www.youtube.com/embed/"+videoId;
        StringBuilder iframe = new StringBuilder();
        // Width is the stored screen width and height is fixed at 255.
        iframe.append("<iframe width=\"").append(Dimensions.screenWidth).append("\" height=\"255\" src=\"").append(embedUrl).append("\" title=\"YouTube video player\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture\" allowfullscreen></iframe>");
        return iframe.toString();
    }

    public static VideoIframeFragment newInstance(String u) {

        VideoIframeFragment f = new VideoIframeFragment();
        f.url = u;
        Bundle args = new Bundle();
        // Also stored in the arguments, so onCreateView can recover the URL when the field is null
        // after the fragment is recreated.
        args.putString("url", u);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inflatedView) {
        View v = inflater.inflate(R.layout.fragment_video_premium, container, false);
        WebView browser = v.findViewById(R.id.web_view);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setBuiltInZoomControls(true); // Enable pinch to zoom
        browser.getSettings().setLoadWithOverviewMode(false);
        browser.getSettings().setUseWideViewPort(false);

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the default behaviour, so navigation is not redirected.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        v.findViewById(R.id.iv_cross).setOnClickListener(view -> popFragment());

        // The field takes priority; the arguments are read only when the field is null.
        if (this.url == null && getArguments() != null) {
            this.url = getArguments().getString("url");
        }
        String url = createIframeString(this.url);
        // The iframe HTML is loaded as the page content rather than fetched from a URL.
        browser.loadData(url, "text/html", "utf-8");

        return v;
    }
}
