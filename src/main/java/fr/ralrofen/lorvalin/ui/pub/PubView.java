/*
 * Displays one ad in a LinearLayout inflated from view_pub, picking image, ABOPRO or ADMOB
 * handling from the ad's type string. load(Pub) fills the view from an ad the caller already
 * holds, as PubListAdapter does. init instead fetches the "detail" ads itself and shows the first
 * one when the request succeeds. Both wire the close control to open the NO_ADS premium feature
 * through a navigation notification: load uses the MODALE rule and init uses ADD. imageContainer
 * and layoutItem are set by whichever of the two runs, and the loaders expect them to be set.
 */
package fr.ralrofen.lorvalin.ui.pub;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.bumptech.glide.Glide;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import app.model.Ad;
import com.lorvalin.p4nsharedlayers.domain.useCases.GetAdsUseCase;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.Pub;
import fr.ralrofen.lorvalin.services.PubService;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import java.util.List;

public class PubView extends LinearLayout
{

    private Activity mContext;

    public String mode = "detail";
    /**
     * Compared with Pub.type to pick a loader; the comparison is case-sensitive, so a type must
     * match exactly.
     */
    public String MODE_IMAGE = "IMAGE";
    public String MODE_ADMOB = "ADMOB";
    public String MODE_ABOPRO = "ABOPRO";

    private Pub pub;
    private LinearLayout layoutItem;
    private DownloadImageView imageContainer;

    public PubView(Context context) {
        super(context);
    }
    public PubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public PubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PubView(Context context, String pmode) {
        super(context);
        mode = pmode;
    }

    /*
        Gestion des publicités AdMob
     */
    private void loadAdMob()
    {
    }

    /*
        lien image
    */
    private void loadImager(final Pub pPub)
    {
        // Glide fetches pPub.url asynchronously and scales it to fit the container, which is made
        // visible at once, before the image arrives.
        Glide.with(getContext()).load(pPub.url).fitCenter().into(imageContainer);
        imageContainer.setVisibility(VISIBLE);

        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // A tap goes to PubService.onLinkClick, with null as the second argument.
                PubService.onLinkClick(pPub, null, getContext());
            }
        });
    }

    /*
        lien pub
    */
    private void loadImagerPro(final Pub pPub)
    {

        ImageLoader imageLoader;
        // Images of this kind go through the shared BaseImageLoader instance instead of Glide.
        imageLoader = BaseImageLoader.getInstance(getContext());

        imageLoader.DisplayImage(pPub.url, imageContainer);
        imageContainer.setVisibility(View.VISIBLE);

        // Unlike an image ad, a tap here opens the NO_ADS premium feature instead of passing the
        // ad's link to PubService.
        imageContainer.setOnClickListener(v -> GDNotificationService.notify(getContext(),
                GDNotification.NOTIFICATION_NAVIGATION,
                new NavigationRule(
                        NavigationRule.ADD,
                        FragmentFactory.newInstance(PremiumFeature.NO_ADS))));
    }

    public void init(Context context, int VisibleClosed) {

        // With attachToRoot true, inflate returns the root, so layoutItem is this PubView itself
        // and the layout's children become its children; the cast holds because PubView extends
        // LinearLayout.
        layoutItem = (LinearLayout) (LayoutInflater.from(getContext())).inflate(R.layout.view_pub, this, true);
        // Stops child views from taking focus, so focus stays on this container.
        layoutItem.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        imageContainer = (DownloadImageView) layoutItem.findViewById(R.id.pub_image_container);
        View viewClosed = layoutItem.findViewById(R.id.pub_view_closed);

        viewClosed.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                GDNotificationService.notify(getContext(),
                        GDNotification.NOTIFICATION_NAVIGATION,
                        new NavigationRule(
                                NavigationRule.ADD,
                                FragmentFactory.newInstance(PremiumFeature.NO_ADS))
                );
            }
        });

        // VisibleClosed takes a View visibility constant such as VISIBLE or GONE and decides
        // whether the close control shows.
        layoutItem.findViewById(R.id.pub_view_closed_layout).setVisibility(VisibleClosed);

        requestLayout();

        GetAdsUseCase.Companion.execute("detail", ResultCallback.Companion.call(new LoadingCallback(mContext, false) {
            @Override
            public void onCompletion(ApiResult.Success result) {

                if (result.getValue() != null && ((List<Ad>) result.getValue()).size() > 0) {

                    List<Pub> listPub = SharedHelper.pubsFromShared((List<Ad>) result.getValue());

                    // Only the first ad of the result is shown; the others are dropped.
                    pub = listPub.get(0);

                    if (pub != null)
                    {
                        // equals is called on the type, so pub.type must be non-null; a type that
                        // matches no constant leaves the image container as the layout defines it.
                        if (pub.type.equals(MODE_IMAGE))
                            loadImager(pub);
                        else if (pub.type.equals(MODE_ADMOB))
                            loadAdMob();
                        else if (pub.type.equals(MODE_ABOPRO))
                            loadImagerPro(pub);
                    }
                }
            }
        }));
    }

    public View load(Pub pPub) {
        pub = pPub;

        // Same inflation as in init, adding view_pub's children to this view; the close control is
        // always shown here, whereas init lets the caller choose.
        layoutItem = (LinearLayout) (LayoutInflater.from(getContext())).inflate(R.layout.view_pub, this, true);

        imageContainer = (DownloadImageView) layoutItem.findViewById(R.id.pub_image_container);
        View viewClosed = layoutItem.findViewById(R.id.pub_view_closed);

        // OnClick Pub
        viewClosed.setOnClickListener(v ->
                GDNotificationService.notify(getContext(),
                GDNotification.NOTIFICATION_NAVIGATION,
                new NavigationRule(
                        NavigationRule.MODALE,
                        FragmentFactory.newInstance(PremiumFeature.NO_ADS))
                ));

        // A null ad still gives the inflated layout with its close control, only without an image.
        if (pPub != null)
        {
            if (pPub.type.equals(MODE_IMAGE))
                loadImager(pPub);
            else if (pPub.type.equals(MODE_ADMOB))
                loadAdMob();
            else if (pPub.type.equals(MODE_ABOPRO))
                loadImagerPro(pPub);

        }

        layoutItem.findViewById(R.id.pub_view_closed_layout).setVisibility(View.VISIBLE);
        requestLayout();

        // Returns this same PubView, because the inflated root is this view.
        return layoutItem;
    }


}
