package fr.ralrofen.lorvalin.ui.creation;

import android.view.View;

// Click listener for PlaceCreationFragment buttons; kind selects the handler.
public final class ButtonClickListener implements View.OnClickListener {

    public final int kind;
    public final PlaceCreationFragment fragment;

    public ButtonClickListener(PlaceCreationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: PlaceCreationFragment.handleFirstButtonClick(fragment, v); break;
            case 1: PlaceCreationFragment.handleSecondButtonClick(fragment, v); break;
            case 2: PlaceCreationFragment.handleThirdButtonClick(fragment, v); break;
            case 3: PlaceCreationFragment.handleFourthButtonClick(fragment, v); break;
            case 4: PlaceCreationFragment.handleFifthButtonClick(fragment, v); break;
            default: PlaceCreationFragment.handleSixthButtonClick(fragment, v); break;
        }
    }
}
