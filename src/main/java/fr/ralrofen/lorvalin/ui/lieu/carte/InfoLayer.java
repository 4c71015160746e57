/*
 * An empty custom View for the map screen: its three constructors only pass their arguments on to
 * View, and it draws nothing of its own.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InfoLayer extends View {
    public InfoLayer(Context context) {
        super(context);
    }

    public InfoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void loadView() {}
}
