/*
 * Runnable that keeps a reference to one PositionSearchFragment and, each time it runs, calls that
 * fragment's onItemDeleteAction with no arguments.
 */
package fr.ralrofen.lorvalin.ihm.adress;

public final class PositionSearchFragmentLambda5 implements Runnable {
    public final PositionSearchFragment fragment;

    public PositionSearchFragmentLambda5(PositionSearchFragment positionSearchFragment) {
        this.fragment = positionSearchFragment;
    }

    @Override
    public final void run() {
        this.fragment.onItemDeleteAction();
    }
}
