/*
 * Click listener bound to one PositionSearchFragment; every click forwards the clicked View
 * unchanged to the fragment's onCreateViewFirstClick.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.view.View;

public final class PositionSearchFragmentLambda7 implements View.OnClickListener {
    public final PositionSearchFragment fragment;

    public PositionSearchFragmentLambda7(PositionSearchFragment positionSearchFragment) {
        this.fragment = positionSearchFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onCreateViewFirstClick(view);
    }
}
