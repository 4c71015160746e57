/*
 * Menu row that opens the legal notice page in an external browser. The tap goes through the
 * static dispatcher. Only when the online check returns true does it build a URL from the
 * first-ranked language and start an ACTION_VIEW intent.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.tools.I18nManager;

public class LegalNoticeMenuCell extends BaseMenuCell
{
    public static void dispatchInitViewClick(LegalNoticeMenuCell cell, View view)
    {
        cell.onInitViewClick(view);
    }

    @Override
    public void initView()
    {
        mContext.setTextView(layoutItem, R.id.itemText, mContext.getResources().getString(R.string.Mentions_legales) );

        mContext.setTextViewTypeface(layoutItem, R.id.itemText, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(v -> dispatchInitViewClick(this, v));
    }

    @Override
    public int getLayout(){ return R.layout.menu_action_cell;}

    private void onInitViewClick(View view)
    {
        if( BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext() ) )
        {
            I18nManager.getQuery();

            // The language code from getLangueByImportance(1) becomes a path segment, so a value
            // of "fr" yields a URL ending in /fr/mentions_legales.
            String lang = I18nManager.getQuery().getLangueByImportance(1);

            String url = "https://www.vanspots.example/" + lang + "/mentions_legales";
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.getContext().startActivity(browserIntent);
        }
    }
}
