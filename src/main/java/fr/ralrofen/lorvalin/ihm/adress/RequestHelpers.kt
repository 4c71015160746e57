package fr.ralrofen.lorvalin.ihm.adress

/** The address search mode of AddressFragment: the picked place centres the map ("adresse_fragment"). */
const val MODE_ADRESSE = 1

/** The address search screen in the given mode (AddressFragment.MODE_*). */
fun newInstance(mode: Int): AddressFragment = AddressFragment.newInstance(mode)
