/*
 * Adapts a list of places to the list view, drawing each row with LieuCell. The constructor sets
 * the order once: it sorts by the fragment's filter and real position when a filter exists, copies
 * the list, drops nature-protected places without the pro version, then puts premium places first.
 * getCountList records whether there are any places, and getViewList relies on that flag to choose
 * between a filled row and a blank cell. setmListP replaces the list as given, with no filtering
 * or sorting.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.pub.PubListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListLieuCellAdapter extends PubListAdapter {
	protected P4NFragment mContext;
	protected List<Lieu>mListP;
	/**
	 * Set only by getCountList, so getViewList assumes the count was asked for first.
	 */
	private boolean isList = false;
	private final int mode;
	private final LayoutInflater mInflater;

	public ListLieuCellAdapter(P4NFragment mActivity, List<Lieu> listP, int mode) {
        super(mActivity.getMCActivity());
        this.mContext = mActivity;
		this.mode = mode;
        if (mActivity.filtre != null)
        {
            Lieu.sort(mActivity.getContext(), listP, mActivity.filtre,
                    MapProvider.getShared( mActivity.getMCActivity() ).mRealPosition);
        }
		// Filtering and premium sorting run on this copy. The remove calls in
		// removeNatureProtectPlace change only the adapter's own list.
		mListP 		= new ArrayList<>(listP);
		if (!BF_VersionProService.isProAvailable(mActivity.getContext())) {
		    mListP = removeNatureProtectPlace(mListP);
        }
        mListP = sortByPremium(mListP);

        mInflater 	= LayoutInflater.from(this.mContext.getMCActivity());
	}

	/**
	 * Used when the list is empty; it returns the bare cell layout, reusing convertView when
	 * given, without binding any place.
	 */
	private View loadHelpView(int position, View convertView, ViewGroup parent) {
		RelativeLayout cellLayout = null;
		
		if(convertView == null)
		{
			cellLayout = (RelativeLayout)mInflater.inflate(R.layout.cell_lieu_p4n, parent, false);
		}
		else {
			cellLayout = (RelativeLayout)convertView;
		}
		
		return cellLayout;
	}

	private View loadView(int position, View convertView, ViewGroup parent)
	{
		// A position past the end is clamped to the last place, for example position 5 with 3
		// places shows index 2.
		int index = position;
		if(position >= mListP.size())
		{
			index = mListP.size()-1;
		}
		View layout;
		layout = LieuCell.loadView(mContext, mListP.get(index), mInflater, parent, index, mode);
		// Only the last row gets 100 dp of bottom padding, for example 300 px at density 3.0;
		// every other row has its padding reset to zero.
		if(index == getCount()-1)
		{
			layout.setPadding(0, 0, 0, (int) (100 * context.getResources().getDisplayMetrics().density));
		}
		else
		{
			layout.setPadding(0, 0, 0, 0);
		}
		return layout;
	}

	@Override
	public int getCountList() {
		if(mListP.size() == 0)
		{
			isList = false;
			return 0;
		}
		else
		{
			isList = true;
			return mListP.size();
		}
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
		if( isList)
		{
			return loadView(position, convertView, parent);
		}
		else
		{
			return loadHelpView(position, convertView, parent);
		}
	}

	public List<Lieu> getmListP() {
		return mListP;
	}

	public void setmListP(List<Lieu> mListP) {

		this.mListP = mListP;
		notifyDataSetChanged();
	}

	private List<Lieu> removeNatureProtectPlace(List<Lieu> lieux) {
		// After a removal the next item shifts into slot i, so i-- makes the loop check that slot
		// again instead of skipping it.
		for (int i = 0; i < lieux.size(); i++) {
			Lieu l = lieux.get(i);
			if (l.isNatureProtect()) {
				lieux.remove(i);
				i--;
			}
		}
		return lieux;
	}

    private List<Lieu> sortByPremium(List<Lieu> lieux) {
        // Collections.sort is stable, and comparing o2 to o1 puts true first. Premium places move
        // to the top and both groups keep their earlier filter order.
        Collections.sort(lieux, (Lieu o1, Lieu o2) -> Boolean.compare(o2.top_liste, o1.top_liste));
        return lieux;
    }

	@Override
	public String getPubLabel() {
		return "liste";
	}

}
