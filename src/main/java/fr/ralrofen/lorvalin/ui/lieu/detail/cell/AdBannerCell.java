/*
 * Shows an ad banner in the place detail screen. The constructor fixes the page, format and
 * maximum height in dp; initView finds the banner view and asks AdManager to load it, and
 * onDestroy hands that same view back to AdManager. onDestroy only gets a view if initView has
 * already run.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import com.callara.displaysdk.ad.banner.SASBannerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.ads.AdManager;

public class AdBannerCell extends DetailCell {

    private final long pageId;
    private final long formatId;
    private SASBannerView bannerView;
    private final int maxHeightDp;

    public AdBannerCell(long pageId, long formatId, int maxHeightDp) {
        this.pageId = pageId;
        this.formatId = formatId;
        this.maxHeightDp=maxHeightDp;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_detail_cell_advertising_banner;
    }

    @Override
    public void onDestroy() {
        AdManager.destroyBanner(bannerView);
    }

    @Override
    public void initView() {
        bannerView = layoutItem.findViewById(R.id.bannerView);
        // A layout without the bannerView id makes no ad request.
        if(bannerView != null) {
            AdManager.loadBanner(bannerView, 767256, pageId, formatId, "", maxHeightDp);
        }
    }
}
