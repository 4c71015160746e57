/*
 * Runnable that captures a PositionSearchFragment together with an InputMethodManager at
 * construction and, when run, passes that same manager to the fragment's
 * onCreateViewKeyboardAction, so the manager given at construction is the one used whenever the
 * task finally runs.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.view.inputmethod.InputMethodManager;

public final class PositionSearchFragmentLambda6 implements Runnable {
    public final PositionSearchFragment fragment;
    public final InputMethodManager inputMethodManager;

    public PositionSearchFragmentLambda6(PositionSearchFragment positionSearchFragment, InputMethodManager inputMethodManager) {
        this.fragment = positionSearchFragment;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void run() {
        this.fragment.onCreateViewKeyboardAction(this.inputMethodManager);
    }
}
