/*
 * Settings row titled with the favorites menu label; a tap runs the CallBack given to the
 * constructor, and the cell does no navigation of its own.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import fr.ralrofen.lorvalin.ui.favorite.CallBack;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;

/**
 * Settings cell of the favorites: a click hands over to the callback the settings screen gives.
 */
public class FavoriteOptionParamCell extends ParametreCell {
    /**
     * The callback goes to ParametreCell's constructor, and the click listener reads it back
     * through the inherited callBack field.
     */
    public FavoriteOptionParamCell(CallBack callBack) {
        super(callBack);
    }

    @Override
    protected int getLayout() {
        return R.layout.cell_param_politique;
    }

    @Override
    protected void initView() {
        mContext.setTextView(layoutItem, R.id.cell_param_titre, mContext.getResources().getString(R.string.favoris_menu_label));
        mContext.setTextViewTypeface(layoutItem, R.id.cell_param_titre, lorvalinApp.getMedium(mContext.getContext()));

        layoutItem.setOnClickListener(view -> callBack.consume());
    }
}
