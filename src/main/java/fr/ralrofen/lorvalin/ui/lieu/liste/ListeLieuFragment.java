/*
 * Shows places in a pull-to-refresh ListView. setListe posts its work to the UI thread, so callers
 * need not be on it. When premium sorting is on, places flagged top_liste come first in input
 * order. The rest are sorted by the current filter, and every 25th of them is marked as an advert.
 * The resulting place list goes to a ListLieuCellAdapter, created on first use and refreshed
 * afterwards. A FILTRE_PLACE notification opens the filter dialog before the parent's own
 * handling.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.LieuContainerFragment;
import fr.ralrofen.lorvalin.ui.lieu.ShowLieuFragment;
import com.alnoria.toolkit.notification.GDNotification;

import java.util.ArrayList;
import java.util.List;

public class ListeLieuFragment extends ShowLieuFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ListView liste;

    public static ListeLieuFragment newInstance(LieuProvider provider)
    {
        // The provider goes straight into the field inherited from ShowLieuFragment.
        ListeLieuFragment f = new ListeLieuFragment();
        f.provider = provider;
        return f;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// v and swipeLayout are inherited fields. onRefresh is not declared here, so the refresh
		// callback comes from the parent class.
		v = inflater.inflate(R.layout.fragment_liste_lieu, null);
        liste = (ListView) v.findViewById(R.id.p4n_liste);
        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
		return v;
	}

	@Override
	public void setListe(final List<Lieu> obj) {

		getMCActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<ContentCell> l = new ArrayList<>();

                // Working on a copy keeps removeAll from changing the caller's list.
                List<Lieu> list = new ArrayList<>(obj);

                // premium places are moved to the top of the list
                {
                    List<Lieu> premium = new ArrayList<>();
                    for (Lieu lieu : list) {
                        // isTriPremium is checked per place. When it is false, no place is premium
                        // and the list is left whole.
                        if (InfosCompManager.getQuery().isTriPremium()&&(lieu.top_liste))
                            premium.add(lieu);
                    }
                    // Removing the premium places from the rest keeps them from appearing twice.
                    list.removeAll(premium);
                    for (Lieu lieu : premium) {
                        ContentCell content = new ContentCell();
                        content.setLieu(lieu);
                        l.add(content);
                    }

                    if (l.size() > 0) {
                        l.get(0).setPremiumTop(true);
                        l.get(l.size() - 1).setPremiumBottom(true);
                    }
                }

                // Premium cells are already in l, so sorting affects only the remainder and the
                // premium block stays first.
                if (filtre != null) Lieu.sort(getActivity(), list, filtre);

                int i = 0;
                for (Lieu lieu : list) {
                    ContentCell content = new ContentCell();

                    // Counts over the remainder only: with 60 places, those at indices 0, 25 and
                    // 50 are marked as adverts.
                    if (i++ % 25 == 0)
                        content.setPub(true);
                    content.setLieu(lieu);
                    l.add(content);
                }

                // The adapter receives only the places, in the same order as the cells.
                List<Lieu> lieux = new ArrayList<>();
                for (ContentCell cell : l) lieux.add(cell.getLieu());
                try {
                    // A ClassCastException from a different adapter type, or any failure while
                    // updating, lands in the catch, which installs a fresh adapter.
                    ListLieuCellAdapter adapter = (ListLieuCellAdapter) liste.getAdapter();
                    if (adapter == null) {
                        liste.setAdapter(new ListLieuCellAdapter(ListeLieuFragment.this,
                                lieux, 0));
                    } else {
                        adapter.setmListP(lieux);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    liste.setAdapter(new ListLieuCellAdapter(ListeLieuFragment.this,
                            lieux, 0));
                }
            }
        });

	}

	@Override
	public void setOptionMenu(Menu menu) {
    }

	@Override
	public void receiveNotification(GDNotification notification, String code,
									Object obj) {
		// code must be non-null, or equals throws before the parent sees the notification.
		if (code.equals(LieuContainerFragment.FILTRE_PLACE))
		{
			Filtres.selectDialogFiltres(this);
		}
		super.receiveNotification(notification, code, obj);
	}

}
