/*
 * Shows a section title in the filter list. The title is a string resource name that is resolved
 * when the view is built, and the cell reacts to no selection.
 */
package fr.ralrofen.lorvalin.ihm.filtres.cells;

import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;

/**
 * Est utilise juste pour afficher un texte dans une listView/gridView
 *
  */
public class HeaderFiltreCell extends ParametreCell
{
    /**
     * This holds a resource name, not the text to display. It is looked up through
     * Tools.getStringResourceByName.
     */
    private final String mTitre;

    public HeaderFiltreCell(String titre)
    {
        mTitre = titre;
    }


    @Override
    protected int getLayout()
    {
        return R.layout.cell_filtre_header;
    }

    @Override
    protected void initView()
    {
        ((TextView) layoutItem.findViewById(R.id.cell_titre)).setTextSize(18);
        mContext.setTextViewTypeface(layoutItem, R.id.cell_titre, lorvalinApp.getBlack(mContext.getContext()));
        mContext.setTextView(layoutItem, R.id.cell_titre, Tools.getStringResourceByName(mTitre, mContext.getContext()));
    }

    /**
     * Left empty on purpose, because a header has no selection state to toggle.
     */
    @Override
    public void selected()
    {
    }
}
