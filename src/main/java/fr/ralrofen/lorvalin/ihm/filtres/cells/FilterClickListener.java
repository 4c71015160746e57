/*
 * Routes a click on a filter row to one of three static handlers on FilterCell, picked by the
 * action code fixed when the listener is constructed.
 */
package fr.ralrofen.lorvalin.ihm.filtres.cells;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
   public final int action;
   public final FilterCell cell;

   public FilterClickListener(FilterCell cell, int action) {
      this.action = action;
      this.cell = cell;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      FilterCell cell = this.cell;
      // Code 0 calls onLockClick and code 1 calls onRestrictedClick; any other value falls through
      // to onSelectClick.
      switch (action) {
         case 0:
            FilterCell.onLockClick(cell, view);
            return;
         case 1:
            FilterCell.onRestrictedClick(cell, view);
            return;
         default:
            FilterCell.onSelectClick(cell, view);
            return;
      }
   }
}
