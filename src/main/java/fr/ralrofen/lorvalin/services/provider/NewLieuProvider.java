/*
 * Fetches recently added places from the server through a fixed URL with no position or filter
 * parameters.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.List;

public class NewLieuProvider extends LieuProvider {

	public static NewLieuProvider shared;

	public static NewLieuProvider getShared(Activity mContext) {
		if (shared == null)
			shared = new NewLieuProvider(mContext);
		else
			shared.mContext = mContext;

		return shared;
	}

	public NewLieuProvider(Activity mContext) {
		super(mContext);
	}

	/**
	 * Overrides the base sort hook so results are ordered by Lieu.sortByDate with argument 1.
	 */
	@Override
	protected void sort(List<Lieu> list) {
		Lieu.sortByDate(list, 1);
	}

	@Override
	public Result getLieu() {

		String url = "/getLieuxNew.php?";

		return this.getResultsLieu(url);
	}

}
