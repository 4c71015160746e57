/*
 * Interleaves up to three banner ad rows into a subclass's content list at fixed adapter
 * positions, and each slot appears only once the content is long enough. Each adapter call asks
 * isAdPosition first. Ad slots get a banner cell, and other positions are shifted to a content
 * index by toContentPosition and passed to the abstract *List methods. Ads need AdManager's
 * approval and non-empty content, and this is rechecked on every call, so counts follow the live
 * content size.
 */
package fr.ralrofen.lorvalin.ui.pub;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callara.displaysdk.ad.banner.SASBannerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.ads.AdManager;

import java.util.HashSet;
import java.util.Set;

public abstract class AdInterleavedAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_AD = 1;

    // Positions (index logique dans l'adapter) où une pub doit s'afficher
    private static final int[] AD_ADAPTER_POSITIONS = {2, 5, 8};
    // Contenu minimal (countList) requis pour afficher la pub correspondante
    private static final int[] MIN_CONTENT_FOR_AD = {3, 5, 7};

    protected Activity context;
    protected LayoutInflater mInflater;

    // Subclasses provide the actual content count and accessors
    public abstract int getCountList();
    public abstract Object getItemList(int contentPosition);
    public abstract long getItemIdList(int contentPosition);
    public abstract View getViewList(int contentPosition, View convertView, ViewGroup parent);

    public AdInterleavedAdapter(Activity context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    private boolean showAds() {
        return AdManager.shouldShowAds() && getCountList() > 0;
    }

    /**
     * Counts the thresholds the content size reaches: with 6 items, 6 >= 3 and 6 >= 5 but not 6 >=
     * 7, so two ads are added to getCount.
     */
    private int getAdCount() {
        if (!showAds()) return 0;
        int count = 0;
        int contentCount = getCountList();
        for (int i = 0; i < MIN_CONTENT_FOR_AD.length; i++) {
            if (contentCount >= MIN_CONTENT_FOR_AD[i]) {
                count++;
            }
        }
        return count;
    }

    /**
     * Slot i is live only when the position equals AD_ADAPTER_POSITIONS[i] and the content reaches
     * MIN_CONTENT_FOR_AD[i]; both arrays share one index, so their lengths and order must stay
     * aligned.
     */
    private boolean isAdPosition(int position) {
        if (!showAds()) return false;
        int contentCount = getCountList();
        for (int i = 0; i < AD_ADAPTER_POSITIONS.length; i++) {
            if (position == AD_ADAPTER_POSITIONS[i] && contentCount >= MIN_CONTENT_FOR_AD[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * The slot index picks the banner format; an unmatched position falls back to 0.
     */
    private int getAdIndex(int position) {
        for (int i = 0; i < AD_ADAPTER_POSITIONS.length; i++) {
            if (position == AD_ADAPTER_POSITIONS[i]) return i;
        }
        return 0;
    }

    /** Convertit un adapterPosition en contentPosition (index dans countList) */
    private int toContentPosition(int adapterPosition) {
        // Subtracts every ad slot lying before the position. With 6 items the rows are items 0-1,
        // ad, items 2-3, ad, items 4-5, so adapter position 7 has slots 2 and 5 before it and maps
        // to content index 7 - 2 = 5.
        if (!showAds()) return adapterPosition;
        int adsBefore = 0;
        for (int pos : AD_ADAPTER_POSITIONS) {
            if (pos < adapterPosition) adsBefore++;
        }
        return adapterPosition - adsBefore;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return getCountList() + getAdCount();
    }

    @Override
    public Object getItem(int position) {
        // Ad rows have no backing item, so callers get null here and -1 from getItemId.
        if (isAdPosition(position)) return null;
        return getItemList(toContentPosition(position));
    }

    @Override
    public long getItemId(int position) {
        if (isAdPosition(position)) return -1;
        return getItemIdList(toContentPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return isAdPosition(position) ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    private final java.util.Set<Integer> loadedAdPositions = new java.util.HashSet<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isAdPosition(position)) {
            SASBannerView banner;

            // Réutilise la cellule seulement si elle contient déjà une bannière
            if (convertView == null || convertView.findViewById(R.id.listPubStatBanner) == null) {
                convertView = mInflater.inflate(R.layout.cell_banner_list_view, parent, false);
            }
            banner = convertView.findViewById(R.id.listPubStatBanner);

            // The banner's tag holds the position it last loaded for, so a recycled banner already
            // showing this slot is not reloaded on every bind, while one moved to another slot
            // loads that slot's format.
            if (!Integer.valueOf(position).equals(banner.getTag(R.id.listPubStatBanner))) {
                loadedAdPositions.add(position);
                banner.setTag(R.id.listPubStatBanner, position);
                int adIndex = getAdIndex(position);
                AdManager.loadBanner(banner,
                        767256L, 2174830L,
                        AdManager.LISTE_LIEUX_FORMAT_IDS[adIndex],
                        "", 0);
            }

            return convertView;
        }

        return getViewList(toContentPosition(position), convertView, parent);
    }
}
