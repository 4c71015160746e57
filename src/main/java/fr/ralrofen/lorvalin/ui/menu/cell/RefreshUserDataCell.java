/*
 * Settings cell whose title joins two strings with a space. Its click only runs the connectivity
 * check and ignores the result.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;

public class RefreshUserDataCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {

        // For example, strings "A" and "B" give the title "A B".
        String titre = mContext.getString(R.string.actualiser) + " " + mContext.getString(R.string.supp_user_menu);
        ((TextView)layoutItem.findViewById(R.id.cell_param_titre)).setText(titre);
        // requireContext throws IllegalStateException if the fragment is detached, unlike the
        // getContext calls in the sibling cells.
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre,lorvalinApp.getMedium(mContext.requireContext()));

        layoutItem.setOnClickListener(view -> {
            // The boolean result is discarded, and the click triggers nothing beyond this call.
            BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext());
        });

    }
}
