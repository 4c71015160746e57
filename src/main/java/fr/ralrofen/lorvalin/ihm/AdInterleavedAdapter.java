package fr.ralrofen.lorvalin.ihm;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callara.displaysdk.ad.banner.SASBannerView;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.ads.AdManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Adapter de base pour les listes avec bannières pub intégrées.
 *
 * Stratégie par position de bannière :
 *   - La bannière i (position AD_ADAPTER_POSITIONS[i]) ne s'insère que si le contenu
 *     atteint MIN_CONTENT_FOR_AD[i]
 *   - Une page affiche au maximum 3 bannières
 *   - Une position déjà chargée dans la même cellule n'est jamais rechargée
 *
 * Les sous-classes doivent :
 *   Implémenter getChildItemCount(), onCreateViewHolderItem() et onBindViewHolderItem()
 */
public abstract class AdInterleavedAdapter extends RecyclerView.Adapter {

    /** Positions adaptateur où les bannières peuvent être insérées */
    private static final int[] AD_ADAPTER_POSITIONS = {  2,  5,  8 };

    /** Seuil minimum de contenu pour afficher la bannière correspondante */
    private static final int[] MIN_CONTENT_FOR_AD   = {  3,  5,  7 };

    /**
     * VIEW_TYPE_AD must differ from every view type used by a subclass's content rows.
     * onCreateViewHolder routes 99 to the banner cell before it ever asks the subclass.
     */
    private static final int VIEW_TYPE_AD   = 99;
    private static final int VIEW_TYPE_ITEM = 0;

    /** Largeur/hauteur de la cellule pub (px). Si 0, utilise la largeur écran et la hauteur par défaut. */
    private int adCellWidthPx  = 0;
    /**
     * A height of 0 or less selects the full-width, wrap-content layout in onCreateViewHolder. The
     * stored width is only applied when a positive height is set.
     */
    private int adCellHeightPx = 0;

    /**
     * Positions adaptateur où une bannière a déjà été chargée.
     * Ne jamais recharger une bannière affichée.
     */
    private final Set<Integer> loadedAdPositions = new HashSet<>();

    private final long adPageId;
    /**
     * Must hold at least one id. Banner index i uses adFormatIds[i % length], and an empty array
     * makes that modulo throw ArithmeticException.
     */
    private final long[] adFormatIds;
    private final int adMaxHeightDp;

    protected MainActivity activity;

    public AdInterleavedAdapter(MainActivity activity, long adPageId, long[] adFormatIds, int adMaxHeightDp) {
        this.activity       = activity;
        this.adPageId       = adPageId;
        this.adFormatIds    = adFormatIds;
        this.adMaxHeightDp  = adMaxHeightDp;
    }

    // -----------------------------------------------------------------------
    // Abstract — à implémenter dans les sous-classes
    // -----------------------------------------------------------------------

    /** Nombre d'items de contenu réels (sans les bannières) */
    public abstract int getChildItemCount();

    /** Crée le ViewHolder de contenu (type différent de VIEW_TYPE_AD) */
    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(
            ViewGroup parent, int viewType);

    /**
     * Binde le contenu à l'index de contenu (0-based, sans les bannières).
     * Utilise {@link #toAdapterPosition(int)} si la sous-classe a besoin de la position adaptateur.
     */
    public abstract void onBindViewHolderItem(
            RecyclerView.ViewHolder holder, int contentIndex);

    // -----------------------------------------------------------------------
    // Calculs de positions
    // -----------------------------------------------------------------------

    /**
     * Nombre de bannières à afficher — l'index i a besoin de MIN_CONTENT_FOR_AD[i] items pour s'afficher.
     */
    private int getAdCount() {
        // Thresholds are counted independently. With 4 content items only the 3-item threshold
        // passes, giving 1 banner and 5 rows; with 7 items all three pass, giving 10 rows.
        if (!showAds()) return 0;
        int contentCount = getChildItemCount();
        int count = 0;
        for (int i = 0; i < MIN_CONTENT_FOR_AD.length; i++)
            if (contentCount >= MIN_CONTENT_FOR_AD[i]) count++;
        return count;
    }

    /**
     * Index du format bannière selon la position adaptateur.
     * pos 2 → 0, pos 5 → 1, pos 8 → 2. Fallback : 0.
     */
    private int getAdIndex(int adapterPosition) {
        for (int i = 0; i < AD_ADAPTER_POSITIONS.length; i++)
            if (adapterPosition == AD_ADAPTER_POSITIONS[i]) return i;
        // Only reached for a position that is not a banner slot, so every banner slot maps to its
        // own index.
        return 0;
    }

    /**
     * A slot becomes a banner only when the position matches and that slot's content threshold is
     * met, which keeps getItemViewType consistent with getAdCount.
     */
    private boolean isAdPosition(int adapterPosition) {
        if (!showAds()) return false;
        int contentCount = getChildItemCount();
        for (int i = 0; i < AD_ADAPTER_POSITIONS.length; i++)
            if (adapterPosition == AD_ADAPTER_POSITIONS[i] && contentCount >= MIN_CONTENT_FOR_AD[i]) return true;
        return false;
    }

    /**
     * With ads off or no content, every position mapping below is the identity and no banner rows
     * exist.
     */
    private boolean showAds() {
        return AdManager.shouldShowAds() && getChildItemCount() > 0;
    }

    // -----------------------------------------------------------------------
    // Public utility
    // -----------------------------------------------------------------------

    /** Convertit un index de contenu en position adaptateur (avec offsets dus aux bannières). */
    public int AddGapToPosition(int contentIndex)      { return toAdapterPosition(contentIndex); }

    /** Convertit une position adaptateur en index de contenu (sans offsets). */
    public int SubstractGapToPosition(int adapterPosition) { return toContentPosition(adapterPosition); }

    // -----------------------------------------------------------------------
    // RecyclerView.Adapter implementation
    // -----------------------------------------------------------------------

    @Override
    public int getItemCount() {
        return getChildItemCount() + getAdCount();
    }

    @Override
    public int getItemViewType(int adapterPosition) {
        return isAdPosition(adapterPosition) ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
        if (getItemViewType(adapterPosition) == VIEW_TYPE_AD) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // A holder rebound to the position it already shows keeps its banner. A recycled
            // holder moved to another banner slot loads again.
            if (adHolder.loadedPosition != adapterPosition) {
                loadedAdPositions.add(adapterPosition);
                adHolder.loadedPosition = adapterPosition;
                int adIdx = getAdIndex(adapterPosition);
                // With two format ids, the banners at positions 2, 5 and 8 use formats 0, 1 and 0.
                long formatId = adFormatIds[adIdx % adFormatIds.length];
                AdManager.loadBanner(adHolder.bannerView, 767256L,
                        adPageId, formatId, "", adMaxHeightDp);
            }
        } else {
            // Content rows receive the index with the banner offsets removed.
            onBindViewHolderItem(holder, toContentPosition(adapterPosition));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_banner_cell, parent, false);
            // Explicit size path: the cell is also painted white and, when its root is a
            // LinearLayout, centered vertically.
            if (adCellHeightPx > 0) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if (lp == null) {
                    lp = new RecyclerView.LayoutParams(adCellWidthPx, adCellHeightPx);
                } else {
                    lp.width = adCellWidthPx; lp.height = adCellHeightPx;
                }
                v.setLayoutParams(lp);
                v.setBackgroundColor(Color.WHITE);
                if (v instanceof LinearLayout) ((LinearLayout) v).setGravity(Gravity.CENTER_VERTICAL);
            } else {
                // Fallback : largeur écran + hauteur par défaut
                int fullWidth = parent.getResources().getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if (lp == null) {
                    // -2 is WRAP_CONTENT, so the banner's own height decides the row height.
                    lp = new RecyclerView.LayoutParams(fullWidth, -2);
                } else {
                    lp.width = fullWidth;
                }
                v.setLayoutParams(lp);
            }
            return new AdViewHolder(v);
        }
        return onCreateViewHolderItem(parent, viewType);
    }

    // -----------------------------------------------------------------------
    // Helper de taille
    // -----------------------------------------------------------------------

    /**
     * Définit la taille exacte de chaque cellule pub (largeur × hauteur en px).
     */
    public void setAdCellSize(int widthPx, int heightPx) {
        this.adCellWidthPx  = widthPx;
        this.adCellHeightPx = heightPx;
    }

    /** Convertit un index de contenu en position adaptateur. */
    public int toAdapterPosition(int contentIndex) {
        // Slots are checked in ascending order, so one shift can push the index past the next
        // slot. Content 4 becomes 5 after slot 2, then 6 after slot 5.
        if (!showAds()) return contentIndex;
        int pos = contentIndex;
        for (int adPos : AD_ADAPTER_POSITIONS)
            if (pos >= adPos) pos++;
        return pos;
    }

    /** Convertit une position adaptateur en index de contenu. */
    public int toContentPosition(int adapterPosition) {
        if (!showAds()) return adapterPosition;
        // Inverse of toAdapterPosition for content rows. Adapter 6 has slots 2 and 5 below it,
        // giving content 4.
        int offset = 0;
        for (int adPos : AD_ADAPTER_POSITIONS)
            if (adPos < adapterPosition) offset++;
        return adapterPosition - offset;
    }

    // -----------------------------------------------------------------------
    // ViewHolder bannière
    // -----------------------------------------------------------------------

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        final SASBannerView bannerView;
        /**
         * NO_POSITION means nothing has been loaded yet, so the first bind of an ad holder always
         * loads a banner.
         */
        int loadedPosition = RecyclerView.NO_POSITION;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.ad_banner_view);
        }
    }
}
