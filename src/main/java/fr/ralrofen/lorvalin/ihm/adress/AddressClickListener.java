package fr.ralrofen.lorvalin.ihm.adress;

/**
 * Delegating click listener for AddressFragment.
 *
 * One class, kind selects the owner's handler.
 */
final class AddressClickListener implements android.view.View.OnClickListener
{
	private final AddressFragment owner;
	private final int kind;

	AddressClickListener(final AddressFragment pOwner, final int pKind)
	{
		owner = pOwner;
		kind = pKind;
	}

	@Override
	public void onClick(final android.view.View v)
	{
		switch (kind)
		{
			case 0: owner.onTripClick(v); break;
			case 1: owner.onImageSourceClick(v); break;
			case 2: owner.onClearEditClick(v); break;
			case 3: owner.onBackClick(v); break;
			case 4: owner.onOptionsClick(v); break;
			case 5: owner.onCurrentPositionClick(v); break;
			default: owner.onFavoriteClick(v); break;
		}
	}
}
