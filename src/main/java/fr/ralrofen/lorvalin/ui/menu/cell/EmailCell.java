/*
 * Menu row that shows the connected user's email address next to the mail label, with the flag
 * visible. When online, a tap opens the change-mail screen as a modal.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.connexion.ChangeMailFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class EmailCell extends BaseMenuCell {

  private void openChangeMail(View v) {
    // When offline, the pop-up check warns the user and the screen is not opened.
    if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
      mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ChangeMailFragment()) );
    }
  }

  @Override
  public void initView() {
    mContext.setTextView(layoutItem, R.id.itemTitle, mContext.getResources().getString(R.string.COMPTE_MAIL));
    mContext.setTextViewTypeface(layoutItem, R.id.itemTitle, lorvalinApp.getMedium(mContext.getContext()));

    mContext.setVisibility(layoutItem, R.id.itemFlag, android.view.View.VISIBLE);
    layoutItem.setOnClickListener(v -> openChangeMail(v));
    // The price slot is reused to show the email, so it is made visible and then filled from the
    // current session user.
    layoutItem.findViewById(R.id.itemPrice).setVisibility(android.view.View.VISIBLE);
    mContext.setTextView(layoutItem, R.id.itemPrice, SessionManager.Companion.getConnectedUser().getEmail());
  }

  @Override
  public int getLayout() {
    return R.layout.item_menu;
  }
}
