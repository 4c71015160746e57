/*
 * Feeds a list of pending offline changes (MajOffline entries) to a list view and turns a tap on a
 * row into an action on the owning fragment. getView picks each row's title and icon from the
 * entry's type and from whether its external id contains "p4n_", and stores the row's position in
 * the tag of its main layout. A tap passes that position to selectionCell, which keeps it in
 * current and shows a two-item dialog whose choice calls send, voir or remove on the fragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.offline;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.MajOffline;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.tools.ReadWriteImage;

import java.util.List;

public class ListLieuCellOfflineAdapter extends BaseAdapter
{
	/**
	 * Entries shown, one per row; replaced by setmListP and read again when a dialog item is
	 * picked.
	 */
	private List<MajOffline> mMajOfflines;
	/**
	 * Owning fragment; supplies the activity, the resources and the send, voir and remove actions.
	 */
	private AjoutModificationOfflineFragment mContext;
	private LayoutInflater mInflater;
	
	public ListLieuCellOfflineAdapter(AjoutModificationOfflineFragment parent, List<MajOffline> _l)
	{
		super();
		mContext=parent;
		mMajOfflines=_l;

		mInflater = LayoutInflater.from(mContext.getActivity());
	}

	/**
	 * Position of the row last tapped; written by selectionCell and read by the dialog listener.
	 */
	private int current;
	
	/**
	 * The label of item 0 depends on connectivity when the dialog is built, but its action is
	 * chosen by checking connectivity again at click time: online sends the entry, offline opens
	 * it with voir. Item 1 removes it.
	 */
	protected void selectionCell(Integer t)
	{
		current=t;
				
		CharSequence[] items = new CharSequence[2];
		if (BF_InternetEnableService.isOnline(mContext.getActivity())) {
			items[0] = mContext.getResources().getString(R.string.envoyer);	
		}
		else
			items[0] = mContext.getResources().getString(R.string.voir);
		items[1] = mContext.getResources().getString(R.string.supprimer);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getActivity());
	    builder.setTitle("");
	    builder.setItems(items, new DialogInterface.OnClickListener() {
	    	@Override
	        public void onClick(DialogInterface dialog, int item) {
	    		if (item==0) {
	    			if (BF_InternetEnableService.isOnline(mContext.getActivity())) {
		    			mContext.send(mMajOfflines.get(current), mContext.getActivity());
	    			}
	    			else
		    			mContext.voir(mMajOfflines.get(current));
		        }
		        else
		        	mContext.remove(mMajOfflines.get(current));
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	
	@Override
	public int getCount()
	{
		// Reports at least one row so that an empty list still shows one; with size 0 the count is
		// 1, and position 0 equals the size, so getView takes the placeholder branch.
		return (Math.max(1,mMajOfflines.size()));
	}

	@Override
	public Object getItem(int position)
	{
		return mMajOfflines.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FrameLayout layoutItem;

		if (convertView == null)
			layoutItem = (FrameLayout) mInflater.inflate(R.layout.cell_majoffline, parent, false);
		else
			layoutItem = (FrameLayout) convertView;

		//Mise à jour des textes
		if (position==mMajOfflines.size()) {
			// Placeholder row, reached only when the list is empty: fixed texts, no image, and the
			// click listener is cleared so a recycled row loses its old one.
			TextView tv_Nom = (TextView) layoutItem.findViewById(R.id.cell_majoffline_title);
			tv_Nom.setText(mContext.getResources().getString(R.string.ajout_offline_title));
   			TextView tv_Detail = (TextView) layoutItem.findViewById(R.id.cell_majoffline_detail);
    		tv_Detail.setText(mContext.getResources().getString(R.string.ajout_offline_description));
    		
    		ImageView image = (ImageView) layoutItem.findViewById(R.id.cell_majoffline_picture);
    		image.setImageDrawable(null);

    		FrameLayout layout = (FrameLayout) layoutItem.findViewById(R.id.cell_majoffline_mainLayout);
    		layout.setOnClickListener(null);
		}
		else {
			// For LIEU and COMM, an external id containing "p4n_" gives the "new" title and any
			// other id gives the "modification" title; PHOTO always gives the new-photo title.
			TextView tv_Nom = (TextView) layoutItem.findViewById(R.id.cell_majoffline_title);
			if (mMajOfflines.get(position).getType().equals("LIEU")) {
				if (mMajOfflines.get(position).getId_externe().contains("p4n_")) {
					tv_Nom.setText(mContext.getResources().getString(R.string.nouveau_lieu_offline));
				}
				else
					tv_Nom.setText(mContext.getResources().getString(R.string.modification_lieu_offline));
			}
			else if (mMajOfflines.get(position).getType().equals("COMM")) {
				if (mMajOfflines.get(position).getId_externe().contains("p4n_")) {
					tv_Nom.setText(mContext.getResources().getString(R.string.nouveau_commentaire_offline));
				}
				else
					tv_Nom.setText(mContext.getResources().getString(R.string.modification_commentaire_offline));
			}
			else if (mMajOfflines.get(position).getType().equals("PHOTO")) {
				tv_Nom.setText(mContext.getResources().getString(R.string.nouvelle_photo_offline));
			}
   			TextView tv_Detail = (TextView) layoutItem.findViewById(R.id.cell_majoffline_detail);
    		tv_Detail.setText(mMajOfflines.get(position).getDescription());
    		
    		ImageView image = (ImageView) layoutItem.findViewById(R.id.cell_majoffline_picture);
    		// Default icon, kept when the type is none of the three handled below.
    		Drawable d = mContext.getResources().getDrawable(R.drawable.pins_acc_g);
    		if (mMajOfflines.get(position).getType().equals("LIEU")) {
    			if (mMajOfflines.get(position).getId_externe().contains("p4n_")) {
    				d = mContext.getResources().getDrawable(R.drawable.offline_lieu_ajout);
    			}
    			else
    				d = mContext.getResources().getDrawable(R.drawable.offline_lieu_modification);
    		}
    		else if (mMajOfflines.get(position).getType().equals("COMM")) {
    			if (mMajOfflines.get(position).getId_externe().contains("p4n_")) {
    				d = mContext.getResources().getDrawable(R.drawable.offline_commentaire_ajout);
    			}
    			else
    				d = mContext.getResources().getDrawable(R.drawable.offline_commentaire_modification);
    		}
    		else if (mMajOfflines.get(position).getType().equals("PHOTO")) {
    			// A photo row shows the saved image, read back using the entry's external id.
    			d = new BitmapDrawable(ReadWriteImage.readImage(mContext.getActivity(), mMajOfflines.get(position).getId_externe(), "lorvalin"));
    		}
    		image.setImageDrawable(d);

    		FrameLayout layout = (FrameLayout) layoutItem.findViewById(R.id.cell_majoffline_mainLayout);
    		// Because the position is kept in the tag, one listener can find the row index, and it
    		// stays correct when the view is recycled.
    		layout.setTag(Integer.valueOf(position));

    		layout.setOnClickListener(
    		      new View.OnClickListener()
    		      {
    		        public void onClick(View v)
    		        {
    		        	Integer pos = (Integer) v.getTag();
    		        	selectionCell(pos);
    		        }
    		      });
			
		}

		return layoutItem;
	}

	public void setmListP(List<MajOffline> _l)
	{
		// Only swaps the reference; the list redraws once notifyDataSetChanged is called on this
		// adapter.
		mMajOfflines=_l;
	}
}
