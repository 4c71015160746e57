/*
 * Variant of the place container that shows ShowLieuFragment instances, already built by the
 * caller, as swipeable ViewPager pages instead of tabs. The factory methods store the list, map
 * and optional radar fragments. onCreateView puts them in page order, and a
 * FragmentStatePagerAdapter serves those same instances by position. The references are cleared in
 * onDestroy.
 */
package fr.ralrofen.lorvalin.ui.lieu;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerLieuContainerFragment extends p4n_Fragment {

    /**
     * Page fragments supplied by the caller; radar may be null, which leaves only two pages.
     */
    protected ShowLieuFragment liste;
    protected ShowLieuFragment map;
    protected ShowLieuFragment radar;
    protected LieuProvider provider;
    protected List<Lieu> lieux;
    protected boolean isMap;

    /**
     * The overloads default radar to null and isMap to false, then delegate to _newInstance.
     */
    public static ViewPagerLieuContainerFragment newInstance(ShowLieuFragment liste, ShowLieuFragment map, LieuProvider provider) {
        return _newInstance(liste, map, null, provider, false);
    }

    public static ViewPagerLieuContainerFragment newInstance(ShowLieuFragment liste, ShowLieuFragment map, LieuProvider provider, boolean isMap) {
        return _newInstance(liste, map, null, provider, isMap);
    }

    public static ViewPagerLieuContainerFragment newInstance(ShowLieuFragment liste, ShowLieuFragment map, ShowLieuFragment radar, LieuProvider provider, boolean isMap) {
        return _newInstance(liste, map, radar, provider, isMap);
    }

    public static ViewPagerLieuContainerFragment newInstance(ShowLieuFragment liste, ShowLieuFragment map, ShowLieuFragment radar, LieuProvider provider) {
        return _newInstance(liste, map, radar, provider, false);
    }

    private static ViewPagerLieuContainerFragment _newInstance(ShowLieuFragment liste, ShowLieuFragment map, ShowLieuFragment radar, LieuProvider provider, boolean isMap) {
        ViewPagerLieuContainerFragment f = new ViewPagerLieuContainerFragment();
        f.provider = provider;
        f.liste = liste;
        f.map = map;
        f.radar = radar;
        f.isMap = isMap;
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the page fragments once this container is destroyed.
        liste = null;
        map = null;
        radar = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_pager_lieu_container, container, false);

        // Insertion order sets the page positions: 0 is the list, 1 is the map and 2 is the radar
        // when present, so without a radar getCount returns 2.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(liste);
        fragments.add(map);
        if (radar != null) {
            fragments.add(radar);
        }
        ViewPager vpPager = (ViewPager) v.findViewById(R.id.vpPager);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        MyPagerAdapter adapterViewPager = new MyPagerAdapter(getChildFragmentManager(), fragments);
        vpPager.setAdapter(adapterViewPager);

        return v;
    }

    /**
     * Adapter over a fixed list: getItem returns the stored instance at a position instead of
     * creating a new one, so the list must hold one distinct fragment per page.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are just the index, e.g. position 1 gives "Page 1".
            return "Page " + position;
        }
    }


}
