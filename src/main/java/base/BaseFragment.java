package base;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.connexion.AuthSource;
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

/**
 * The base of the app's screens. A screen is opened over the others by the activity ({@link #loadFragment}) and
 * closed by going back ({@link #popFragment}); the one it covers goes to the background and comes back to the
 * foreground when it closes.
 */
public class BaseFragment extends Fragment {

    /** The order the screen's list of places is sorted in (Filtres.selectDialogFiltres), none by default. */
    public Filtres filtre;

    /** The place the screen is about (the place creation's screens fill it in step by step). */
    public Lieu lieu;

    /** The activity that hosts the screens. */
    public MainActivity getMCActivity() {
        return (MainActivity) getActivity();
    }

    /** Opens a screen as the transition says. */
    public void loadFragment(FragmentTransition transition) {
        getMCActivity().loadFragment(transition);
    }

    /** Closes the screen on top. */
    public void popFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /** Closes the screen on top, and the one under it refreshes its content. */
    public void popFragmentAndRefresh() {
        getMCActivity().onBackRefresh();
    }

    /** Closes every screen opened over the first one. */
    public void popToRootFragment() {
        getMCActivity().popToRoot();
    }

    /** Closes every screen opened over the first one, then opens this one. */
    public void popToRootThenLoad(FragmentTransition transition) {
        popToRootFragment();
        loadFragment(transition);
    }

    /** A guest asked for what needs an account: the account home opens (the source says what led there). */
    public void redirectToCreationAccount(AuthSource source) {
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, ConnexionHomeFragment.newInstance(false, source)));
    }

    public void redirectToCreationAccount() {
        redirectToCreationAccount(AuthSource.OTHER);
    }

    /** The common set-up of a screen's view: it takes the touches, so that they don't reach the screens under it. */
    protected void initView(View view) {
        view.setClickable(true);
    }

    /** Loads the next page of the screen's content. */
    protected void nextPage() {
    }

    /** Loads the screen's content again (a screen opened over it closed, or its data changed). */
    public void onRefresh() {
    }

    /** Another screen was opened over this one. */
    public void onBackground() {
    }

    /** This screen is on top again: the one opened over it closed. */
    public void onForeground() {
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    public void setTextView(View root, int id, CharSequence text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public void setTextViewTypeface(View root, int id, Typeface typeface) {
        ((TextView) root.findViewById(id)).setTypeface(typeface);
    }

    public void setVisibility(View root, int id, int visibility) {
        root.findViewById(id).setVisibility(visibility);
    }

    public void setImageDrawable(ImageView view, int drawable) {
        view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), drawable));
    }

    public static void setImageDrawable(Context context, ImageView view, int drawable) {
        view.setImageDrawable(ContextCompat.getDrawable(context, drawable));
    }

    public static void setImageBackgroundDrawable(Context context, View view, int drawable) {
        view.setBackground(ContextCompat.getDrawable(context, drawable));
    }

    public static void setImageBackgroundColor(Context context, View view, int color) {
        view.setBackgroundColor(ContextCompat.getColor(context, color));
    }

    public static void setTextColor(Context context, TextView view, int color) {
        view.setTextColor(ContextCompat.getColor(context, color));
    }
}
