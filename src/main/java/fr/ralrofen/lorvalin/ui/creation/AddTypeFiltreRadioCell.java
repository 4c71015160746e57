/*
 * Draws the same row as AddTypeFiltreCell using the radio version of the layout; only the layout
 * differs.
 */
package fr.ralrofen.lorvalin.ui.creation;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;

public class AddTypeFiltreRadioCell extends AddTypeFiltreCell {
    public AddTypeFiltreRadioCell(BF_ObjectList list) {
        super(list);
    }

    protected int getLayout() {
        return R.layout.cell_filtre_radio_ttype;
    }

}
