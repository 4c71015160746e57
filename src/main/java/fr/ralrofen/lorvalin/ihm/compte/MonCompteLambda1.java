/*
 * Click listener holding one MonCompte; every click passes the clicked View through to that
 * screen's onCreateViewThirdClick method.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.view.View;

public final class MonCompteLambda1 implements View.OnClickListener {
    public final MonCompte monCompte;

    public MonCompteLambda1(MonCompte monCompte) {
        this.monCompte = monCompte;
    }

    @Override
    public final void onClick(View view) {
        this.monCompte.onCreateViewThirdClick(view);
    }
}
