package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

/** The actions of a place's "more" menu (LieuActionsCell), in the order the menu lists them. */
public enum MenuAction {
    JYSUIS,
    AJOUTER_PHOTO,
    MODIFIER,
    PARTAGER,
    SUPPRIMER,
    SIGNALER_ERREUR
}
