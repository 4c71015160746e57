package fr.ralrofen.lorvalin.ui.p4n;

import android.view.Menu;
import android.view.MenuInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The base of the screens of the first generation: on top of {@link P4NFragment}'s, each screen gives the
 * activity its title ({@link #setTitle()}) and its menu items ({@link #setOptionMenu}); its list's pull-to-refresh
 * reloads it ({@link #onRefresh()}).
 */
public class p4n_Fragment extends P4NFragment implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setOptionMenu(menu);
    }

    /** Gives the activity the screen's title (with {@link #_setTitle}). */
    public void setTitle() {
    }

    protected void _setTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /** Shows the screen's data again (the place lists and maps). */
    public void redraw() {
    }

    /** Adds the screen's items to the activity's menu. */
    public void setOptionMenu(Menu menu) {
    }
}
