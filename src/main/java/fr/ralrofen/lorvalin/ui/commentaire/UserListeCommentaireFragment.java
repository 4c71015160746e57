/*
 * Loads only one user's comments, reusing the parent's list, menu and refresh flow. The user is
 * kept in a field and in the arguments, and getCommentaires reads the argument when the field is
 * null.
 */
package fr.ralrofen.lorvalin.ui.commentaire;

import android.os.Bundle;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.tools.Result;

public class UserListeCommentaireFragment extends ListeCommentaireFragment {
	private String user;


	public static UserListeCommentaireFragment newInstance(String user) {
		UserListeCommentaireFragment f = new UserListeCommentaireFragment();
		f.user = user;
		Bundle args = new Bundle();
		args.putString("user", user);
		f.setArguments(args);
		return f;
	}
	@Override
	public Result getCommentaires(){
		if (user == null && getArguments() != null) {
			user = getArguments().getString("user");
		}
		return CommentaireServices.getUserCommentaire(getActivity(), user);
	}


}
