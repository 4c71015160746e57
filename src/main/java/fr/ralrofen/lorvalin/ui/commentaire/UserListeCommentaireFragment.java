package fr.ralrofen.lorvalin.ui.commentaire;

import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.tools.Result;

public class UserListeCommentaireFragment extends ListeCommentaireFragment {
	private String user;


	public static UserListeCommentaireFragment newInstance(String user) {
		UserListeCommentaireFragment f = new UserListeCommentaireFragment();
		f.user = user;
		return f;
	}
	@Override
	public Result getCommentaires(){
		return CommentaireServices.getUserCommentaire(getActivity(), user);
	}


}
