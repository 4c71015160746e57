package fr.ralrofen.lorvalin.ui.favorite;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list of the favorite folders in the folders sheet (fragment_folders). */
public class FavoriteRecyclerView extends RecyclerView {

    public FavoriteRecyclerView(Context context) {
        super(context);
    }

    public FavoriteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
