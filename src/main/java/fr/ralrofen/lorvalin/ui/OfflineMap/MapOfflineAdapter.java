/*
 * Builds the rows of the offline map list. The count and view methods work as a pair. getCountList
 * reports 1 for an empty list and clears isList, so getViewList returns a reset LieuCellView
 * placeholder. Otherwise each map gets a card with its name, cover, an accuracy bar and a
 * "downloaded" badge when its id matches the id saved by DownloadMapFragment. Tapping a card opens
 * DownloadMapFragment for that map.
 */
package fr.ralrofen.lorvalin.ui.OfflineMap;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.ui.lieu.liste.LieuCellView;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.pub.PubListAdapter;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

import java.util.List;

public class MapOfflineAdapter extends PubListAdapter {
	
	protected List<OfflineMapFile> mListP;
	protected p4n_Fragment mContext;
    private LayoutInflater mInflater;
    /**
     * Written by getCountList and read by getViewList, so the count must be requested before views
     * are built.
     */
    private boolean isList = false;

	public MapOfflineAdapter(p4n_Fragment context, List<OfflineMapFile> list) {
		super(context.getMCActivity());
		
		mContext = context;
		mListP = list;
        this.mInflater = LayoutInflater.from(context.getMCActivity());
    }

    /**
     * An empty list still reports one row, which holds the placeholder.
     */
    public int getCountList() {
        if(mListP.size() == 0) {
            isList = false;
            return 1;
        } else {
            isList = true;
            return mListP.size();
        }
    }

    public Object getItemList(int position) {
    	return mListP.get(position);
    }

    public long getItemIdList(int position) {
        return position;
    }

    public View getViewList(int position, View convertView, ViewGroup parent) {
        return isList?loadView(position, convertView, parent):loadHelpView(position, convertView, parent);
    }
    private View loadView(int position, View convertView, ViewGroup parent){
        FrameLayout layoutItem;
        // A new cell is inflated on every call rather than reusing convertView.
        layoutItem = (FrameLayout) this.mInflater.inflate(R.layout.cell_offline_map, parent, false);
        OfflineMapFile e = this.mListP.get(position);
        ((TextView)layoutItem.findViewById(R.id.cell_file_title)).setText(e.nom);
        // The cover loads asynchronously. The bar below shows accuracy as an integer share of 14,
        // so accuracy 10 gives 1000/14 = 71 and 14 gives 100.
        BaseImageLoader.getInstance(mContext.getMCActivity()).DisplayImage(e.getUrlCover(), (DownloadImageView) layoutItem.findViewById(R.id.map_bg));
        ((ProgressBar)layoutItem.findViewById(R.id.progress_detail)).setProgress((e.accuracy* 100/14));
        //TODO determiner les size des map
        if(e.accuracy >= 9 && e.accuracy<= 10) {

        } else if (e.accuracy == 10) {

        }
        // The saved id is read from storage for each cell. Only the map whose id equals it shows
        // the badge.
        if(e.id.equals(DownloadMapFragment.readParam(mContext.getContext()))) {
            layoutItem.findViewById(R.id.map_downloaded).setVisibility(View.VISIBLE);
        } else {
            layoutItem.findViewById(R.id.map_downloaded).setVisibility(View.GONE);
        }
        // The tag carries the map so the click listener gets it from the tapped view instead of
        // the position.
        layoutItem.setTag(e);
        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NavigationRule.ADD opens the download screen over the list.
                mContext.loadFragment(new NavigationRule(NavigationRule.ADD, DownloadMapFragment.newInstance((OfflineMapFile)v.getTag())));
            }
        });
        return layoutItem;
    }

    /**
     * The placeholder cell reuses convertView when one is given and is reset before display.
     */
    private View loadHelpView(int position, View convertView, ViewGroup parent){
        LinearLayout layoutItem;
        if (convertView == null)
            layoutItem = (LinearLayout) this.mInflater.inflate(R.layout.cell_liste_lieu, parent, false);
        else
            layoutItem = (LinearLayout) convertView;
        LieuCellView v = ((LieuCellView)layoutItem.findViewById(R.id.cell_view));
        v.reset(mContext.getMCActivity());
        return layoutItem;
    }

	public List<OfflineMapFile> getmListP() {
		return this.mListP;
	}

	/**
	 * Replaces the list that the count and view methods read from.
	 */
	public void setmListP(List<OfflineMapFile> mListP) {
		this.mListP = mListP;
	}


}
