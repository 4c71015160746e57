package fr.ralrofen.lorvalin.ui.lieu.liste;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

/**
 * One row of the place list: a place plus display flags. pub and the premium flags default to
 * false, and header defaults to an empty string.
 */
public class ContentCell {
    private Lieu lieu;
    private boolean pub = false;
    private String header = "";

    private boolean premiumTop = false, premiumBottom = false;

    /**
     * Renvois le lieu
     *
     * @return Lieu
     */
    public Lieu getLieu() {
        return lieu;
    }

    /**
     * Défini le lieu
     *
     * @param lieu Lieu
     */
    public void setLieu(Lieu lieu) {
        this.lieu = lieu;
    }

    /**
     * Renvois l'état de la publicité
     *
     * @return pub -> True si c'est une pub
     */
    public boolean getPub() {
        return pub;
    }

    /**
     * Défini l'état de la pub
     *
     * @param pub True si le lieu est une pub
     */
    public void setPub(boolean pub) {
        this.pub = pub;
    }

    /**
     * Renvois l'entete de cell
     *
     * @return Le texte de l'entete de la cell
     */
    public String getHeader() {
        return header;
    }

    /**
     * Défini l'entete de cell
     *
     * @param header Le header
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * premiumTop and premiumBottom mark the first and last cell of the premium block. A single
     * premium cell carries both.
     */
    public boolean isPremiumTop() {
        return premiumTop;
    }

    public void setPremiumTop(boolean premiumTop) {
        this.premiumTop = premiumTop;
    }

    public boolean isPremiumBottom() {
        return premiumBottom;
    }

    public void setPremiumBottom(boolean premiumBottom) {
        this.premiumBottom = premiumBottom;
    }
}
