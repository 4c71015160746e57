package fr.ralrofen.lorvalin.ihm.adress;

/**
 * Delegating listener for AddressFragment.
 *
 * accept routes the value by kind:
 *   1: a loaded Lieu  -> owner.openLieu
 *   else: a list      -> owner.showSearchResults
 * consume pops the owner's fragment.
 */
final class FavoriteLoadListener implements fr.ralrofen.lorvalin.ui.favorite.CallBack, fr.ralrofen.lorvalin.realServices.offline.ValueConsumer
{
	private final AddressFragment owner;
	private final int kind;

	FavoriteLoadListener(final AddressFragment pOwner, final int pKind)
	{
		owner = pOwner;
		kind = pKind;
	}

	/**
	 * The cast is unchecked: kind 1 expects a Lieu, other kinds a List, and any other value throws
	 * ClassCastException.
	 */
	@Override public void accept(final java.lang.Object value)
	{
		switch (kind)
		{
			case 1: owner.openLieu((fr.ralrofen.lorvalin.datamodel.lieu.Lieu) value); break;
			default: owner.showSearchResults((java.util.List) value); break;
		}
	}

	/**
	 * Ignores kind and always pops the owner's fragment.
	 */
	@Override public void consume()
	{
		owner.popFragment();
	}
}
