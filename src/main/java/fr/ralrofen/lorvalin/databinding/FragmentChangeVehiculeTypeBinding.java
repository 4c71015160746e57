/*
 * Wraps the fragment_change_vehicule_type layout and gives callers typed references to its views
 * without their own findViewById calls. Both inflate overloads build the tree and pass its root to
 * bind. bind looks up twenty-five ids in a fixed order and hands the results to the private
 * constructor. Once bind returns, every field is non-null and getRoot yields the ConstraintLayout
 * at the top of the tree. A layout lacking any of the ids, or with a root of another type, makes
 * bind throw rather than return a partial binding.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * Instances come only from bind, since the constructor is private. Each holds strong references to
 * every bound view, so the whole tree stays reachable for as long as the binding does.
 */
public final class FragmentChangeVehiculeTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout container4x;

    @NonNull
    public final RelativeLayout containerC;

    @NonNull
    public final RelativeLayout containerGv;

    @NonNull
    public final RelativeLayout containerI;

    @NonNull
    public final RelativeLayout containerNc;

    @NonNull
    public final RelativeLayout containerP;

    @NonNull
    public final RelativeLayout containerPl;

    @NonNull
    public final RelativeLayout containerUl;

    @NonNull
    public final RelativeLayout containerVan;

    @NonNull
    public final ImageView fragmentBack;

    @NonNull
    public final ImageView img4x;

    @NonNull
    public final ImageView imgC;

    @NonNull
    public final ImageView imgGv;

    @NonNull
    public final ImageView imgI;

    @NonNull
    public final ImageView imgNc;

    @NonNull
    public final ImageView imgP;

    @NonNull
    public final ImageView imgPl;

    @NonNull
    public final ImageView imgUl;

    @NonNull
    public final ImageView imgVan;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout linearLayout2;

    /**
     * Typed as plain View, so the element with this id may be any widget; a caller needing a
     * subtype must cast it.
     */
    @NonNull
    public final View loginFooter;

    @NonNull
    public final TextView loginTitre;

    @NonNull
    public final TextView loginValider;

    @NonNull
    public final ScrollView scrollviewVehicule;

    /**
     * Stores each argument without checks, because bind has already proved all of them non-null;
     * the parameter order matches the order of its lookups.
     */
    private FragmentChangeVehiculeTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout container4x, @NonNull RelativeLayout containerC,
            @NonNull RelativeLayout containerGv, @NonNull RelativeLayout containerI,
            @NonNull RelativeLayout containerNc, @NonNull RelativeLayout containerP,
            @NonNull RelativeLayout containerPl, @NonNull RelativeLayout containerUl,
            @NonNull RelativeLayout containerVan, @NonNull ImageView fragmentBack,
            @NonNull ImageView img4x, @NonNull ImageView imgC, @NonNull ImageView imgGv,
            @NonNull ImageView imgI, @NonNull ImageView imgNc, @NonNull ImageView imgP,
            @NonNull ImageView imgPl, @NonNull ImageView imgUl, @NonNull ImageView imgVan,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull View loginFooter, @NonNull TextView loginTitre, @NonNull TextView loginValider,
            @NonNull ScrollView scrollviewVehicule) {
        this.rootView = rootView;
        this.container4x = container4x;
        this.containerC = containerC;
        this.containerGv = containerGv;
        this.containerI = containerI;
        this.containerNc = containerNc;
        this.containerP = containerP;
        this.containerPl = containerPl;
        this.containerUl = containerUl;
        this.containerVan = containerVan;
        this.fragmentBack = fragmentBack;
        this.img4x = img4x;
        this.imgC = imgC;
        this.imgGv = imgGv;
        this.imgI = imgI;
        this.imgNc = imgNc;
        this.imgP = imgP;
        this.imgPl = imgPl;
        this.imgUl = imgUl;
        this.imgVan = imgVan;
        this.linearLayout = linearLayout;
        this.linearLayout2 = linearLayout2;
        this.loginFooter = loginFooter;
        this.loginTitre = loginTitre;
        this.loginValider = loginValider;
        this.scrollviewVehicule = scrollviewVehicule;
    }

    /**
     * The covariant ConstraintLayout return type lets callers use the root's layout API without a
     * cast; the same object comes back on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes have nothing to resolve against and the
     * returned view is attached to nothing; the caller must place it, for example with
     * setContentView or addView.
     */
    @NonNull
    public static FragmentChangeVehiculeTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it only supplies layout params for the root. The view joins it only if
     * attachToParent is true, and that case needs a non-null parent, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentChangeVehiculeTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root; with true, LayoutInflater
        // would return parent instead, and bind would search and cast the wrong view. The manual
        // addView below gives the same attachment.
        View root = inflater.inflate(R.layout.fragment_change_vehicule_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree inflated elsewhere from this layout and resolves each id among the views
     * under rootView, in declaration order, stopping at the first one that is not found.
     */
    @NonNull
    public static FragmentChangeVehiculeTypeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Leaving this labelled block by break skips the return and falls through to the throw
        // after it, so that code runs only when a lookup came back null.
        missingId: {
            // id is set before each lookup so that after a break it still holds the id that
            // failed. For example, if container_c is absent, the break happens with id equal to
            // R.id.container_c, the first id having been overwritten.
            id = R.id.container_4x;
            // findChildViewById yields null when no view under rootView has the id; if one exists
            // but is not a RelativeLayout, this assignment throws ClassCastException before the
            // null check.
            RelativeLayout container4x = ViewBindings.findChildViewById(rootView, id);
            if (container4x == null) {
                break missingId;
            }

            id = R.id.container_c;
            RelativeLayout containerC = ViewBindings.findChildViewById(rootView, id);
            if (containerC == null) {
                break missingId;
            }

            id = R.id.container_gv;
            RelativeLayout containerGv = ViewBindings.findChildViewById(rootView, id);
            if (containerGv == null) {
                break missingId;
            }

            id = R.id.container_i;
            RelativeLayout containerI = ViewBindings.findChildViewById(rootView, id);
            if (containerI == null) {
                break missingId;
            }

            id = R.id.container_nc;
            RelativeLayout containerNc = ViewBindings.findChildViewById(rootView, id);
            if (containerNc == null) {
                break missingId;
            }

            id = R.id.container_p;
            RelativeLayout containerP = ViewBindings.findChildViewById(rootView, id);
            if (containerP == null) {
                break missingId;
            }

            id = R.id.container_pl;
            RelativeLayout containerPl = ViewBindings.findChildViewById(rootView, id);
            if (containerPl == null) {
                break missingId;
            }

            id = R.id.container_ul;
            RelativeLayout containerUl = ViewBindings.findChildViewById(rootView, id);
            if (containerUl == null) {
                break missingId;
            }

            id = R.id.container_van;
            RelativeLayout containerVan = ViewBindings.findChildViewById(rootView, id);
            if (containerVan == null) {
                break missingId;
            }

            id = R.id.fragment_back;
            ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBack == null) {
                break missingId;
            }

            id = R.id.img_4x;
            ImageView img4x = ViewBindings.findChildViewById(rootView, id);
            if (img4x == null) {
                break missingId;
            }

            id = R.id.img_c;
            ImageView imgC = ViewBindings.findChildViewById(rootView, id);
            if (imgC == null) {
                break missingId;
            }

            id = R.id.img_gv;
            ImageView imgGv = ViewBindings.findChildViewById(rootView, id);
            if (imgGv == null) {
                break missingId;
            }

            id = R.id.img_i;
            ImageView imgI = ViewBindings.findChildViewById(rootView, id);
            if (imgI == null) {
                break missingId;
            }

            id = R.id.img_nc;
            ImageView imgNc = ViewBindings.findChildViewById(rootView, id);
            if (imgNc == null) {
                break missingId;
            }

            id = R.id.img_p;
            ImageView imgP = ViewBindings.findChildViewById(rootView, id);
            if (imgP == null) {
                break missingId;
            }

            id = R.id.img_pl;
            ImageView imgPl = ViewBindings.findChildViewById(rootView, id);
            if (imgPl == null) {
                break missingId;
            }

            id = R.id.img_ul;
            ImageView imgUl = ViewBindings.findChildViewById(rootView, id);
            if (imgUl == null) {
                break missingId;
            }

            id = R.id.img_van;
            ImageView imgVan = ViewBindings.findChildViewById(rootView, id);
            if (imgVan == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.login_footer;
            View loginFooter = ViewBindings.findChildViewById(rootView, id);
            if (loginFooter == null) {
                break missingId;
            }

            id = R.id.login_titre;
            TextView loginTitre = ViewBindings.findChildViewById(rootView, id);
            if (loginTitre == null) {
                break missingId;
            }

            id = R.id.login_valider;
            TextView loginValider = ViewBindings.findChildViewById(rootView, id);
            if (loginValider == null) {
                break missingId;
            }

            id = R.id.scrollview_vehicule;
            ScrollView scrollviewVehicule = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewVehicule == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, and it is
            // reached only after all twenty-five children were found.
            return new FragmentChangeVehiculeTypeBinding((ConstraintLayout) rootView, container4x,
                    containerC, containerGv, containerI, containerNc, containerP, containerPl,
                    containerUl, containerVan, fragmentBack, img4x, imgC, imgGv, imgI, imgNc, imgP,
                    imgPl, imgUl, imgVan, linearLayout, linearLayout2, loginFooter, loginTitre,
                    loginValider, scrollviewVehicule);
        }
        // getResourceName turns the number into package:type/entry form, for example
        // fr.ralrofen.lorvalin:id/img_van when img_van was the missing view, so the message names
        // the id rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the NonNull promise of the return type: callers get no binding at all
        // instead of one with an empty field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
