/*
 * Menu row that binds its label and icon the way MenuCell does, and also shows or hides an offline
 * indicator based on the connectivity state read at bind time.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.ui.menu.MenuAdapter;

public class OfflineMenuCell extends MenuCell
{
    public OfflineMenuCell(String Libelle, int icon) {
        super( Libelle, icon );
    }

    @Override
    public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, int position, Context context)
    {
        Drawable unwrappedDrawable = context.getResources().getDrawable( this.getIcon() );

        holder.textView.setText( getLibelle() );
        holder.icon.setImageDrawable( unwrappedDrawable);

        // Both branches set the visibility explicitly, so a reused holder never keeps the
        // indicator from an earlier bind; the state is read only when the row is bound.
        if( BF_InternetEnableService.isInternetOff( context ) )
        {
            holder.horsligne.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.horsligne.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout()
    {
        return R.layout.menu_item_layout;
    }
}
