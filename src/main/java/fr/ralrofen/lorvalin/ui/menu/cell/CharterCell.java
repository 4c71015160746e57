/*
 * Menu row that opens the campsite charter page in an external browser, in the language that
 * I18nManager ranks first.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.tools.I18nManager;

public class CharterCell extends BaseMenuCell {

  private void openCharter(View v) {
    // When offline, the pop-up check warns the user and the tap stops here.
    if (!BF_InternetEnableService.isOnlineWithPopUp(mContext.getContext())) return;

    I18nManager.getQuery();
    Uri url = Uri.parse("https://campsite-charter.example/"+I18nManager.getQuery().getLangueByImportance(1)+"/charte");
    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, url);
    // The browser intent is started only while the host still has an activity; otherwise the tap
    // has no effect.
    if (mContext.getMCActivity() != null) {
      mContext.startActivity(launchBrowser);
    }
  }

  @Override
  public void initView() {
    mContext.setTextView(layoutItem, R.id.itemTitle, mContext.getResources().getString(R.string.CHARTE_TITLE) + " \uD83C\uDF0F");
    mContext.setTextViewTypeface(layoutItem, R.id.itemTitle, lorvalinApp.getMedium(mContext.getContext()));

    layoutItem.setOnClickListener(v -> openCharter(v));
  }

  @Override
  public int getLayout() { return R.layout.item_menu_simple; }
}
