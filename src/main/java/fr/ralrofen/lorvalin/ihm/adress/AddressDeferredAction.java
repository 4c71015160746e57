package fr.ralrofen.lorvalin.ihm.adress;

/**
 * Runnable delegate for AddressFragment deferred actions.
 *
 * One class, kind selects the owner's method to run.
 */
final class AddressDeferredAction implements Runnable
{
	private final AddressFragment owner;
	private final int kind;

	AddressDeferredAction(final AddressFragment pOwner, final int pKind)
	{
		owner = pOwner;
		kind = pKind;
	}

	@Override
	public void run()
	{
		// Every kind except 1 runs rechercher, so kind 0 and unknown kinds behave the same.
		switch (kind)
		{
			case 0: owner.rechercher(); break;
			case 1: owner.initList(owner.getView()); break;
			default: owner.rechercher(); break;
		}
	}
}
