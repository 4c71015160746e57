/*
 * Wraps the context of one click handler in a single View.OnClickListener, so many views can share
 * one listener class. The creator picks a kind and supplies an owner plus up to two extra objects.
 * onClick casts those objects to the types that kind expects and passes them, with the clicked
 * view, to a static handler. The fields are final, so each instance always routes to the same
 * handler.
 */
package fr.ralrofen.lorvalin;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.trajet.TrajetPlaceMapFragment;
import fr.ralrofen.lorvalin.ui.menu.cell.LanguageMenuCell;
import fr.ralrofen.lorvalin.ui.menu.cell.MenuCellLinkHandler;
import fr.ralrofen.lorvalin.ui.parametres.SettingsDialogHandler;

import io.didomi.sdk.aa;
import io.didomi.sdk.ci;
import io.didomi.sdk.gi;
import io.didomi.sdk.hi;
import io.didomi.sdk.mi;
import io.didomi.sdk.o9;
import io.didomi.sdk.p9;
import io.didomi.sdk.purpose.common.model.PurposeCategory;
import io.didomi.sdk.ra;
import io.didomi.sdk.s9;
import io.didomi.sdk.x9;

// Dispatches a click to the handler selected by kind.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 9 each have their own case, and every other value falls through to the default
     * purpose-category branch.
     */
    public final int kind;
    /**
     * The runtime type must match what the chosen kind casts it to. For example, kind 2 with a
     * String here fails with ClassCastException on the first click, not at construction.
     */
    public final Object first;
    public final Object owner;
    public final Object second;

    public ActionClickListener(Object owner, int kind, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // The String in second is passed to the MainActivity handler unchanged, together with
            // the Lieu in first.
            case 0:
                String str = (String) this.second;
                MainActivity.onPlaceOptionClick((MainActivity) this.owner, (Lieu) this.first, str, view);
                return;
            case 1:
                TextView textView = (TextView) this.first;
                TextView textView2 = (TextView) this.second;
                ((Result.Companion) null).onTextToggleClick((TextView) this.owner, textView, textView2, view);
                return;
            // The fragment gets the EditText and its AlertDialog together, so it can read the
            // typed text and close the dialog in one handler.
            case 2:
                EditText editText = (EditText) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                TrajetPlaceMapFragment.onConfirmDialogClick((TrajetPlaceMapFragment) this.owner, editText, alertDialog, view);
                return;
            // Kinds 3 to 5 have the same shape: an AlertDialog in first and a String in second,
            // which is what the second constructor fills. Only the static handler differs.
            case 3:
                AlertDialog alertDialog2 = (AlertDialog) this.first;
                MenuCellLinkHandler.dispatchLinkClick((MenuCellLinkHandler) this.owner, (String) this.second, alertDialog2, view);
                return;
            case 4:
                AlertDialog alertDialog3 = (AlertDialog) this.first;
                LanguageMenuCell.dispatchLanguageClick((LanguageMenuCell) this.owner, (String) this.second, alertDialog3, view);
                return;
            case 5:
                AlertDialog alertDialog4 = (AlertDialog) this.first;
                SettingsDialogHandler.dispatchSettingClick((SettingsDialogHandler) this.owner, (String) this.second, alertDialog4, view);
                return;
            // Kinds 6 to 9 pass owner, first and second, in that order, to static methods of the
            // Didomi SDK.
            case 6:
                gi giVar = (gi) this.second;
                hi hiVar = (hi) this.owner;
                gi.b(hiVar, (ci.a_2) this.first, giVar, view);
                return;
            case 7:
                ci.e_2 e_2Var = (ci.e_2) this.second;
                mi miVar = (mi) this.owner;
                mi.e(miVar, (gi.a_2) this.first, e_2Var, view);
                return;
            case 8:
                o9 o9Var = (o9) this.second;
                ra raVar = (ra) this.owner;
                o9.b(raVar, (aa) this.first, o9Var, view);
                return;
            case 9:
                x9.a_2 a_2Var = (x9.a_2) this.second;
                p9.c((AppCompatButton) this.owner, (p9) this.first, a_2Var, view);
                return;
            default:
                PurposeCategory purposeCategory = (PurposeCategory) this.first;
                Button button = (Button) this.second;
                s9.g((s9) this.owner, purposeCategory, button, view);
                return;
        }
    }

    /**
     * This constructor serves the dialog kinds 3 to 5. Its parameter order is owner, String,
     * AlertDialog, kind, which is unlike the main constructor.
     */
    public ActionClickListener(Object owner, String second, AlertDialog first, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.second = second;
        this.first = first;
    }
}
