/*
 * Forwards clicks on the unit setting row to its owning cell: kind 0 calls onMetricClick and any
 * other kind calls onMetricSettingClick, and both open the unit dialog.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.view.View;

public final class MetricClickListener implements View.OnClickListener {
  public final /* synthetic */ int kind;
  public final /* synthetic */ MenuCellLinkHandler owner;

  public /* synthetic */ MetricClickListener(MenuCellLinkHandler menuCellLinkHandler, int n) {
    this.kind = n;
    this.owner = menuCellLinkHandler;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        this.owner.onMetricClick(view);
        return;
      }
    }
    this.owner.onMetricSettingClick(view);
  }
}
