package fr.ralrofen.lorvalin;

import android.app.AlertDialog;
import android.view.View;

import fr.ralrofen.lorvalin.ui.menu.cell.LanguageMenuCell;

/** Click listener of the language dialog's rows (LanguageMenuCell): the chosen language goes to the cell. */
public final class ChoiceClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final String choice;
    public final AlertDialog dialog;

    public ChoiceClickDispatcher(Object target, String choice, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.choice = choice;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        LanguageMenuCell.dispatchLanguageClick((LanguageMenuCell) target, choice, dialog, view);
    }
}
