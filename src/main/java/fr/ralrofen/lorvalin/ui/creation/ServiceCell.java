/*
 * Fills a menu cell for one service: its name as title, its icon when it has one, and a dimmed
 * icon with the check hidden when the service is not selected.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.view.View;
import android.widget.ImageView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.ui.menu.cell.BaseMenuCell;

/** A service of the place creation's list: its icon and name, checked when the place has it. */
public class ServiceCell extends BaseMenuCell {
    private final BF_ObjectList service;

    public ServiceCell(BF_ObjectList service) {
        this.service = service;
    }

    @Override
    public int getLayout() {
        return R.layout.cell_filtre_ttype;
    }

    @Override
    public void initView() {
        mContext.setTextView(layoutItem, R.id.cell_titre, service.getName(mContext.getContext()));
        ImageView icon = layoutItem.findViewById(R.id.cell_type);
        int id = service.getIcone(mContext.getContext());
        // A non-positive id leaves the layout's own image in place.
        if (id > 0) {
            mContext.setImageDrawable(icon, id);
        }
        // Selected services show at full opacity with the check, others at half opacity without
        // it.
        icon.setAlpha(service.isSelected() ? 1f : 0.5f);
        mContext.setVisibility(layoutItem, R.id.cell_radio_check, service.isSelected() ? View.VISIBLE : View.GONE);
    }
}
