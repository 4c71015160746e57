/*
 * Binds the fragment_conditions layout, a LinearLayout root holding one WebView. The inflate
 * overloads inflate it unattached and pass the root to bind, which finds the WebView, checks that
 * it is present and wraps both in a new instance.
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

public final class FragmentConditionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only looked up here; nothing in this class loads a page into the WebView or changes its
     * settings.
     */
    @NonNull
    public final WebView webviewCondition;

    private FragmentConditionsBinding(@NonNull LinearLayout rootView,
            @NonNull WebView webviewCondition) {
        this.rootView = rootView;
        this.webviewCondition = webviewCondition;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_conditions, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConditionsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // With a single lookup, webview_condition is the only id the throw below can ever
            // report.
            id = R.id.webview_condition;
            WebView webviewCondition = ViewBindings.findChildViewById(rootView, id);
            if (webviewCondition == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the tree is not a LinearLayout.
            return new FragmentConditionsBinding((LinearLayout) rootView, webviewCondition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
