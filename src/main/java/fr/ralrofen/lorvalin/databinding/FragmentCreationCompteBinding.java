/*
 * Binds the fragment_creation_compte layout, whose root is a RelativeLayout, to eight typed
 * fields: four TextViews, two ImageViews and two AppCompatImageViews. bind looks the ids up in a
 * fixed order and calls the private constructor only once all eight are found. Either inflate
 * overload inflates the layout and then defers to bind. A missing id ends in a
 * NullPointerException naming it, and a view of the wrong class ends in a ClassCastException at
 * its lookup.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * Each instance holds strong references to the root and all eight views, so the tree stays
 * reachable for as long as the binding is.
 */
public final class FragmentCreationCompteBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView creationCompteCreerCompte;

    @NonNull
    public final TextView creationCompteSeConnecter;

    @NonNull
    public final TextView creationCompteText;

    @NonNull
    public final ImageView fragmentBack;

    @NonNull
    public final ImageView logoCreationCompte;

    /**
     * Typed as AppCompatImageView, unlike the two ImageView fields, so the views with ids shiny1
     * and star3 must be that class or a subclass, or their lookups in bind throw
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView shiny1;

    @NonNull
    public final AppCompatImageView star3;

    @NonNull
    public final TextView underTitle;

    /**
     * The parameter order matches the lookup order in bind; each value is stored unchecked because
     * bind has already rejected nulls.
     */
    private FragmentCreationCompteBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView creationCompteCreerCompte,
            @NonNull TextView creationCompteSeConnecter, @NonNull TextView creationCompteText,
            @NonNull ImageView fragmentBack, @NonNull ImageView logoCreationCompte,
            @NonNull AppCompatImageView shiny1, @NonNull AppCompatImageView star3,
            @NonNull TextView underTitle) {
        this.rootView = rootView;
        this.creationCompteCreerCompte = creationCompteCreerCompte;
        this.creationCompteSeConnecter = creationCompteSeConnecter;
        this.creationCompteText = creationCompteText;
        this.fragmentBack = fragmentBack;
        this.logoCreationCompte = logoCreationCompte;
        this.shiny1 = shiny1;
        this.star3 = star3;
        this.underTitle = underTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCreationCompteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCreationCompteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so root stays the layout's root and not parent. When
        // attachToParent is true the view is added by hand, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_creation_compte, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCreationCompteBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The first id checked; since the lookups stop at the first failure, a layout missing
            // several of these views reports only the earliest one in this order.
            id = R.id.creation_compte_creer_compte;
            TextView creationCompteCreerCompte = ViewBindings.findChildViewById(rootView, id);
            if (creationCompteCreerCompte == null) {
                break missingId;
            }

            id = R.id.creation_compte_se_connecter;
            TextView creationCompteSeConnecter = ViewBindings.findChildViewById(rootView, id);
            if (creationCompteSeConnecter == null) {
                break missingId;
            }

            id = R.id.creation_compte_text;
            TextView creationCompteText = ViewBindings.findChildViewById(rootView, id);
            if (creationCompteText == null) {
                break missingId;
            }

            id = R.id.fragment_back;
            ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBack == null) {
                break missingId;
            }

            id = R.id.logo_creation_compte;
            ImageView logoCreationCompte = ViewBindings.findChildViewById(rootView, id);
            if (logoCreationCompte == null) {
                break missingId;
            }

            id = R.id.shiny1;
            AppCompatImageView shiny1 = ViewBindings.findChildViewById(rootView, id);
            if (shiny1 == null) {
                break missingId;
            }

            id = R.id.star3;
            AppCompatImageView star3 = ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            // under_title is the last lookup, so reaching the return means all eight views were
            // found.
            id = R.id.under_title;
            TextView underTitle = ViewBindings.findChildViewById(rootView, id);
            if (underTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new FragmentCreationCompteBinding((RelativeLayout) rootView,
                    creationCompteCreerCompte, creationCompteSeConnecter, creationCompteText,
                    fragmentBack, logoCreationCompte, shiny1, star3, underTitle);
        }
        // For example, if star3 is absent, id still holds R.id.star3 and the message ends in
        // fr.ralrofen.lorvalin:id/star3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
