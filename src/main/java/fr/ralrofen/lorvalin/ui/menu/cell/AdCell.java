package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Context;
import android.view.View;

import com.callara.displaysdk.ad.banner.SASBannerView;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.ads.AdManager;
import fr.ralrofen.lorvalin.ui.menu.MenuAdapter;

/**
 * MenuCell that displays an Callara SDK banner ad in the sidebar menu.
 * The placeholder is hidden as soon as the banner starts loading.
 */
public class AdCell extends MenuCell {

  /**
   * Identifiers passed through unchanged to AdManager for the banner request.
   */
  private final long siteId;
  private final long pageId;
  private final long formatId;
  private final String keywords;
  /**
   * Kept per cell instance, so a rebound or recycled holder does not request a second banner.
   */
  private boolean adLoaded = false;

  public AdCell(long siteId, long pageId, long formatId, String keywords) {
    super("", 0);
    this.siteId = siteId;
    this.pageId = pageId;
    this.formatId = formatId;
    this.keywords = keywords;
  }

  @Override
  public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, int position, Context context) {
    // The flag is set only when the banner view exists, so a layout without it is tried again on
    // the next bind.
    if (adLoaded) return;  // don't reload on view recycle

    final SASBannerView bannerView = holder.itemView.findViewById(R.id.adBannerView);
    final View placeholder = holder.itemView.findViewById(R.id.ad_placeholder);

    if (bannerView != null) {
      adLoaded = true;
      if (placeholder != null) placeholder.setVisibility(View.GONE);
      AdManager.loadBannerMenuWithContainer(bannerView, placeholder, siteId, pageId, formatId, keywords, 0);
    }
  }

  @Override
  public int getLayout() { return R.layout.item_menu_ad; }

  @Override
  public void onActionClick(MainActivity activity) {
    // no click action for ads
  }
}
