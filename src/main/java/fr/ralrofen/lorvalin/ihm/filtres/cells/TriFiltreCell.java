/*
 * Shows one sort option, a Filtres value, with a check mark when it equals the query's current
 * mFiltre. A tap stores this option as the query's sort and broadcasts "filtre_updateview" so the
 * list redraws.
 */
package fr.ralrofen.lorvalin.ihm.filtres.cells;

import android.view.View;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;

public class TriFiltreCell extends ParametreCell
{
    private final Filtres mFiltre;

    public TriFiltreCell(Filtres filtre)
    {
        mFiltre = filtre;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.cell_filtre_tri;
    }

    @Override
    protected void initView()
    {
        // Filtres.getTitle yields a string that is itself used as a resource name to get the
        // displayed text.
        mContext.setTextView(layoutItem, R.id.cell_titre, Tools.getStringResourceByName(Filtres.getTitle(mContext.getContext(), mFiltre),mContext.getContext()));

        // The equality check against the shared query is what decides which single option shows
        // the check mark.
        if (InfosCompManager.getQuery().mFiltre.equals(mFiltre))
        {
            mContext.setVisibility(layoutItem, R.id.cell_radio_check, View.VISIBLE);
        }
        else
        {
            mContext.setVisibility(layoutItem, R.id.cell_radio_check, View.GONE);
        }

        if (!BF_VersionProService.isProAvailable(mContext.getMCActivity()))
        {
            // Without pro, the rating and comment sorts show a lock, and a tap only triggers the
            // pro pop-up. This method sets no click listener on the other options in that case.
            if((Filtres.getTitle(mContext.getContext(), mFiltre).equals(mContext.getResources().getString(R.string.tri_note))) || (Filtres.getTitle(mContext.getContext(), mFiltre).equals(mContext.getResources().getString(R.string.tri_commentaire))))
            {
                layoutItem.findViewById(R.id.lock_img).setVisibility(View.VISIBLE);

                layoutItem.setOnClickListener((view) -> BF_VersionProService.isProAvailableWithPopUp(mContext.getMCActivity(), null));
            }
        }
        else
        {
            layoutItem.setOnClickListener((view) -> {
                InfosCompManager.getQuery().mFiltre = mFiltre;

                GDNotificationService.notify(mContext.getContext(), "filtre_updateview", null);
            });
        }
    }

    /**
     * Does the same as the pro tap listener: it stores this sort in the query and asks the list to
     * redraw.
     */
    @Override
    public void selected()
    {
        InfosCompManager.getQuery().mFiltre = mFiltre;

        GDNotificationService.notify(mContext.getContext(), "filtre_updateview", null);
    }
}
