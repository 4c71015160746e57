package fr.ralrofen.lorvalin.datamodel.lieu;

import fr.ralrofen.lorvalin.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A review of a place as the older screens keep it (the shared layer's is app.model.Review, see
 * SharedHelper.commentaireToShared / commentairesFromShared). A new review has the identifier "0".
 */
public class Commentaire implements java.io.Serializable {

    private String identifier = "0";
    private String uuid = "";
    private String comm = "";
    private int note;
    private String date = "";
    private String idLieu = "";

    /** The author's vehicle, the number of places and reviews they made, whether they accept messages. */
    public String type_vehicule = "";
    public String nb_creation;
    public String nb_commentaire;
    public boolean accept_message;

    /** The place the review is about, shown in a user's list of reviews: its type, title and country. */
    public String code = "";
    public String titre = "";
    public String pays_iso = "";

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }

    /** The author's name without the domain when it is a mail address. */
    public String getUuidSecure() {
        if (uuid != null && Tools.isMailAdresse(uuid))
            return uuid.substring(0, uuid.indexOf("@"));
        return uuid;
    }

    public String getComm() { return comm; }
    public void setComm(String comm) { this.comm = comm; }

    public int getNote() { return note; }
    public void setNote(int note) { this.note = note; }

    /** The date as the server writes it (yyyy-MM-dd HH:mm:ss). */
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public void setDate(Date date) { this.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date); }

    public String getIdLieu() { return idLieu; }
    public void setIdLieu(String idLieu) { this.idLieu = idLieu; }
}
