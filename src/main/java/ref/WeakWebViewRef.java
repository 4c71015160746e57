package ref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a webview
 */
public class WeakWebViewRef extends WeakReference<WebView> {

    /**
     * Creates a weak reference to the given webview
     *
     * @param view the webview to reference
     */
    public WeakWebViewRef(WebView view) {
        // Does not keep the webview alive; get() returns null after collection.
        super(view);
    }
}
