/*
 * Menu row for the default favorites folder. The title is split over two lines, then the subtitle
 * and the click action depend on the session: users without pro access go to the generic folders
 * screen, pro users with no default folder are asked to choose one, and the rest see the chosen
 * folder's icon and name. A CellClickListener's kind selects which package-private open method
 * runs.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.favorite.CallBack;
import fr.ralrofen.lorvalin.ui.favorite.PopupParamFolder;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import utils.StringUtils;

public class FavoriteFolderCell extends BaseMenuCell {

  /**
   * The callback is passed to the base cell and later handed to the folder popup.
   */
  public FavoriteFolderCell(CallBack callBack) {
    super(callBack);
  }

  void openGenericFolders(View v) {
    mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, FragmentFactory.generic("folders") ));
  }

  void openFavoriteFolderList(View v) {
    mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, PopupParamFolder.newInstance(callBack)));
  }

  /**
   * Listener kinds 1 and 2 open the same folder popup with the cell's callback.
   */
  void openFavoriteFolderSelector(View v) {
    mContext.loadFragment(new FragmentTransition(FragmentTransition.MODALE, PopupParamFolder.newInstance(callBack)));
  }

  @Override
  public void initView() {
    String title = mContext.getResources().getString(R.string.FAVORITES_DEFAULT_FOLDER_TITLE);
    // For a title "A B C", firstSpace is 1 and secondSpace is 3, giving "A B" with "C" on the next
    // line. With one space or none, secondSpace is -1 and the title stays on one line.
    int firstSpace = title.indexOf(' ');
    int secondSpace = title.indexOf(' ', firstSpace + 1);

    // break the title onto a second line after its second word
    if(secondSpace != -1)
      title = title.substring(0, secondSpace) + "\n" + title.substring(secondSpace+1);

    mContext.setTextView(layoutItem, R.id.itemTitle, title);
    mContext.setTextViewTypeface(layoutItem, R.id.itemTitle, lorvalinApp.getMedium(mContext.getContext()));
    mContext.setTextViewTypeface(layoutItem, R.id.subtitle, lorvalinApp.getMedium(mContext.getContext()));

    if (!SessionManager.Companion.userCanAccessPro()) {
      layoutItem.setOnClickListener(new CellClickListener(this, 0));
      return;
    }

    if (UserSettings.Companion.getInstance().defaultFolderIsNotSet()) {
      mContext.setTextView(layoutItem, R.id.subtitle, mContext.getResources().getString(R.string.FAVORITES_DEFAULT_FOLDER_CHOOSE_ONE));
      layoutItem.setOnClickListener(new CellClickListener(this, 1));
      return;
    }

    // The stored id is compared as a string. "0" keeps the star icon and the general folder name,
    // and any other id has its icon and name looked up in FavoriteFolders.
    String folderId = String.valueOf(UserSettings.Companion.getInstance().getDefaultFolderId());
    String folderName = mContext.getResources().getString(R.string.GENERAL_FAVORIS_FOLDER_NAME);
    String folderIcon = "⭐";

    if (!folderId.equals("0")) {
      folderIcon = FavoriteFolders.getInstance().getFolderbyId(folderId).getIcon();
      folderName = FavoriteFolders.getInstance().getFolderbyId(folderId).getName();
    }

    mContext.setTextView(layoutItem, R.id.subtitle, StringUtils.join(folderIcon, " ", folderName));

    layoutItem.setOnClickListener(new CellClickListener(this, 2));
  }

  @Override
  public int getLayout() {
    return R.layout.item_menu_modal_semibold;
  }
}
