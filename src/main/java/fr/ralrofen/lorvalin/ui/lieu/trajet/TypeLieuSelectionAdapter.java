/*
 * Lists the place-type choices with each row's accessory button hidden, and passes the tapped
 * row's position to the owning fragment's refresh.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.view.View;
import android.widget.ImageButton;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.ui.tools.selection.BF_SelectListAdapter;

import java.util.List;

public class TypeLieuSelectionAdapter extends BF_SelectListAdapter {
    public static BF_ObjectList obj;
    private TypeLieuSelectionFragment activity;

    public TypeLieuSelectionAdapter(TypeLieuSelectionFragment _activity, List<BF_ObjectList> _liste) {
        super(_activity, _liste);
        activity = _activity;
    }

    @Override
    protected void setAccessory(ImageButton button, int pos) {
        button.setVisibility(View.GONE);
    }

    @Override
    public void select(int position) {
        activity.refresh(position);
    }

}
