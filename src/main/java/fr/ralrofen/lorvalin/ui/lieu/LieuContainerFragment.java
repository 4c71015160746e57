/*
 * Hosts place screens in a tab host, with list and map tabs always and a radar tab when a radar
 * class is given; each tab is instantiated from a fragment class passed to a factory method. Once
 * the view is built, refresh loads places from the provider on a background task, caches them in
 * lieux and broadcasts them under REFRESH_PLACE through GDNotificationService. Changing tab
 * invalidates the options menu, so setOptionMenu can show search on the map tab and sort on the
 * list tab. Both buttons broadcast a code rather than acting themselves.
 */
package fr.ralrofen.lorvalin.ui.lieu;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import com.alnoria.toolkit.notification.GDNotificationService;

import java.util.List;

public class LieuContainerFragment extends p4n_Fragment {

    /**
     * Notification codes shared with the child screens; ShowLieuFragment subscribes to all three.
     */
    public static String REFRESH_PLACE = "REFRESH_PLACE";
    public static String SEARCH_PLACE = "SEARCH_PLACE";
    public static String FILTRE_PLACE = "FILTRE_PLACE";

    protected FragmentTabHost mTabHost;
    protected ListeLieuFragment listeFragment;
    /**
     * Fragment classes the tab host instantiates, one per tab; radar may be null, which drops the
     * third tab.
     */
    protected Class liste;
    protected Class map;
    protected Class radar;
    protected LieuProvider provider;
    protected List<Lieu> lieux;
    /**
     * When true, the map tab is selected first and the search action becomes available on it.
     */
    protected boolean isMap;

    /**
     * All factory overloads delegate to _newInstance; an omitted radar becomes null and an omitted
     * isMap becomes false.
     */
    public static LieuContainerFragment newInstance(Class liste, Class map, LieuProvider provider) {
        return _newInstance(liste, map, null, provider, false);
    }

    public static LieuContainerFragment newInstance(Class liste, Class map, LieuProvider provider, boolean isMap) {
        return _newInstance(liste, map, null, provider, isMap);
    }

    public static LieuContainerFragment newInstance(Class liste, Class map, Class radar, LieuProvider provider, boolean isMap) {
        return _newInstance(liste, map, radar, provider, isMap);
    }

    public static LieuContainerFragment newInstance(Class liste, Class map, Class radar, LieuProvider provider) {
        return _newInstance(liste, map, radar, provider, false);
    }

    /**
     * Values go straight into fields, not into a fragment arguments Bundle.
     */
    private static LieuContainerFragment _newInstance(Class liste, Class map, Class radar, LieuProvider provider, boolean isMap) {
        LieuContainerFragment f = new LieuContainerFragment();
        f.provider = provider;
        f.liste = liste;
        f.map = map;
        f.radar = radar;
        f.isMap = isMap;
        return f;
    }

    /**
     * The layout must hold R.id.tab_host and R.id.container; a subclass may return another layout
     * that has both ids.
     */
    protected int getLayout() {
        return R.layout.fragment_lieu_container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);
        mTabHost = (FragmentTabHost) v.findViewById(R.id.tab_host);
        // setup must run before any addTab; child fragments are placed into R.id.container under
        // the child fragment manager.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.container);

        // Insertion order fixes the tab indices: 0 is the list, 1 is the map and 2 is the radar;
        // setOptionMenu relies on indices 0 and 1.
        mTabHost.addTab(mTabHost.newTabSpec("LISTE").setIndicator(getTabIndicator(mTabHost.getContext(), "tab_liste")), liste, null);
        mTabHost.addTab(mTabHost.newTabSpec("CARTE").setIndicator(getTabIndicator(mTabHost.getContext(), "tab_carte")), map, null);
        if (radar != null) {
            mTabHost.addTab(mTabHost.newTabSpec("RADAR").setIndicator(getTabIndicator(mTabHost.getContext(), "tab_radars")), radar, null);
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Rebuilding the menu on each tab switch lets setOptionMenu recompute which
                // actions are visible.
                getActivity().invalidateOptionsMenu();
            }
        });
        // Tab 1 is the map tab
        if (isMap) mTabHost.setCurrentTab(1);
        // The load starts on every view creation, so coming back to this screen fetches the places
        // again.
        refresh();
        getActivity().invalidateOptionsMenu();
        return v;
    }

    private View getTabIndicator(Context context, String title) {
        // The label comes from a string resource looked up by its name, e.g. "tab_liste", and is
        // then upper-cased.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        tv.setText(Tools.getStringResourceByName(title, context).toUpperCase());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the tab host cleared, setOptionMenu shows neither action until the view is rebuilt.
        mTabHost = null;
    }

    @Override
    public void setOptionMenu(Menu menu) {
        // Search needs three conditions: a live view, isMap set, and the map tab (index 1)
        // selected.
        if (mTabHost != null && isMap && mTabHost.getCurrentTab() == 1) {
            menu.findItem(R.id.action_search).setVisible(true);
            menu.findItem(R.id.action_search).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The button only broadcasts SEARCH_PLACE; returning false leaves the click
                    // unconsumed, so the usual menu handling still runs.
                    GDNotificationService.notify(getActivity(), SEARCH_PLACE, null);
                    return false;
                }
            });
        }

        // Sort is offered on the list tab whatever isMap is, and it broadcasts FILTRE_PLACE.
        if (mTabHost != null && mTabHost.getCurrentTab() == 0) {
            menu.findItem(R.id.action_sort).setVisible(true);
            menu.findItem(R.id.action_sort).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    GDNotificationService.notify(getActivity(), FILTRE_PLACE, null);
                    return false;
                }
            });
        }
    }

    protected LieuProvider getProvider() {
        return this.provider;
    }

    public void refresh() {
        BFAsynkTask task = new BFAsynkTask(getActivity()) {
            @Override
            protected Result doInBackground(Object... params) {
                // This fallback result is kept when getLieu throws, because the exception is
                // swallowed.
                Result result = new Result("");
                try {
                    result = LieuContainerFragment.this.getProvider().getLieu();
                } catch (Exception e) {
                }
                return result;
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                // On success, the list is cached in lieux and forwarded to the listeners; a failed
                // result is dropped without any message.
                if (result.isSuccess()) {
                    lieux = (List<Lieu>) result.value;
                    GDNotificationService.notify(LieuContainerFragment.this.getActivity(), REFRESH_PLACE, result.value);
                }
            }
        };
        task.execute();
    }


}
