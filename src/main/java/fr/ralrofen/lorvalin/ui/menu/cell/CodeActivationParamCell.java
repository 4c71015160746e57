/*
 * Shows a settings row titled with the code-input message and, on tap when online, opens the
 * activation code entry.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import fr.ralrofen.lorvalin.ihm.connexion.CodeValidationFragment;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Account settings cell: opens the entry of an activation code (as the menu's {@link CreateAccountCell}).
 */
public class CodeActivationParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.CONNECT_PLEASE_INPUT_CODE_MESSAGE));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> {
            if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                // Unlike the other account cells here, which open modals, this adds the code
                // screen with an ADD transition; offline, only the connectivity popup appears.
                mContext.loadFragment(new FragmentTransition(FragmentTransition.ADD, new CodeValidationFragment()));
            }
        });
    }
}
