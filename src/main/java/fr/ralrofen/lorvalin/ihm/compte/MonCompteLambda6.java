/*
 * Click listener tied to one MonCompte instance that hands each clicked View straight to its
 * onRsSecondClick handler.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.view.View;

public final class MonCompteLambda6 implements View.OnClickListener {
    public final MonCompte monCompte;

    public MonCompteLambda6(MonCompte monCompte) {
        this.monCompte = monCompte;
    }

    @Override
    public final void onClick(View view) {
        this.monCompte.onRsSecondClick(view);
    }
}
