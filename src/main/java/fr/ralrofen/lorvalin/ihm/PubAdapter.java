/*
 * Wraps a subclass's list of items in a RecyclerView adapter that slots banner ads between them.
 * Unless the pro version is available, the constructor fills listPub from PubService's banner
 * cache or from an asynchronous "bandeau" request, then redraws. Each Pub.position is an index in
 * the subclass's list, while adapter positions also count the ads before it. getItemViewType,
 * onBindViewHolder and SubstractGapToPosition convert between the two by walking listPub with a
 * running count of ads passed. Subclasses supply the item count and create and bind the ordinary
 * rows, which receive the item index with ads removed.
 */
package fr.ralrofen.lorvalin.ihm;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.bumptech.glide.Glide;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import app.model.Ad;
import com.lorvalin.p4nsharedlayers.domain.useCases.GetAdsUseCase;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.Pub;
import fr.ralrofen.lorvalin.services.PubService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class PubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerViewListener recyclerViewListener;
    /**
     * Values compared with Pub.type in loadPub to choose how an ad cell is filled.
     */
    public String MODE_IMAGE = "IMAGE";
    public String MODE_ADMOB = "ADMOB";
    public String MODE_ABOPRO = "ABOPRO";
    protected MainActivity activity;
    /**
     * Ads to interleave. The walks below stop at the first ad past the position, so they expect
     * this list ordered by ascending position.
     */
    private List<Pub> listPub;

    public PubAdapter(MainActivity activity, RecyclerViewListener recyclerViewListener) {
        super();
        this.activity = activity;
        listPub = new ArrayList<>();
        this.recyclerViewListener = recyclerViewListener;

        // In the pro version no ads are requested, so listPub stays empty and the adapter shows
        // only the subclass's items.
        if (!BF_VersionProService.isProAvailable(this.activity)) {
            // Chargement asynchrone des publicités
            if (!PubService.pubBandeauCache.isEmpty()) {
                // Takes the cached list object itself rather than a copy, so every adapter built
                // later shares it.
                this.listPub = PubService.pubBandeauCache;
            } else {
                // The reply arrives later; until then listPub is empty and the list shows without
                // ads.
                GetAdsUseCase.Companion.execute("bandeau", ResultCallback.Companion.call(new LoadingCallback(activity, false) {
                    @Override
                    public void onCompletion(ApiResult.Success result) {
                        // A null or empty reply keeps the current list. A filled one is converted,
                        // cached for the next adapter, and notifyDataSetChanged makes RecyclerView
                        // recount and re-type every row.
                        if (result.getValue() != null && ((List<Ad>) result.getValue()).size() > 0) {
                            listPub = SharedHelper.pubsFromShared((List<Ad>) result.getValue());
                            PubService.pubBandeauCache = listPub;
                            notifyDataSetChanged();
                        }
                    }
                }));
            }
        }
    }

    /**
     * Number of ordinary items; ads whose position is at or past it are left out of getItemCount.
     */
    public abstract int getChildItemCount();

    public class PubViewHolder extends RecyclerView.ViewHolder {

        DownloadImageView imageContainer;
        LinearLayout closePub;
        FrameLayout pubClosed;

        public PubViewHolder(View itemView) {
            super(itemView);
            imageContainer = itemView.findViewById(R.id.pub_image_container);
            closePub = itemView.findViewById(R.id.pub_view_closed);
            pubClosed = itemView.findViewById(R.id.pub_view_closed_layout);

            // Sizes the cell from the display width in pixels, read once when the holder is built,
            // so a holder keeps this size for as long as it is reused.
            final Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float dpHeight = outMetrics.heightPixels;
            float dpWidth = outMetrics.widthPixels;

            int orientation = activity.getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // getLayoutParams is non-null here because onCreateViewHolder inflates with the
                // parent and attachToRoot false.
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // Portrait: the width is the screen width minus 34 dp converted with the activity
                // density, and the height is 42% of the screen width. For example, 1080 px at
                // density 3 gives 1080 − 102 = 978 by 453 px.
                int valueInPixels = (int) (dpWidth - (34 * activity.getDensity())); // largeur écran moins 34 dp
                params.width = valueInPixels;
                valueInPixels = (int) (dpWidth * 0.42F);
                params.height = valueInPixels;
                itemView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = itemView.getLayoutParams();
                // Landscape: the cell is three quarters of the screen width by a fifth of it, so
                // 2340 px wide gives 1755 by 468 px.
                int valueInPixels = (int) ((dpWidth * 3.F) / 4.F); // trois quarts de la largeur écran
                params.width = valueInPixels;
                valueInPixels = (int) (dpWidth * 0.2);
                params.height = valueInPixels;
                itemView.setLayoutParams(params);
            }
        }
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PUB = 1;

    /**
     * Maps an item index to its adapter position by adding every ad placed at or before it. With
     * ads at 2 and 5, item 5 becomes 7 and item 2 becomes 3.
     */
    public int AddGapToPosition(int position) { // declaring a helper function
        int numGap = 0;

        // for each gap in the list
        for (Pub pub : listPub) {

            // if the gap is inferior to the position, increment the final gap number
            if (pub.position <= position) {
                numGap++;
            }
        }
        Log.d("TYPE", "AddGapToPosition: " + numGap);
        return position + numGap;
    }

    /**
     * Inverse of AddGapToPosition: counts the ads whose position lies below the position minus the
     * ads counted so far. With ads at 2 and 5, adapter position 7 passes 7>2 then 6>5, giving item
     * 5; position 3 gives item 2.
     */
    public int SubstractGapToPosition(int position) { // declaring a helper function
        int numGap = 0;
        for (Pub pub : listPub) {
            // si la position n'est pas un gap on incrémente
            if ((position - numGap) > pub.position) {
                numGap++;
            }
        }

        return (position - numGap); // Subtracting the number of gaps from the position
    }

    @Override
    public int getItemCount() {
        int homeCount = 0;

        if (!BF_VersionProService.isProAvailable(activity)) {
            for (Pub pub : listPub) {
                // Only ads placed before the end of the item list add a row, so an ad whose
                // position equals the item count is not shown. With 8 items and ads at 2 and 5
                // this gives 10 rows.
                if (pub.position < getChildItemCount()) {
                    homeCount++;
                }
            }
        }

        return homeCount + getChildItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Each ad passed shifts later rows by one. With ads at 2 and 5, position 2 is an ad.
        // Position 3 checks 3 against 2, then 2 against 5, and stops as an item. Position 6 checks
        // 5 against 5 and is an ad.
        int numGap = 0;
        // for each gap in the gap list
        for (Pub pub : listPub) {
            // if the position means that it is at a gap... change the gap to pubview type
            if ((position - numGap) == pub.position) {
                return TYPE_PUB;
            }
            // if it finishes
            else if ((position - numGap) < pub.position) {
                break;
            }
            numGap++;
        }
        // default: return ItemViewType
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int positionSnapper) {
        if (viewHolder instanceof PubViewHolder) { // check to see if it is a PubViewHolder type
            PubViewHolder pubViewHolder = (PubViewHolder) viewHolder; // make local
            int numGap = 0;
            // Same walk as getItemViewType, used to find which ad sits at this adapter position.
            for (Pub pub : listPub) {
                if ((positionSnapper - numGap) == pub.position) {
                    // load pub
                    // view
                    pubViewHolder.closePub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close button opens the NO_ADS premium feature screen instead of
                            // hiding the ad.
                            GDNotificationService.notify(activity, GDNotification.NOTIFICATION_NAVIGATION, new NavigationRule(NavigationRule.ADD, FragmentFactory.newInstance(PremiumFeature.NO_ADS)));
                        }
                    });
                    loadPub(pub, pubViewHolder);
                    pubViewHolder.pubClosed.setVisibility(View.VISIBLE);
                }
                // if it finishes
                else if ((positionSnapper - numGap) < pub.position) {
                    break;
                }
                numGap++;
            }
        } else { // convert SnapPosition to position, and show at that position if it is not a gap
            // Ordinary rows get the item index, so subclasses index their own data without
            // accounting for ads.
            onBindViewHolderItem(viewHolder, SubstractGapToPosition(positionSnapper));
        }
    }

    public abstract void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int positionSnapper);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Ad rows use cell_pub_square and the sizing in PubViewHolder; every other view type goes
        // to the subclass.
        if (viewType == TYPE_PUB) {
            View pubItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_pub_square, viewGroup, false);
            viewHolder = new PubViewHolder(pubItem);
        } else {
            viewHolder = onCreateViewHolderItem(viewGroup, viewType);
        }
        return viewHolder;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(@NonNull ViewGroup viewGroup, int viewType);

    /**
     * Chooses the loader from pub.type; types other than IMAGE and ABOPRO load nothing.
     */
    private void loadPub(Pub pub, PubViewHolder holder) {
        if (pub != null) {
            if (pub.type.equals(MODE_IMAGE)) {
                loadImager(pub, holder);
            } else if (pub.type.equals(MODE_ADMOB)) {

            } else if (pub.type.equals(MODE_ABOPRO)) {
                loadImagerPro(pub, holder);
            }
        }
    }

    private void loadImager(final Pub pub, PubViewHolder holder) {
        // Glide loads pub.url scaled to fit the container. A tap hands the ad to
        // PubService.onLinkClick with a null second argument.
        Glide.with(activity).load(pub.url).fitCenter().into(holder.imageContainer);
        holder.imageContainer.setVisibility(View.VISIBLE);
        holder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PubService.onLinkClick(pub, null, activity);
            }
        });
    }

    private void loadImagerPro(final Pub pub, PubViewHolder holder) {
        // Pro ads load through BaseImageLoader, and a tap opens the NO_ADS premium feature, as the
        // close button does.
        BaseImageLoader.getInstance(activity).DisplayImage(pub.url, holder.imageContainer);
        holder.imageContainer.setVisibility(View.VISIBLE);
        holder.imageContainer.setOnClickListener(view -> {
            GDNotificationService.notify(activity, GDNotification.NOTIFICATION_NAVIGATION, new NavigationRule(NavigationRule.ADD, FragmentFactory.newInstance(PremiumFeature.NO_ADS)));
        });
    }
}
