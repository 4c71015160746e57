/*
 * Dispatches a view click to one of seven AddressFragment handlers, chosen by the kind fixed at
 * construction.
 */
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
		// Kinds 0 to 5 select fixed handlers; any other value, negatives included, opens the
		// favorites.
		switch (kind)
		{
			case 0: owner.openTrip(v); break;
			case 1: owner.showImageSourceDialog(v); break;
			case 2: owner.clearEdit(v); break;
			case 3: owner.goBack(v); break;
			case 4: owner.openOptions(v); break;
			case 5: owner.openCurrentPosition(v); break;
			default: owner.openFavorites(v); break;
		}
	}
}
