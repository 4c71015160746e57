/*
 * Menu row for changing the password. It shows the flag and hides the subtitle, and when online a
 * tap opens the change-password screen as a modal.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.connexion.ChangePasswordFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class PasswordCell extends BaseMenuCell {

  private void openChangePassword(View v) {
    // When offline, the pop-up check warns the user and the screen is not opened.
    if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
      mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ChangePasswordFragment()) );
    }
  }

  @Override
  public void initView() {
    mContext.setTextView(layoutItem, R.id.itemTitle, mContext.getResources().getString(R.string.COMPTE_PASSWORD));
    mContext.setTextViewTypeface(layoutItem, R.id.itemTitle, lorvalinApp.getMedium(mContext.getContext()));

    mContext.setVisibility(layoutItem, R.id.itemFlag, android.view.View.VISIBLE);
    // The shared item_menu layout has a subtitle slot that this row leaves unused, so it is
    // hidden.
    mContext.setVisibility(layoutItem, R.id.itemSubtitle, android.view.View.GONE);

    layoutItem.setOnClickListener(v -> openChangePassword(v));
  }

  @Override
  public int getLayout() {
    return R.layout.item_menu;
  }
}
