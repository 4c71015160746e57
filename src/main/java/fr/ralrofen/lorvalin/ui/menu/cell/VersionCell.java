/*
 * Menu footer row that shows the app version as "V " plus Tools.getVersion and the build as "Build
 * " plus Tools.getBuild, both in the bold typeface. It sets no click action.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.Tools;

public class VersionCell extends BaseMenuCell {

  @Override
  public void initView() {
    mContext.setTextViewTypeface(layoutItem, R.id.version, lorvalinApp.getBold(mContext.getContext()));
    mContext.setTextViewTypeface(layoutItem, R.id.buildNumber, lorvalinApp.getBold(mContext.getContext()));

    mContext.setTextView(layoutItem, R.id.version, new StringBuilder()
        .append("V ")
        .append(Tools.getVersion(mContext.getContext()))
        .toString());

    mContext.setTextView(layoutItem, R.id.buildNumber, new StringBuilder()
        .append("Build ")
        .append(Tools.getBuild(mContext.getContext()))
        .toString());
  }

  @Override
  public int getLayout() { return R.layout.item_menu_version; }
}
