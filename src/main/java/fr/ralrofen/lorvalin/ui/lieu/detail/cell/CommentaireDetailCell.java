package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;

/** A review in the older screens' lists: the program's ReviewCell, shown from an older review (mComm). */
public class CommentaireDetailCell extends ReviewCell {

    public Commentaire mComm;

    public CommentaireDetailCell(Commentaire commentaire) {
        super(SharedHelper.commentaireToShared(commentaire));
        this.mComm = commentaire;
    }
}
