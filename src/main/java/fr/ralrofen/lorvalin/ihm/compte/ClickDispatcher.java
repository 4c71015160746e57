/*
 * Routes a view click to one of several static handlers, chosen by an integer code fixed at
 * construction, so one listener class can serve several adapters and cells.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.view.View;

import fr.ralrofen.lorvalin.ui.creation.CreationCell;
import fr.ralrofen.lorvalin.ui.creation.PhotoAdapter;

import io.didomi.sdk.o1_2;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final int position;

    public ClickDispatcher(Object target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Each code casts the target to its handler's class, so a mismatched pair throws
        // ClassCastException. Every code other than 0, 1 and 2 goes to the last branch.
        switch (type) {
            case 0 -> ReviewAdapter.onLieuLinkClick((ReviewAdapter) target, position, view);
            case 1 -> PhotoAdapter.onPhotoClick((PhotoAdapter) target, position, view);
            case 2 -> CreationCell.onCreationClick((CreationCell) target, position, view);
            default -> o1_2.b((o1_2) target, this.position, view);
        }
    }
}
