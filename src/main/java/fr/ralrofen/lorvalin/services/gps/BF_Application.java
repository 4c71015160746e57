package fr.ralrofen.lorvalin.services.gps;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;

/**
 * Classe modèle des applications
 *
 */
public class BF_Application extends BF_ObjectList {

	/**
	 * Constructeur
	 * @param pType : type de liste
	 * @param pMarket : url du market
	 * @param pUrlScheme : fichier urlscheme
	 * @param pCode : code de l'application
	 * @param pIsChecked : vrai si l'item doit être selectionné par defaut
	 */
	protected String mMarket;
	protected String mUrlScheme;
	
	/**
	 * Market link and URL scheme are stored as given, while the type, code and default-selected
	 * flag go to BF_ObjectList.
	 */
	public BF_Application(BF_ObjectListType pType, String pMarket, String pUrlScheme, String pCode, boolean pIsChecked)  {	
		super(pType, pCode, pIsChecked);
		mMarket = pMarket;
		mUrlScheme = pUrlScheme;
	}

	public String getMarket() {
		return mMarket;
	}

	public String getUrlScheme() {
		return mUrlScheme;
	}
}
