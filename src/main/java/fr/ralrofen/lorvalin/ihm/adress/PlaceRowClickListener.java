package fr.ralrofen.lorvalin.ihm.adress;

/**
 * Per-row click listeners for place row actions.
 *
 * onClick dispatches back to onRowClick(position, view) or
 * onRemoveClick(position, view); the position is captured at bind time.
 */
final class PlaceRowClickListener implements android.view.View.OnClickListener
{
	private final PlaceListAdapter adapter;
	/**
	 * Index as bound; it is looked up in the adapter's list when the click happens.
	 */
	private final int position;
	private final int kind;

	PlaceRowClickListener(final PlaceListAdapter pAdapter, final int pPosition, final int pKind)
	{
		adapter = pAdapter;
		position = pPosition;
		kind = pKind;
	}

	@Override
	public void onClick(final android.view.View view)
	{
		// Kind 0 is a row tap; any other kind is taken as removal.
		switch (kind)
		{
			case 0: adapter.onRowClick(position, view); break;
			default: adapter.onRemoveClick(position, view); break;
		}
	}
}
