/*
 * Adapter-driven menu row that reuses MenuCell's label and icon binding, then adds a forward arrow
 * and the black typeface, and inflates the arrow-cell layout.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Context;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.ui.menu.MenuAdapter;

public class ArrowMenuCell extends MenuCell
{
    public ArrowMenuCell(String Libelle, int icon)
    {
        super(Libelle, icon);
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, int position, Context context)
    {
        super.onBindViewHolder(holder, position, context);

        holder.arrow.setImageDrawable( context.getResources().getDrawable( R.drawable.next_arrow) );
        // Resetting the rotation to 0 keeps the arrow pointing the same way, whatever rotation a
        // reused holder still carried.
        holder.arrow.setRotation(0);

        holder.textView.setTypeface( lorvalinApp.getBlack(context) );
    }

    @Override
    public int getLayout()
    {
        return R.layout.menu_arrow_cell;
    }
}
