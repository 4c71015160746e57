package fr.ralrofen.lorvalin.ui.p4n;

import android.app.Activity;
import android.view.Menu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;

import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

/** The base of the screens of the previous generation, which open one another with a {@link NavigationRule}. */
public class P4NFragment extends BaseFragment {

    /** The pull-to-refresh of the screen's list, when it has one. */
    public SwipeRefreshLayout swipeLayout;

    /** Reloads the screen's content (its pull-to-refresh): nothing by default. */
    public void onRefresh() {
    }

    /** Gives the activity the screen's title: none by default (the selection lists override it). */
    public void setTitle() {
    }

    /** Puts the screen's items in the activity's option menu: none by default. */
    public void setOptionMenu(Menu menu) {
    }

    /** Whether the back button may close this screen: yes, unless the screen says otherwise. */
    public boolean allowToDepile() {
        return true;
    }

    /** Opens a screen as the rule says. */
    public void loadFragment(NavigationRule rule) {
        getMCActivity().loadFragment(rule);
    }

    /** Shows the loading dialog over the activity. */
    public void showProgress(Activity activity) {
        LoadingCallback.showProgress(activity, false);
    }

    /** Hides the loading dialog. */
    public void hideProgress(Activity activity) {
        LoadingCallback.hideProgress(activity);
    }

    /** Closes every screen opened over the first one, then opens this one. */
    public void popToRootThenLoad(NavigationRule rule) {
        popToRootFragment();
        loadFragment(rule);
    }
}
