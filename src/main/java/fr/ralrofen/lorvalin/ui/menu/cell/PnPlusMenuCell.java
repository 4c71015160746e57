/*
 * Menu cell with its own layout that reuses the MenuCell binding, then replaces the arrow image,
 * its rotation and the title typeface.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Context;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.ui.menu.MenuAdapter;

public class PnPlusMenuCell extends MenuCell {

    public PnPlusMenuCell(String title, int navId) {
        super(title, navId);
    }

    @Override
    public int getLayout() {
        return R.layout.cell_menu_pn_plus;
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, int position, Context context) {
        // The base binding runs first, so the arrow and typeface set below take precedence over
        // whatever it applies.
        super.onBindViewHolder(holder, position, context);
        holder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.arrowplus));

        // Setting the rotation to 0 explicitly keeps a recycled holder from showing another
        // rotation.
        holder.arrow.setRotation(0f);
        holder.textView.setTypeface(lorvalinApp.getBlack(context));
    }


}
