/*
 * Menu row that prompts for an input code. When online, a tap adds the code validation screen
 * through the host's fragment loader.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.connexion.CodeValidationFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class CreateAccountCell extends BaseMenuCell {

  private void openCodeValidation(View v) {
    // When offline, the pop-up check warns the user and no screen is opened.
    if (BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) {
      // This screen uses the ADD transition, while the other account rows open their screens as
      // MODALE.
      mContext.loadFragment(new FragmentTransition(FragmentTransition.ADD, new CodeValidationFragment()));
    }
  }

  @Override
  public void initView() {
    mContext.setTextView(layoutItem, R.id.itemTitle, mContext.getResources().getString(R.string.CONNECT_PLEASE_INPUT_CODE_MESSAGE));
    mContext.setTextViewTypeface(layoutItem, R.id.itemTitle, lorvalinApp.getMedium(mContext.requireContext()));

    layoutItem.setOnClickListener(v -> openCodeValidation(v));
  }

  @Override
  public int getLayout() { return R.layout.item_menu_simple; }
}
