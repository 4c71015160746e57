/*
 * Menu row labelled with the privacy button text. A tap asks AdManager to show the ad consent
 * preferences on the host's activity, with no connectivity check first.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.ads.AdManager;

public class ConsentCell extends BaseMenuCell {

  private void openConsentPreferences(View v) {
    AdManager.showConsentPreferences(mContext.requireActivity());
  }

  @Override
  public void initView() {
    mContext.setTextView(layoutItem, R.id.itemTitle, mContext.getResources().getString(R.string.CONFIDENTIALITE_BUTTON));
    mContext.setTextViewTypeface(layoutItem, R.id.itemTitle, lorvalinApp.getMedium(mContext.getContext()));

    layoutItem.setOnClickListener(v -> openConsentPreferences(v));
  }

  @Override
  public int getLayout() {
    return R.layout.item_menu_simple;
  }
}
