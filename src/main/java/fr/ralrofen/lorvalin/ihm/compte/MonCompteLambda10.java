/*
 * ValueConsumer bound to a MonCompte that casts each received object to a List and delivers it to
 * onNextPageLoaded; any non-null value that is not a List throws ClassCastException at the cast.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;

import java.util.List;

public final class MonCompteLambda10 implements ValueConsumer {
    public final MonCompte monCompte;

    public MonCompteLambda10(MonCompte monCompte) {
        this.monCompte = monCompte;
    }

    @Override
    public final void accept(Object obj) {
        this.monCompte.onNextPageLoaded((List) obj);
    }
}
