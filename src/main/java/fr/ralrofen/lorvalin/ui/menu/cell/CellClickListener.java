/*
 * Dispatches clicks on the favorite-folder row to one of three package-private methods of its
 * owning cell, chosen by kind: 0 opens the generic folders screen, 1 the folder list, and any
 * other value the folder selector.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

public final class CellClickListener implements View.OnClickListener {
  public final /* synthetic */ int kind;
  public final /* synthetic */ FavoriteFolderCell owner;

  public /* synthetic */ CellClickListener(FavoriteFolderCell favoriteFolderCell, int n) {
    this.kind = n;
    this.owner = favoriteFolderCell;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        this.owner.openGenericFolders(view);
        return;
      }
      case 1: {
        this.owner.openFavoriteFolderList(view);
        return;
      }
    }
    this.owner.openFavoriteFolderSelector(view);
  }
}
