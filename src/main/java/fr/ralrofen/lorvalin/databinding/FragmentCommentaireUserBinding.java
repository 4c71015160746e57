/*
 * Binds the fragment_commentaire_user layout. bind finds a back ImageView and a RecyclerView under
 * a ConstraintLayout root and stores them, and the inflate overloads inflate the layout and then
 * hand its root to bind.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentCommentaireUserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView fragmentBack;

    /**
     * Only the reference is bound; nothing here sets an adapter or layout manager, so those are
     * left to callers.
     */
    @NonNull
    public final RecyclerView rv;

    private FragmentCommentaireUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView fragmentBack, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.fragmentBack = fragmentBack;
        this.rv = rv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommentaireUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommentaireUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the returned root is the layout's own root and not parent;
        // attaching happens by hand on the next line.
        View root = inflater.inflate(R.layout.fragment_commentaire_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCommentaireUserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // fragment_back is looked up before rv, so when both are missing the exception names
            // fragment_back.
            id = R.id.fragment_back;
            ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBack == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // though both children were found.
            return new FragmentCommentaireUserBinding((ConstraintLayout) rootView, fragmentBack, rv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
