/*
 * Routes a click on a language button to the matching handler of its LanguageSelectorCell, using
 * the index fixed at construction.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;

public final class LanguageButtonClickListener implements View.OnClickListener {
    public final int index;
    public final LanguageSelectorCell owner;

    public LanguageButtonClickListener(LanguageSelectorCell cell, int i) {
        this.index = i;
        this.owner = cell;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.owner.onFrenchClick(view);
                return;
            case 1:
                this.owner.onGermanClick(view);
                return;
            case 2:
                this.owner.onEnglishClick(view);
                return;
            case 3:
                this.owner.onSpanishClick(view);
                return;
            case 4:
                this.owner.onDutchClick(view);
                return;
            // Index 5, and any index outside 0 to 4, goes to the Italian handler; the numbers
            // given in LanguageSelectorCell.initView must follow this mapping.
            default:
                this.owner.onItalianClick(view);
                return;
        }
    }
}
