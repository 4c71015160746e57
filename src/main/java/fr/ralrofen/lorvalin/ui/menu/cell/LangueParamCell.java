/*
 * Settings row whose title shows the rank-1 language in brackets; a tap opens a list of six
 * language codes. Picking one makes it the rank-1 language in I18nManager, writes the params
 * through InfosCompManager and stores it in UserSettings. The app restarts only when that last
 * call succeeds.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.app.AlertDialog;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Settings cell: the language of the app; a choice restarts the app in it.
 */
public class LangueParamCell extends ParametreCell {
    /**
     * These codes are shown as-is as the dialog's items, and the index the dialog returns picks
     * the code, so their order is the list's order.
     */
    private static final String[] LANGUES = {"fr", "en", "de", "it", "es", "nl"};

    @Override
    protected int getLayout() {
        return R.layout.cell_param_langue;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.langue)
                + " (" + I18nManager.getQuery().getLangueByImportance(1) + ")");
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> new AlertDialog.Builder(mContext.getContext())
                .setItems(LANGUES, (dialog, which) -> {
                    // Rank 1 is the same rank the title reads, so the title shows this code from
                    // then on.
                    I18nManager.getQuery().setLangueByImportance(mContext.getActivity(), LANGUES[which], 1);
                    InfosCompManager.getQuery().writeParam(mContext.getContext());
                    // kept in the user's settings, which the restarted app reads its language from (as LanguageMenuCell does)
                    UserSettings.Companion.setAppLanguageIsoCode(LANGUES[which], ResultCallback.Companion.call(new LoadingCallback(mContext.getActivity(), false) {
                        // Only the success path is overridden here, so the restart happens only
                        // once the setting has been stored.
                        @Override
                        public void onCompletion(ApiResult.Success value) {
                            mContext.getMCActivity().restartApp();
                        }
                    }));
                })
                .show());
    }
}
