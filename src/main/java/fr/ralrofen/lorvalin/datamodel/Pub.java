package fr.ralrofen.lorvalin.datamodel;

/** An ad of the legacy screens: its picture's address, its kind, its place in a list and where a click leads. */
public class Pub {

    /**
     * All fields are public and unchecked: any string may be null, and position starts at 0.
     */
    public String id;
    /** The picture to show. */
    public String url;
    public String type;
    /** The row of the list it is shown at. */
    public int position;
    /** Where a click on it leads. */
    public String link;
    /** The address that counts a click. */
    public String clickCountLink;
}
