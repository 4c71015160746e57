/*
 * Builds the menu row that opens the connected user's profile. initView labels the inflated row
 * with the account string in the medium typeface and routes its taps through the static dispatcher
 * to onInitViewClick. onInitViewClick then loads a modal profile fragment for SessionManager's
 * connected user.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.ihm.compte.UserProfileFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class AccountMenuCell extends BaseMenuCell
{
    public static void dispatchInitViewClick(AccountMenuCell cell, View view)
    {
        cell.onInitViewClick(view);
    }

    @Override
    public void initView()
    {
        mContext.setTextView(layoutItem, R.id.itemText, mContext.getResources().getString(R.string.account));

        mContext.setTextViewTypeface(layoutItem, R.id.itemText, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(v -> dispatchInitViewClick(this, v));
    }

    @Override
    public int getLayout(){ return R.layout.menu_action_cell;}

    private void onInitViewClick(View view)
    {
        // Navigation depends on BF_InternetEnableService.isOnlineWithPopUp; when it returns false
        // nothing is loaded and the tap has no further effect here.
        if( BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext() ) )
        {
            mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, UserProfileFragment.forConnectedUser(SessionManager.Companion.getConnectedUser())));
        }
    }
}
