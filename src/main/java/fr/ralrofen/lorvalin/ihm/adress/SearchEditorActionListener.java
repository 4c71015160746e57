/*
 * Forwards a keyboard editor action from the search field to AddressSearchFragment's static
 * handler and returns its boolean unchanged, which TextView treats as whether the action was
 * consumed.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final AddressSearchFragment fragment;

    public SearchEditorActionListener(AddressSearchFragment addressSearchFragment) {
        this.fragment = addressSearchFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return AddressSearchFragment.handleEditorAction(this.fragment, textView, i, keyEvent);
    }
}
