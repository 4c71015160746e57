/*
 * Settings row whose tap opens the password change screen as a modal, but only while the device is
 * online; its title uses the medium typeface.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import fr.ralrofen.lorvalin.ihm.connexion.ChangePasswordFragment;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Account settings cell: opens the change of the password.
 */
public class ComptePasswordParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_compte;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.COMPTE_PASSWORD));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> {
            // When this returns false, no screen is opened.
            if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ChangePasswordFragment()));
            }
        });
    }
}
