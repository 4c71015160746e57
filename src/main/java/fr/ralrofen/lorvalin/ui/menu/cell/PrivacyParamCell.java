/*
 * Settings cell showing the privacy policy title. When the connectivity check returns true, a
 * click hands the fragment's activity to PrivacyService.showPrivacy.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.privacy.PrivacyService;

public class PrivacyParamCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {

        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.privacy_policy_title));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre,lorvalinApp.getMedium(mContext.getContext()));

        // This anonymous listener works the same as the lambdas in the sibling cells; it reads
        // mContext when the click happens, not when the listener is set.
        layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the check returns false, the click opens nothing.
                if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                    PrivacyService.showPrivacy(mContext.getMCActivity());
                }
            }
        });


    }
}
