/*
 * Feeds a PubListAdapter with the detail cells of one Lieu, and each cell builds its own view from
 * that place. An empty cell list is shown as a single help row instead. getCountList records which
 * mode applies in isList and getViewList reads that flag, so the count must be taken before rows
 * are requested.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.DetailCell;
import fr.ralrofen.lorvalin.ui.pub.PubListAdapter;

import java.util.List;

public class DetailLieuCellAdapter extends PubListAdapter {

    private final LayoutInflater mInflater;
    protected Lieu mLieu;
    protected List<DetailCell> mListP;
    /**
     * Set only by getCountList; false means the single help row is shown.
     */
    private boolean isList = false;

    public DetailLieuCellAdapter(Activity act, List<DetailCell> start_list, Lieu lieu) {
        super(act);
        this.mListP = start_list;
        this.mLieu = lieu;
        this.mInflater = LayoutInflater.from(act);
    }

    /**
     * Position is ignored: the help row is always the cell_lieu_p4n layout, reused when a
     * convertView is offered.
     */
    private View loadHelpView(int position, View convertView, ViewGroup parent) {
        RelativeLayout view;
        if (convertView == null) {
            view = (RelativeLayout) this.mInflater.inflate(R.layout.cell_lieu_p4n, parent, false);
        } else {
            view = (RelativeLayout) convertView;
        }
        return view;

    }

    /**
     * convertView isn't passed on; each DetailCell builds its view through its own loadView.
     */
    private View loadView(int position, View convertView, ViewGroup parent) {
        DetailCell cell = this.getmListP().get(position);
        View view = cell.loadView(context, this.mLieu, this.mInflater, parent);
        return view;
    }

    @Override
    public int getCountList() {

        // With no cells the count is 1, not 0, so the help row still appears.
        if (this.mListP.size() == 0) {
            this.isList = false;
            return 1;
        }
        this.isList = true;
        return this.mListP.size();
    }

    @Override
    public long getItemIdList(int position) {
        return position;
    }

    @Override
    public Object getItemList(int position) {
        return this.mListP.get(position);
    }

    @Override
    public String getPubLabel() {
        return "detail";
    }

    @Override
    public View getViewList(int position, View convertView, ViewGroup parent) {
        if (this.isList) {
            return this.loadView(position, convertView, parent);
        }
        return this.loadHelpView(position, convertView, parent);
    }

    public List<DetailCell> getmListP() {
        return this.mListP;
    }

    public void setmListP(List<DetailCell> newList) {
        this.mListP = newList;
    }


}
