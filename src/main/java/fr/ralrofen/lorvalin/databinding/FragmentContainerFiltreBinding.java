/*
 * Binds the fragment_container_filtre layout: a RelativeLayout root around one FrameLayout.
 * inflate builds the tree, and bind finds the FrameLayout, throwing if it is absent, before both
 * are stored in a new instance.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentContainerFiltreBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This class puts nothing inside the FrameLayout; any child it holds comes from the layout
     * itself or from callers that add views or fragments to it.
     */
    @NonNull
    public final FrameLayout containerFiltre;

    private FragmentContainerFiltreBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout containerFiltre) {
        this.rootView = rootView;
        this.containerFiltre = containerFiltre;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerFiltreBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerFiltreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_container_filtre, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerFiltreBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.container_filtre;
            // A null here, meaning no view under rootView has container_filtre, sends control to
            // the throw with id still set to that id.
            FrameLayout containerFiltre = ViewBindings.findChildViewById(rootView, id);
            if (containerFiltre == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new FragmentContainerFiltreBinding((RelativeLayout) rootView, containerFiltre);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
