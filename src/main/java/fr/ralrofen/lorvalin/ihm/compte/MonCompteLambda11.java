/*
 * Stateless Runnable that only calls the static MonCompte.onCreateViewStaticAction.
 */
package fr.ralrofen.lorvalin.ihm.compte;

public final class MonCompteLambda11 implements Runnable {
    @Override
    public final void run() {
        MonCompte.onCreateViewStaticAction();
    }
}
