/*
 * Supplies the rows of a place list to an adapter base that interleaves ads, through the
 * getCountList, getItemList and getViewList hooks. The constructor runs the fragment's filter
 * sort, copies the list, drops nature-protect places for users without pro access and then moves
 * premium places first. Each row view is built by LieuListViews.loadView. getCountList records in
 * isList whether any places exist, and getViewList reads that flag, so the count must be asked for
 * before views are; with no places the plain cell layout is returned instead.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import base.BaseFragment;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuSorter;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.ui.pub.AdInterleavedAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LieuListAdapter extends AdInterleavedAdapter {

    protected List<Lieu> mListP;
    protected BaseFragment mContext;
    private final LayoutInflater mInflater;
    private final int mode;
    private boolean isList = false;

    // Gere l'affichage d'une liste de lieu
    public LieuListAdapter(BaseFragment context, List<Lieu> data, int mode) {
        super(context.getMCActivity());
        mContext = context;
        this.mode = mode;
        // Lance le trie des lieux
        if (mContext.filtre != null) {
            // The sorter gets the caller's list, the fragment's filter and the map's current real
            // position; it runs before the copy below and is skipped entirely when the fragment
            // has no filter.
            LieuSorter.INSTANCE.sort(data, mContext.filtre, MapProvider.getShared(context.getMCActivity()).mRealPosition);
        }

        // Copied so the removals and sort below work on the adapter's own list rather than the
        // caller's.
        mListP = new ArrayList<>(data);

        if (!SessionManager.Companion.userCanAccessPro()) {
            mListP = removeNatureProtectPlace(mListP);
        }

        mListP = sortByPremium(mListP);

        mInflater = LayoutInflater.from(mContext.getMCActivity());
    }

    public static int compareByPremium(Lieu i1, Lieu i2) {
        // Arguments are swapped so true sorts before false: a premium i1 against a plain i2 gives
        // Boolean.compare(false, true) = -1, putting i1 first.
        return Boolean.compare(i2.top_liste, i1.top_liste);
    }

    private View loadHelpView(View convertView, ViewGroup parent) {
        View rowView;

        if (convertView == null) {
            rowView = (RelativeLayout) mInflater.inflate(R.layout.lieuxcellule, parent, false);
        } else {
            rowView = (RelativeLayout) convertView;
        }

        return rowView;
    }

    private View loadView(int position, ViewGroup parent) {
        // On verifie qu'on depasse pas la taille de la liste
        if (position >= mListP.size()) {
            // Clamps an out-of-range position to the last place; getViewList only comes here when
            // isList says places exist.
            position = mListP.size() - 1;
        }

        // Creation de la vue
        View rowView = LieuListViews.loadView(mContext, mListP.get(position), mInflater, parent, position, mode);

        // Only the row at the base adapter's last count position gets 100 dp of bottom padding,
        // e.g. 200 px at density 2; every other row gets none.
        if (position == getCount() - 1) {
            float margin = 100 * context.getResources().getDisplayMetrics().density;
            rowView.setPadding(0, 0, 0, (int) margin);
        } else {
            rowView.setPadding(0, 0, 0, 0);
        }

        return rowView;
    }

    private List<Lieu> removeNatureProtectPlace(List<Lieu> lieus) {
        for (int i = 0; i < lieus.size(); i++) {
            if (lieus.get(i).isNatureProtect()) {
                lieus.remove(i);
                // Step back after a removal so the element that shifted into index i is checked
                // too; e.g. two protected places in a row are both removed.
                i--;
            }
        }
        return lieus;
    }

    private List<Lieu> sortByPremium(List<Lieu> liste) {
        // Collections.sort is stable, so places keep the order LieuSorter gave them within the
        // premium and non-premium groups.
        Collections.sort(liste, LieuListAdapter::compareByPremium);
        return liste;
    }

    @Override
    public int getCountList() {
        if (mListP.size() == 0) {
            isList = false;
            return 0;
        } else {
            isList = true;
        }
        return mListP.size();
    }

    @Override
    public Object getItemList(int position) {
        return mListP.get(position);
    }

    @Override
    public long getItemIdList(int position) {
        return position;
    }

    @Override
    public View getViewList(int position, View convertView, ViewGroup parent) {
        if (isList) {
            View view = loadView(position, parent);
            return view;
        } else {
            return loadHelpView(convertView, parent);
        }
    }

    public void setmListP(List<Lieu> lieux) {
        // The new list is used as given, without the filter sort, nature-protect removal or
        // premium ordering done in the constructor.
        mListP = lieux;
        notifyDataSetChanged();
    }
}
