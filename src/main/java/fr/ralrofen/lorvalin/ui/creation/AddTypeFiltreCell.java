/*
 * Draws one list row for a selectable filter entry: its localized title, a check mark and icon
 * opacity that show selection, and a rounded background coloured by the entry's type. getLayout
 * names the row layout, and initView fills layoutItem through helpers on mContext, both inherited
 * from ParametreCell.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.menu.cell.ParametreCell;

public class AddTypeFiltreCell extends ParametreCell {
    private final BF_ObjectList mFiltre;

    public AddTypeFiltreCell(BF_ObjectList filtre)
    {
        mFiltre = filtre;
    }

    protected int getLayout() {
        return R.layout.cell_filtre_ttype;
    }


    protected void initView() {
        // The filter code is used as a string resource name, so the title is the localized text
        // for that code.
        mContext.setTextView(layoutItem, R.id.cell_titre,  Tools.getStringResourceByName(mFiltre.getCode(), mContext.getContext()));
        ImageView imageView = (ImageView) layoutItem.findViewById(R.id.cell_type);
        mContext.setTextViewTypeface(layoutItem, R.id.cell_titre, lorvalinApp.getBook(mContext.getContext()));

        // Selected entries show the check mark and a fully opaque icon; the others hide the mark
        // and dim the icon to half opacity.
        if (mFiltre.isSelected()) {
            mContext.setVisibility(layoutItem, R.id.cell_radio_check, View.VISIBLE);
            imageView.setAlpha(1);
        } else {
            mContext.setVisibility(layoutItem, R.id.cell_radio_check, View.GONE);
            imageView.setAlpha(0.5f);
        }

        // Only the type names activite and service get a coloured background; any other type keeps
        // the layout's own.
        if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("activite")) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(mContext.getResources().getColor(R.color.green));
            gd.setCornerRadius(6);
            imageView.setBackground(gd);
        }

        if (BF_ObjectListType.nameType(mFiltre.getmType()).equals("service")) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(mContext.getResources().getColor(R.color.bleu_ccn));
            gd.setCornerRadius(6);
            imageView.setBackground(gd);
        }

        int id = mFiltre.getIcone(mContext.getContext());
        // Any id of zero or less is skipped, leaving the layout's image in place.
        if (id > 0)
            mContext.setImageDrawable(imageView, id);
    }

}
