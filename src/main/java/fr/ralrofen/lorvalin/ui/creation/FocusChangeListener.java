package fr.ralrofen.lorvalin.ui.creation;

import android.view.View;

/** A price or hours field of LieuServicesFragment gains or loses the focus: 0 parking price, 1 services price, 2 hours. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    private final LieuServicesFragment fragment;
    private final int field;

    public FocusChangeListener(LieuServicesFragment fragment, int field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (field) {
            case 0: LieuServicesFragment.handleStationnementFocus(fragment, view, hasFocus); break;
            case 1: LieuServicesFragment.handleServicesFocus(fragment, view, hasFocus); break;
            default: LieuServicesFragment.handleHorairesFocus(fragment, view, hasFocus); break;
        }
    }
}
