/*
 * Menu row labelled with the social links string. On a tap, and only when the online check returns
 * true, it loads a new social links fragment modally through the hosting fragment.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.parametres.SocialLinksFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class ParametersMenuCell extends BaseMenuCell
{
    public static void dispatchInitViewClick(ParametersMenuCell cell, View view)
    {
        cell.onInitViewClick(view);
    }

    @Override
    public void initView()
    {
        mContext.setTextView(layoutItem, R.id.itemText, mContext.getResources().getString(R.string.Social_Links));

        // Uses requireContext, which throws IllegalStateException when the fragment is not
        // attached, whereas the sibling cells call getContext.
        mContext.setTextViewTypeface(layoutItem, R.id.itemText, lorvalinApp.getMedium(mContext.requireContext()));

        layoutItem.setOnClickListener(v -> dispatchInitViewClick(this, v));
    }

    @Override
    public int getLayout(){ return R.layout.menu_action_cell;}

    private void onInitViewClick(View view)
    {
        if( BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext() ) )
        {
            mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new SocialLinksFragment()));
        }
    }
}
