package fr.ralrofen.lorvalin.ui.creation;

import android.view.View;

/** Click on a field of LieuServicesFragment: 0 the number of places, 1 the height limit, 2 the validation. */
public final class FieldClickListener implements View.OnClickListener {
    private final LieuServicesFragment fragment;
    private final int field;

    public FieldClickListener(LieuServicesFragment fragment, int field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onClick(View view) {
        switch (field) {
            case 0: LieuServicesFragment.handleNbPlaceClick(fragment, view); break;
            case 1: LieuServicesFragment.handleHauteurClick(fragment, view); break;
            default: LieuServicesFragment.handleValiderClick(fragment, view); break;
        }
    }
}
