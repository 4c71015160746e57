/*
 * Shows the account's e-mail under a title in a settings row and, when online, opens the e-mail
 * change screen as a modal on tap.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.ihm.connexion.ChangeMailFragment;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Account settings cell: the e-mail of the account; opens its change.
 */
public class CompteMailParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_compte;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.COMPTE_MAIL));
        // The address is read from the connected user each time the cell is filled, so it reflects
        // the current session.
        mContext.setTextView(layoutItem, R.id.cell_param_label, SessionManager.Companion.getConnectedUser().getEmail());
        // Only the title gets the medium face; the label keeps the layout's own.
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> {
            if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ChangeMailFragment()));
            }
        });
    }
}
