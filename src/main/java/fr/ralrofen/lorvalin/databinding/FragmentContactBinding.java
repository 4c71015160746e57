/*
 * Binds the fragment_contact layout, whose LinearLayout root must contain a WebView with id
 * webview_contact. Both inflate overloads end in bind, which returns a binding only when that view
 * is found and throws otherwise.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Held as a plain reference; loading content and configuring the WebView are left to whoever
     * holds the binding.
     */
    @NonNull
    public final WebView webviewContact;

    private FragmentContactBinding(@NonNull LinearLayout rootView,
            @NonNull WebView webviewContact) {
        this.rootView = rootView;
        this.webviewContact = webviewContact;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's own root, which bind needs
        // for its lookup and its cast.
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.webview_contact;
            // A view with this id that is not a WebView makes this line throw ClassCastException;
            // a missing one gives null and the break.
            WebView webviewContact = ViewBindings.findChildViewById(rootView, id);
            if (webviewContact == null) {
                break missingId;
            }

            return new FragmentContactBinding((LinearLayout) rootView, webviewContact);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
