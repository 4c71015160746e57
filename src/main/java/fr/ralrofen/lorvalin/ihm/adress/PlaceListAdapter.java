/*
 * Shows PlaceResult rows in a RecyclerView, each with its formatted address and, when removable, a
 * cross icon. Taps on the text or the cross go through PlaceRowClickListener to onRowClick or
 * onRemoveClick. Those pass the item at the bound position to the PlaceSelectionListener, which
 * decides whether to open or delete it.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.places.PlaceResult;

import java.util.List;

public class PlaceListAdapter extends RecyclerView.Adapter<PlaceListAdapter.PlaceViewHolder>
{
	/**
	 * The list is held by reference; its current size and contents drive getItemCount and binding.
	 */
	private final List<PlaceResult> mListP;
	private final BaseFragment mContext;
	private final PlaceSelectionListener callback;
	private final boolean mRemovable;

	public PlaceListAdapter(
			final BaseFragment pContext,
			final List<PlaceResult> pListP,
			final PlaceSelectionListener pCallback,
			final boolean pRemovable)
	{
		mContext = pContext;
		mListP = pListP;
		mRemovable = pRemovable;
		callback = pCallback;
	}

	void onRowClick(final int position, final View view)
	{
		// The position was captured at bind time, so the list must still hold that index when the
		// row is tapped.
		callback.onItemClicked(mListP.get(position));
	}

	void onRemoveClick(final int position, final View view)
	{
		callback.onItemDelete(mListP.get(position));
	}


	@NonNull
	@Override
	public PlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType)
	{

		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
		return new PlaceViewHolder(view);
	}

	@Override
	public int getItemCount()
	{
		return mListP.size();
	}

	@Override
	public void onBindViewHolder(final PlaceViewHolder holder, final int position)
	{
		holder.titre.setText(mListP.get(position).formatted_address);

		if (mRemovable)
			holder.cross.setVisibility(View.VISIBLE);
		else
		{
			// When rows cannot be removed, the title's compound drawables are cleared. The cross
			// is made invisible rather than gone, so it keeps its layout space.
			holder.titre.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.cross.setVisibility(View.INVISIBLE);
		}

		holder.titre.setOnClickListener(new PlaceRowClickListener(this, position, 0));
		holder.cross.setOnClickListener(new PlaceRowClickListener(this, position, 1));
	}

	public class PlaceViewHolder extends RecyclerView.ViewHolder
	{
		private final ImageView cross;
		private final TextView titre;

		public PlaceViewHolder(final View v)
		{
			super(v);
			cross = v.findViewById(R.id.iv_result_id_cross);
			titre = v.findViewById(R.id.tv_result_id_titre);
			// The medium typeface is applied once per holder when it is created, not on every
			// bind.
			mContext.setTextViewTypeface(v, R.id.tv_result_id_titre, lorvalinApp.getMedium(mContext.getActivity()));
		}
	}
}
