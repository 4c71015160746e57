/*
 * Shows a titled settings row that, when online, opens the charter page in an external viewer
 * through an ACTION_VIEW intent.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Intent;
import android.net.Uri;

import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Settings cell: opens the charter in the browser (the page {@link CharterCell} of the menu opens).
 */
public class CharteCell extends ParametreCell {
    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.CHARTE_TITLE));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> {
            if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
                // The page path carries the language I18nManager returns for importance 1, so the
                // charter opens in that language; offline, only the popup is shown and nothing
                // opens.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://campsite-charter.example/" + I18nManager.getQuery().getLangueByImportance(1) + "/charte")));
            }
        });
    }
}
