/*
 * Settings cell titled with the vehicle string. When the connectivity check returns true, a click
 * opens a new ChangeVehiculeType screen as a modal through the fragment's loadFragment.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.parametres.ChangeVehiculeType;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class VehiculeParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {

        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.vehicule));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre,lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> {
            // If the check returns false, no navigation happens.
            if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {

                // A new ChangeVehiculeType is created on every accepted click and wrapped in a
                // MODALE NavigationRule.
                mContext.loadFragment(new NavigationRule(NavigationRule.MODALE, new ChangeVehiculeType()));
            }
        });


    }
}
