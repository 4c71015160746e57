/*
 * Detail-screen cell that shows a two-tab selector, description and comments, and highlights the
 * tab that matches the mode it was built with. A tap on either tab posts a "mode_selecteur"
 * notification naming that tab; the cell does not restyle itself on click.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class SelecteurActionCell extends DetailCell
{
    /**
     * Must be non-null, because initView calls equals on it; any value other than "description"
     * highlights the comments tab.
     */
    private String mMode;

    public SelecteurActionCell(String mode)
    {
        mMode = mode;
	}

	@Override
	public int getLayout()
	{
		return R.layout.cell_detail_selecteur;
	}

	@Override
    public void initView()
    {
    	if(mMode.equals("description"))
    	{
    		// The active tab gets a green label and a green bar under it, and the other tab gets a
    		// light gray label and a transparent bar.
    		P4NFragment.setTextColor(context, (TextView)layoutItem.findViewById(R.id.cell_detail_selecteur_description_label), R.color.green);
    		P4NFragment.setTextColor(context, (TextView)layoutItem.findViewById(R.id.cell_detail_selecteur_commentaires_label), R.color.ligth_gray);
    		P4NFragment.setImageBackgroundColor(context, layoutItem.findViewById(R.id.cell_detail_selecteur_description_subtitle), R.color.green);
    		P4NFragment.setImageBackgroundColor(context, layoutItem.findViewById(R.id.cell_detail_selecteur_commentaires_subtitle), R.color.transparence);
    	}
    	else
    	{
    		P4NFragment.setTextColor(context, (TextView)layoutItem.findViewById(R.id.cell_detail_selecteur_description_label), R.color.ligth_gray);
    		P4NFragment.setTextColor(context, (TextView)layoutItem.findViewById(R.id.cell_detail_selecteur_commentaires_label), R.color.green);
    		P4NFragment.setImageBackgroundColor(context, layoutItem.findViewById(R.id.cell_detail_selecteur_description_subtitle), R.color.transparence);
    		P4NFragment.setImageBackgroundColor(context, layoutItem.findViewById(R.id.cell_detail_selecteur_commentaires_subtitle), R.color.green);
    	}
    	((TextView) layoutItem.findViewById(R.id.cell_detail_selecteur_description_label)).setTypeface(lorvalinApp.getBold(context));
		((TextView) layoutItem.findViewById(R.id.cell_detail_selecteur_commentaires_label)).setTypeface(lorvalinApp.getBold(context));

		// Posts the chosen mode instead of changing colors here, so any new look comes from a new
		// cell built with that mode.
		layoutItem.findViewById(R.id.cell_detail_selecteur_description).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					GDNotificationService.notify(context,"mode_selecteur","description");
				}
			});

		layoutItem.findViewById(R.id.cell_detail_selecteur_commentaires).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					GDNotificationService.notify(context,"mode_selecteur","commentaires");
				}
			});
    }

	/**
	 * Nothing to release: the click listeners are attached to this cell's own views only.
	 */
	@Override
	public void onDestroy() {
	}
}
