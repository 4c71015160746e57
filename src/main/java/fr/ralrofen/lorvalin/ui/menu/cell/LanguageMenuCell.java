/*
 * Menu row that lets the user pick an app language from a dialog. Tapping the row shows an
 * untitled AlertDialog built from a layout whose child text views each carry an ISO code in their
 * tag. Choosing one caches the code locally, cancels the dialog and sends the code to the user
 * settings. On success, the completion calls restartApp on the hosting activity.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.I18nManager;

public class LanguageMenuCell extends BaseMenuCell
{
    public static void dispatchLanguageClick(LanguageMenuCell cell, String isoCode, AlertDialog dialog, View view)
    {
        cell.onLanguageChosen(isoCode, dialog, view);
    }

    public static void dispatchInitViewClick(LanguageMenuCell cell, View view)
    {
        cell.onInitViewClick(view);
    }

    private void onInitViewClick(View view)
    {
        showModalLanguage();
    }

    @Override
    public void initView()
    {
        mContext.setTextView(layoutItem, R.id.itemText, mContext.getResources().getString(R.string.langue));

        mContext.setTextViewTypeface(layoutItem, R.id.itemText, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(v -> dispatchInitViewClick(this, v));
    }

    @Override
    public int getLayout(){ return R.layout.menu_language_cell;}

    private void showModalLanguage()
    {
        final AlertDialog dialog = new AlertDialog.Builder( mContext.getMCActivity() ).create();


        //pas de titre
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View content = mContext.getMCActivity().getLayoutInflater().inflate(R.layout.modaliste_setting_language, null);
        LinearLayout menu = content.findViewById(R.id.menuLangue);

        // le premier enfant n'est pas une langue
        for( int i = 1; i < menu.getChildCount(); i++ )
        {
            View subview = menu.getChildAt( i );

            TextView view = (TextView) subview;

            String isoCode = view.getTag().toString();
            // Each lambda captures its own isoCode along with the shared dialog, so the tag of the
            // tapped view is what reaches onLanguageChosen.
            view.setOnClickListener(v -> dispatchLanguageClick(this, isoCode, dialog, v) );
        }

        // applique le contenu
        dialog.setView(content);
        dialog.show();
    }


    private void onLanguageChosen(String newLanguage, final AlertDialog dialog, View view)
    {
        updateLanguage( newLanguage);
        dialog.cancel();
    }

    private void updateLanguage(String newLanguage)
    {
        // The code is cached before the remote update, so it is stored locally even if the
        // settings call never completes.
        I18nManager.cacheLanguage(mContext.getContext(), newLanguage);

        // Only onCompletion is overridden here, so restartApp runs only on success; any failure
        // handling is left to LoadingCallback.
        LoadingCallback completion = new LoadingCallback(null, false) {
            @Override
            public void onCompletion(ApiResult.Success value) {
                // Redémarre l'app avec la nouvelle langue
                LanguageMenuCell.this.mContext.getMCActivity().restartApp();
            }
        };

        UserSettings.Companion.setAppLanguageIsoCode(newLanguage, ResultCallback.Companion.call(completion));
    }
}
