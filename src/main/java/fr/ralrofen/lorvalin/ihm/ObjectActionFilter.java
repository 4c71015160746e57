/*
 * Wraps one captured value for two uses: as a callback it passes the value to notifyFavoriteAdded,
 * and as a predicate it matches other objects against it with ObjectPredicate.matches.
 */
package fr.ralrofen.lorvalin.ihm;

import fr.ralrofen.lorvalin.ui.favorite.CallBack;

import predicate.ObjectPredicate;

public final class ObjectActionFilter implements CallBack, ObjectPredicate {
    public final Object value;

    public ObjectActionFilter(Object obj) {
        this.value = obj;
    }

    @Override // fr.ralrofen.lorvalin.ui.favorite.FavoriteCallback
    public void consume() {
        MapDashboardFragment.notifyFavoriteAdded(this.value);
    }

    @Override // predicate.ObjectPredicate
    public boolean test(Object obj) {
        return ObjectPredicate.matches(this.value, obj);
    }
}
