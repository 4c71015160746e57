/*
 * Holds every argument needed to configure a banner ad and replays them later, when the Didomi SDK
 * invokes call(). The constructor only stores the values and does no work. call() then hands the
 * same eight values to one of three static AdManager configuration methods. The callType field
 * selects which one, so a single class serves three kinds of deferred banner setup.
 */
package fr.ralrofen.lorvalin.services.ads;

import android.view.View;

import com.callara.displaysdk.ad.banner.SASBannerView;

import io.didomi.sdk.functionalinterfaces.DidomiCallable;

public final class BannerAdCall implements DidomiCallable {
    public final int callType;
    public final long siteId;
    public final long pageId;
    public final long formatId;
    public final View containerView;
    public final SASBannerView bannerView;
    public final int position;
    public final String target;

    public BannerAdCall(String target, long siteId, long pageId, long formatId, SASBannerView bannerView, View containerView, int position, int callType) {
        this.callType = callType;
        this.target = target;
        this.siteId = siteId;
        this.pageId = pageId;
        this.formatId = formatId;
        this.bannerView = bannerView;
        this.containerView = containerView;
        this.position = position;
    }

    @Override
    public final void call() {
        int type = this.callType;
        String target = this.target;
        long siteId = this.siteId;
        long pageId = this.pageId;
        long formatId = this.formatId;
        SASBannerView bannerView = this.bannerView;
        View containerView = this.containerView;
        int position = this.position;
        // callType 0 selects the container banner and 1 the plain banner. Any other value, such as
        // 2 or -1, falls to the menu banner.
        switch (type) {
            case 0:
                AdManager.configureContainerBanner(target, siteId, pageId, formatId, bannerView, containerView, position);
                return;
            case 1:
                AdManager.configureBanner(target, siteId, pageId, formatId, bannerView, containerView, position);
                return;
            default:
                AdManager.configureMenuBanner(target, siteId, pageId, formatId, bannerView, containerView, position);
                return;
        }
    }
}
