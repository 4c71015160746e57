/*
 * Settings cell that asks PrivacyService to delete the user's data, but only after two
 * confirmations. When the connectivity check returns true, a click opens a modal P4nPopUp with
 * this cell as its callback. A positive answer there reaches OnPositive, which raises a second
 * AlertDialog, and only its OK button calls deletePrivacy. mContext and layoutItem are set by the
 * base loadView before initView runs, so loadView must be called before the cell can react to
 * clicks.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.app.AlertDialog;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.privacy.PrivacyService;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.P4nPopUp;
import fr.ralrofen.lorvalin.ui.tools.PopUpCallback;

public class PersonnalDataCell extends ParametreCell implements PopUpCallback {


    /** Generate an pop up for user confirmation
     *
     */
    private void showConfirmPopup() {
        // The dialog is built on the fragment's context, which must still be attached when
        // OnPositive fires.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getContext());
        builder.setMessage(mContext.getResources().getString(R.string.supp_user_data_warning))
                .setCancelable(true)
                .setNegativeButton(mContext.getResources().getString(R.string.abort), (dialog, which) -> {
                    //qui ne rien faire
                })
                .setPositiveButton(mContext.getResources().getString(R.string.ok), (dialog, which) -> {
                    // send request to delete user datas
                    PrivacyService.deletePrivacy(mContext);
                });
        // Only the OK button deletes anything. The abort button, or a cancel allowed by
        // setCancelable(true), leaves the data unchanged.
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * user cancel suppression
     */
    @Override
    public void OnNegative() {
    }

    /**
     * user confirm data deletion, ask for a new popup conformation
     */
    @Override
    public void OnPositive() {
        // Confirming in the modal pop-up deletes nothing by itself; it only leads to this second
        // dialog.
        showConfirmPopup();
    }

    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.supp_user_data));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        // The listener captures this cell, which is later handed to P4nPopUp as its PopUpCallback.
        layoutItem.setOnClickListener(view -> {
            if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                String text = mContext.getResources().getString(R.string.privacy_policy_text);
                String cancel = mContext.getResources().getString(R.string.abort);
                String button = mContext.getResources().getString(R.string.supp_user_data);
                // Passing this as the last argument routes the pop-up's answer back to OnPositive
                // or OnNegative on this cell.
                mContext.loadFragment(new NavigationRule(NavigationRule.MODALE, new P4nPopUp(text, button, cancel, true, this)));
            }
        });
    }
}
