package fr.ralrofen.lorvalin.datamodel.actus;

import android.text.Html;

import org.json.JSONObject;

/** A news article of a partner (infos of getActus.php): its title, text, address and publisher. */
public class Infos implements java.io.Serializable {

    /** The publisher ("17" for the partner's own articles). */
    public String id_fournisseur;
    public String url;
    public String title;
    /** The article's text, in HTML. */
    public String description;
    private final String date;

    public Infos(JSONObject json) {
        this.id_fournisseur = json.optString("id_fournisseur", "");
        this.url = json.optString("url", "");
        this.title = json.optString("title", "");
        this.description = json.optString("description", "");
        this.date = json.optString("date", "");
    }

    /** The start of the text, without its markup, for the list's cell. */
    public String getSnipet() {
        String text = Html.fromHtml(description).toString().trim();
        return text.length() > 200 ? text.substring(0, 200) + "..." : text;
    }

    public String getDate() {
        return date;
    }
}
