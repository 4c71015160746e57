/*
 * Lays out a place's detail page as a list of DetailCell objects, each drawn into a plain
 * FrameLayout that is refilled on bind. Every row uses the same holder, AdCellViewHolder, which
 * asks the cell for its view and swaps it in. AdBannerCell rows are handled apart: their first
 * loaded view is cached by position and reattached on later binds, and recycling leaves them
 * alive, so they are released through destroyBannerAds.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.AdBannerCell;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.DetailCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CellAdapter extends RecyclerView.Adapter {

    private List<DetailCell> mListP;
    private final Lieu mLieu;
    private final Activity context;
    private final LayoutInflater mInflater;

    // Cache pour les vues des cellules publicitaires
    private final Map<Integer, View> cachedAdViews = new HashMap<>();

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup p_parent, int p_viewType) {
        // Crée un FrameLayout vide qui sera remplacé par le contenu de chaque cellule
        FrameLayout viewCel = new FrameLayout(context);
        viewCel.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // viewType is ignored, so every row gets the same empty container whatever its cell.
        return new AdCellViewHolder(viewCel);
    }

    public CellAdapter(Activity context, List<DetailCell> list, Lieu p_lieu) {
        this.context = context;
        // A null list becomes an empty one so later isEmpty and size calls never meet null.
        mListP = list == null ? new ArrayList<>() : list;
        mLieu = p_lieu;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The raw Adapter type hands back plain ViewHolders. These two bridges cast them to the
        // typed overloads below, which holds because onCreateViewHolder only makes
        // AdCellViewHolder.
        onViewRecycled((CellViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CellViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // With no cells, one row is still reported. onBindViewHolder binds nothing for it, so it
        // shows as an empty container.
        return !mListP.isEmpty() ? mListP.size() : 1;
    }

    public static class AdCellViewHolder extends CellViewHolder {
        private DetailCell cell;
        private View currentView;

        public AdCellViewHolder(@NonNull ViewGroup p_layoutItem) {
            super(p_layoutItem);
        }

        @Override
        public void bind(DetailCell p_cell, Lieu p_lieu, Activity p_context) {
            cell = p_cell;
            // A null cell leaves the previous children in place, and a null view from loadView
            // leaves the container empty.
            if (p_cell != null) {
                layoutItem.removeAllViews();
                View view = p_cell.loadView(p_context, p_lieu, LayoutInflater.from(p_context), layoutItem);
                currentView = view;
                if (view != null) {
                    layoutItem.addView(view);
                }
            }
        }

        // Méthode pour réutiliser une vue pré-chargée
        public void bindCachedView(View viewToReuse) {
            layoutItem.removeAllViews();
            
            // La vue peut déjà avoir un parent, il faut la détacher avant de la réutiliser
            currentView = viewToReuse;
            if (viewToReuse.getParent() != null) {
                ((ViewGroup) viewToReuse.getParent()).removeView(viewToReuse);
            }
            
            layoutItem.addView(viewToReuse);
        }
        
        // Renvoie la vue actuelle pour pouvoir la mettre en cache
        public View getCurrentView() {
            return currentView;
        }

        @Override
        public void onCellRecycled() {
            // Banner cells are skipped so their views stay intact in the adapter cache; any other
            // cell is destroyed and the container cleared.
            if (cell != null && !(cell instanceof AdBannerCell)) {
                cell.onDestroy();
                cell = null;
                layoutItem.removeAllViews();
            }
        }
    }

    public void onViewRecycled(CellViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onCellRecycled();
    }

    public void onBindViewHolder(CellViewHolder holder, int position) {
        // The bounds check covers the single placeholder row reported when the list is empty.
        if (!mListP.isEmpty() && position < mListP.size()) {
            DetailCell current = mListP.get(position);
            
            // Si c'est une cellule publicitaire, vérifier s'il y a une vue en cache
            if (current instanceof AdBannerCell) {
                // Example: the banner at position 3 is loaded on its first bind and stored under
                // 3. When row 3 is bound again, even on another holder, that same view is moved
                // over instead of loaded anew.
                View cachedView = cachedAdViews.get(position);
                if (cachedView != null) {
                    // Réutiliser la vue existant au lieu d'en créer une nouvelle
                    ((AdCellViewHolder) holder).bindCachedView(cachedView);
                } else {
                    // Créer et mettre en cache une nouvelle vue
                    holder.bind(current, mLieu, context);
                    View viewToCache = ((AdCellViewHolder) holder).getCurrentView();
                    if (viewToCache != null) {
                        cachedAdViews.put(position, viewToCache);
                    }
                }
            } else {
                // Pour les autres types de cellules, comportement normal
                holder.bind(current, mLieu, context);
            }
        }
    }

    public void setmListP(List<DetailCell> list) {
        mListP = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    // Méthode pour libérer les ressources des annonces
    public void destroyBannerAds() {
        // Destroys only the banner cells still in the current list, then drops every cached view.
        for (DetailCell cell : mListP) {
            if (cell instanceof AdBannerCell) {
                cell.onDestroy();
            }
        }
        cachedAdViews.clear();
    }
}
