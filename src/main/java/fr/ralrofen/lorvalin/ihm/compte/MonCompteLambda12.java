/*
 * Runnable holding one MonCompte whose run simply calls that instance's onCreateViewAction, with
 * no arguments.
 */
package fr.ralrofen.lorvalin.ihm.compte;

public final class MonCompteLambda12 implements Runnable {
    public final MonCompte monCompte;

    public MonCompteLambda12(MonCompte monCompte) {
        this.monCompte = monCompte;
    }

    @Override
    public final void run() {
        this.monCompte.onCreateViewAction();
    }
}
