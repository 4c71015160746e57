/*
 * Plain adapter-driven menu row holding a label and a drawable resource id. onBindViewHolder
 * writes both into the holder's text and icon views. onActionClick is an empty hook that
 * subclasses override to act on a tap, and getLayout names the default item layout.
 */
package fr.ralrofen.lorvalin.ui.menu.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.menu.MenuAdapter;

public class MenuCell
{
    private String libelle;
    private int icon;

    public MenuCell(String Libelle, int icon) {
        this.libelle = Libelle;
        this.icon = icon;
    }

    public int getIcon() {
        return this.icon;
    }

    public String getLibelle() {
        return libelle;
    }

    public void onBindViewHolder(MenuAdapter.MenuViewHolder holder, int position, Context context) {
        Drawable unwrappedDrawable = context.getResources().getDrawable(this.getIcon());

        holder.textView.setText( getLibelle() );
        holder.icon.setImageDrawable( unwrappedDrawable);
    }

    public void onActionClick(MainActivity context)
    {
    }

    /**
     * A new icon only appears after the next bind, because nothing here refreshes the holder.
     */
    public void setIcon(int icon){
        this.icon = icon;
    }

    //la view item par défaut des cellules de menu
    public int getLayout()
    {
        return R.layout.menu_item_layout;
    }
}
