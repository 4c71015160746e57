package fr.ralrofen.lorvalin.ui.lieu.quickSearch;

import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.LieuContainerFragment;

/** The quick search's places (QuickSearchProvider) in a list tab and a map tab, as the other place containers show theirs. */
public class QuickSearchContainerFragment extends LieuContainerFragment {

    public static QuickSearchContainerFragment newInstance(Class liste, Class map, LieuProvider provider, boolean isMap) {
        QuickSearchContainerFragment f = new QuickSearchContainerFragment();
        f.provider = provider;
        f.liste = liste;
        f.map = map;
        f.isMap = isMap;
        return f;
    }
}
