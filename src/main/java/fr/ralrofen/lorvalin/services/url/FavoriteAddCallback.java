package fr.ralrofen.lorvalin.services.url;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.favorite.CallBack;
import fr.ralrofen.lorvalin.ui.lieu.liste.LieuListViews;

/** Once a place is added to the default favorite folder from a list row (kind 1), the screens hear of it. */
public final class FavoriteAddCallback implements CallBack {
    private final Lieu lieu;

    public FavoriteAddCallback(Lieu lieu, int kind) {
        this.lieu = lieu;
    }

    @Override
    public void consume() {
        LieuListViews.onFavoriteAdded(lieu);
    }
}
