/*
 * Provides a non-interactive section header in the filter list, showing a given title in the bold
 * "black" typeface at 18sp.
 */
package fr.ralrofen.lorvalin.ihm.filtres.cells;

import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.menu.cell.BaseMenuCell;

public class TitleFilterCell extends BaseMenuCell {

    private final String title;

    public TitleFilterCell(String title) {
        this.title = title;
    }

    @Override
    public void initView() {
        TextView tv = layoutItem.findViewById(R.id.tv_filtre_title);
        tv.setTextSize(18);

        mContext.setTextViewTypeface(layoutItem, R.id.tv_filtre_title, lorvalinApp.getBlack(mContext.getContext()));
        // The stored title goes through Tools.getStringResourceByName, and its return value is the
        // text that gets displayed.
        mContext.setTextView(layoutItem, R.id.tv_filtre_title, Tools.getStringResourceByName(title, mContext.getContext()));
    }

    @Override
    public int getLayout() {
        return R.layout.item_menu_filtre_title;
    }

    /**
     * Left empty, so selecting a header row does nothing.
     */
    @Override
    public void selected() {
    }

}
