/*
 * A settings row that shows the help title in the medium typeface and, when tapped while the
 * device is online, opens the help screen as a modal.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.aide.AideFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Settings cell: opens the help.
 */
public class HelpParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.param_aide));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> {
            // The help opens only when this check returns true; otherwise the tap does nothing
            // more here.
            if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                // MODALE opens the help over the settings instead of replacing them.
                mContext.loadFragment(new NavigationRule(NavigationRule.MODALE, new AideFragment()));
            }
        });
    }
}
